package com.huawei.mobilenotes.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the preview picture shown in a note page for an attachment that is not an image: a
 * card with the attachment type and its file name.
 */
public class AttachmentDownloader {

    /**
     * Draws the preview and writes it as a PNG to {@code filePath}, creating the folder.
     * Returns false when the file cannot be written.
     */
    public static boolean createPreviewImage(Context context, String type, String fileName,
                                             String filePath) {
        float density = context.getResources().getDisplayMetrics().density;
        int width = (int) (280 * density);
        int height = (int) (64 * density);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xF2, 0xF2, 0xF2));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x33, 0x33, 0x33));
        paint.setTextSize(14 * density);
        float padding = 12 * density;
        String name = fileName == null ? "" : fileName;
        name = TextUtils.ellipsize(name, new android.text.TextPaint(paint), width - 2 * padding,
                TextUtils.TruncateAt.MIDDLE).toString();
        canvas.drawText(name, padding, height / 2f - 2 * density, paint);
        paint.setColor(Color.rgb(0x88, 0x88, 0x88));
        paint.setTextSize(12 * density);
        canvas.drawText(type == null ? "" : type, padding, height - padding, paint);

        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null) {
            FileUtils2.ensureDirectory(parent);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            FileUtils2.closeQuietly(out);
            bitmap.recycle();
        }
    }
}
