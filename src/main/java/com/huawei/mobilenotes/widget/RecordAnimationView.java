/*
 * Draws a row of twelve rounded bars whose heights follow recent sample levels. addSample pushes
 * the newest level to the front of a list capped at twelve entries, accepting at most one sample
 * per 50 ms. While the view is attached, a Runnable invalidates it every 50 ms so onDraw repaints
 * from that list. The list's own lock is shared by addSample and onDraw. The style attribute
 * chooses whether the bars fill from the left edge or the right edge.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.util.FileUtils;

import java.util.ArrayList;

public class RecordAnimationView extends View {
    private final int maxStripCount = 12;
    private final int frameDelay = 50;
    private final int styleFromRight = 1;
    private final int styleFromLeft = 2;
    private final int minLevel = 2;

    private int style;
    private Paint paint;
    private ArrayList<Integer> levels;
    private int minPadding;
    private int animationWidth;
    private int animationHeight;
    private int stripWidth;
    private Handler handler = new Handler();
    /**
     * Reschedules itself after each redraw, so the 50 ms loop keeps running until
     * onDetachedFromWindow removes it.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            RecordAnimationView.this.invalidate();
            RecordAnimationView.this.handler.postDelayed(RecordAnimationView.this.refreshRunnable, 50);
        }
    };
    /**
     * Time of the last accepted sample; samples arriving within 50 ms of it are dropped, not
     * queued.
     */
    private long lastSampleTime;

    public RecordAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.RecordAnimationView);
        // Style defaults to 1, which draws bars from the right, when the attribute is absent.
        style = obtainStyledAttributes.getInt(0, 1);
        obtainStyledAttributes.recycle();
        Resources resources = getResources();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(resources.getColor(R.color.app_primary));
        paint.setAntiAlias(true);
        minPadding = resources.getDimensionPixelOffset(R.dimen.ui_padding_min);
        animationWidth = resources.getDimensionPixelOffset(R.dimen.note_text_edit_animation_width);
        animationHeight = resources.getDimensionPixelOffset(R.dimen.note_text_edit_animation_height);
        // Each of the twelve slots is a twelfth of the animation width minus padding, e.g. 240 px
        // wide with 4 px padding gives 16 px bars.
        stripWidth = (animationWidth / 12) - minPadding;
        levels = new ArrayList<>(12);
    }

    public void addSample(int i) {
        synchronized (levels) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis > this.lastSampleTime + 50) {
                this.lastSampleTime = currentTimeMillis;
                // The oldest entries sit at the end, so trimming to eleven before inserting at
                // index 0 keeps at most twelve.
                while (levels.size() >= 12) {
                    levels.remove(11);
                }
                // Levels below 2 are raised to 2, so every stored level is at least 2.
                int max = Math.max(2, i);
                levels.add(0, Integer.valueOf(max));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(refreshRunnable, 50);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int index = 0;
        int right = 0;
        while (index < 12) {
            int centerY = animationHeight / 2;
            synchronized (levels) {
                // Slots that have no sample yet, or that hold 0, are drawn at the minimum level 2.
                int level = index < levels.size() && levels.get(index).intValue() != 0
                        ? levels.get(index).intValue() : 2;
                // Bar height is the animation height scaled by FileUtils.divideRounded(level, 20),
                // and the bar is centred on centerY.
                int stripHeight = (int) (animationHeight * FileUtils.divideRounded(level, 20));
                int left;
                int top;
                int bottom;
                // Style 2 lays the strips out from the left edge, any other style from the right edge.
                if (style == 2) {
                    // From the left, each bar starts minPadding after the previous bar's right
                    // edge, so with 16 px bars and 4 px padding the lefts run 4, 24, 44.
                    left = right + minPadding;
                    right = left + stripWidth;
                    top = centerY - (stripHeight / 2);
                    bottom = (stripHeight / 2) + centerY;
                } else {
                    // The first right-anchored bar starts one bar width plus padding in from the
                    // right edge. Each later bar starts a bar width plus padding left of the
                    // previous one, e.g. 16 px bars and 4 px padding in 240 px give lefts of 220,
                    // 200, 180.
                    if (right == 0) {
                        left = ((animationWidth - right) - stripWidth) - minPadding;
                    } else {
                        left = ((right - stripWidth) - minPadding) - stripWidth;
                    }
                    right = left + stripWidth;
                    top = centerY - (stripHeight / 2);
                    bottom = (stripHeight / 2) + centerY;
                }
                canvas.drawRoundRect(new RectF(left, top, right, bottom), FileUtils.dpToPx(getContext(), 2.0f), FileUtils.dpToPx(getContext(), 2.0f), paint);
                index++;
            }
        }
    }

    public void setStripColor(int i) {
        paint.setColor(i);
    }
}
