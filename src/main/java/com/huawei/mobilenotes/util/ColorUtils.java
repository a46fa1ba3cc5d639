package com.huawei.mobilenotes.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.mobilenotes.R;

/**
 * Colour and text-style helpers that work on every API level the app supports.
 */
public class ColorUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Applies a TextAppearance style resource to the text view.
     */
    public static void setTextAppearance(Context context, TextView textView, int styleRes) {
        TextViewCompat.setTextAppearance(textView, styleRes);
    }

    public static void setElevation(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }

    /**
     * Tints the progress and thumb of the seek bar: with the app accent colour when
     * {@code accent} is true, white (for a bar on an accent background) otherwise.
     */
    public static void tintSeekBar(SeekBar seekBar, boolean accent) {
        int color = accent ? getColor(seekBar.getContext(), R.color.app_accent) : Color.WHITE;
        ColorStateList tint = ColorStateList.valueOf(color);
        if (seekBar.getProgressDrawable() != null) {
            seekBar.getProgressDrawable().mutate().setTintList(tint);
        }
        if (seekBar.getThumb() != null) {
            seekBar.getThumb().mutate().setTintList(tint);
        }
    }
}
