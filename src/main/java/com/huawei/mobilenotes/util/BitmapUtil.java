/*
 * Decodes, resizes, rotates, captures and saves bitmaps for the app's image handling.
 * compressImage ties the pieces together: it reads the EXIF rotation, picks bounds, decodes
 * through decodeSampledBitmap with a sample size from calculateInSampleSize, rotates with
 * rotateBitmap, then re-encodes to the target path. saveBitmap and compressImage prepare the
 * target the same way, replacing an existing file or directory and creating missing parents, and
 * both delete the target when encoding fails. Several methods recycle the bitmaps they are given,
 * so callers must not reuse an input bitmap after passing it in.
 */
package com.huawei.mobilenotes.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * 图片操作类
 */
public class BitmapUtil {

    /**
     * Picks a decode sample size that fits the image inside reqWidth x reqHeight and, when
     * totalPixels > 0, keeps it under totalPixels pixels. A reqWidth or reqHeight of 0 or less
     * puts no limit on that side. Example: 4000x3000 into 1080x1920 gives ratios ceil(3.70)=4 and
     * ceil(1.56)=2, so 4. That leaves 750,000 pixels, under 2,097,152, so it stays 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, int totalPixels) {
        // The source size must already be in options from an earlier bounds-only decode; this
        // method never reads the file itself.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (reqWidth <= 0) {
            reqWidth = width;
        }

        if (reqHeight <= 0) {
            reqHeight = height;
        }
        if (width > reqWidth || height > reqHeight) {
            final int widthRatio = (int) Math.ceil((float) width / (float) reqWidth);
            final int heightRatio = (int) Math.ceil((float) height / (float) reqHeight);

            inSampleSize = Math.max(widthRatio, heightRatio);
        }
        if (totalPixels > 0) {
            // With no size limits, an 8000x6000 image under a 2,097,152-pixel budget starts at 1
            // and steps up until 48,000,000 / n² fits: n = 5 gives 1,920,000, and the rounding
            // below then turns 5 into 8.
            while (width * height / (inSampleSize * inSampleSize) > totalPixels) {
                inSampleSize++;
            }
        }

        // 2的次方
        if (inSampleSize <= 8) {
            // Values up to 8 round up to the next power of two, so 3 becomes 4 and 5 becomes 8,
            // while 1 stays 1.
            int pow2 = 1;
            while (pow2 < inSampleSize) {
                pow2 <<= 1;
            }
            inSampleSize = pow2;
        } else {
            // Above 8 the value rounds up to a multiple of 8 instead, so 9 becomes 16 and 17
            // becomes 24.
            inSampleSize = (inSampleSize + 7) / 8 * 8;
        }
        return inSampleSize;
    }

    /**
     * 将图片旋转一定的角度
     *
     * @param bitmap  待旋转的图片
     * @param degrees 待旋转的角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        // Stays null for a null input or when creating the rotated bitmap throws.
        Bitmap retBitmap = null;
        Matrix matrix;

        if (bitmap != null) {
            try {
                matrix = new Matrix();

                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                matrix.postRotate(degrees);
                // createBitmap moves the rotated image to fit its new bounds, swapping width and
                // height for 90 and 270 degrees, and filter=true smooths the resampling.
                retBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

                // The source is recycled once the rotated copy exists, so the caller's bitmap is
                // unusable after a successful call; if an exception is thrown before this point,
                // the source is left as it was.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
            } catch (Exception e) {
                retBitmap = null;
                e.printStackTrace();
            }

        }
        return retBitmap;
    }

    /**
     * 将一个视图转成Drawable
     *
     * @param context  上下文
     * @param view     待截图的视图
     * @param viewWidth 宽度
     * @param viewHeight 高度
     * @return 视图的Drawable
     */
    public static Drawable captureViewToDrawable(Context context, View view, int viewWidth, int viewHeight) {
        Drawable cacheDrawable = null;
        try {
            // Drops any older cache so getDrawingCache builds a fresh one at the requested size.
            view.destroyDrawingCache();
            // An exact measure and layout at viewWidth x viewHeight lets the view be captured
            // without going through a normal layout pass.
            view.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, viewWidth, viewHeight);
            view.setDrawingCacheEnabled(true);
            Bitmap cacheBitmap = view.getDrawingCache(true);
            // The drawable wraps this bitmap rather than the cache bitmap, because the cache is
            // destroyed a few lines below.
            Bitmap copyBitmap = Bitmap.createBitmap(cacheBitmap);

            cacheDrawable = new BitmapDrawable(context.getResources(), copyBitmap);
            // Bounds are set to the bitmap's intrinsic size, so the drawable can be drawn with no
            // further setup.
            cacheDrawable.setBounds(0, 0, cacheDrawable.getIntrinsicWidth(), cacheDrawable.getIntrinsicHeight());

            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // null if any step threw.
        return cacheDrawable;
    }

    /**
     * 保存图片到文件
     *
     * @param bitmap     需要保存的图片
     * @param targetPath 要保存的文件路径
     * @param format     压缩图片的格式
     * @param quality    图片质量
     * @return 返回保存成功的文件对象。
     */
    public static File saveBitmap(Bitmap bitmap, String targetPath, Bitmap.CompressFormat format, int quality) {
        boolean resultFlag = false;

        if (bitmap == null) {
            return null;
        }

        File targetFile = new File(targetPath);

        // An existing file is deleted and an existing directory is removed with its contents, so
        // the new file starts empty; if either removal fails, nothing is written and null is
        // returned.
        if (targetFile.exists()) {
            if (targetFile.isFile()) {
                if (!targetFile.delete()) {
                    return null;
                }
            } else {
                if (!FileUtils2.deleteDirectoryAt(targetPath, true)) {
                    return null;
                }
            }
        } else {
            // For a new path only the parent directories are created; an empty parent, as for a
            // bare file name, skips this step.
            String parentPath = FileUtils2.getParentPath(targetPath);

            if (!StringUtils.isEmpty(parentPath)) {
                if (!FileUtils2.ensureDirectoryAt(parentPath)) {
                    return null;
                }
            }
        }

        BufferedOutputStream out = null;
        try {
            // createNewFile returns false if something is already at the path, in which case
            // nothing is written and the call counts as a failure.
            if (targetFile.createNewFile()) {
                out = new BufferedOutputStream(new FileOutputStream(targetFile));
                resultFlag = bitmap.compress(format, quality, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    // Flushing before close pushes the buffered bytes into the file; errors here
                    // are only logged and do not change resultFlag.
                    out.flush();
                    out.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        if (resultFlag) {
            return targetFile;
        } else {
            // On any failure the target is deleted, so no partial image is left behind.
            FileUtils2.deleteFile(targetPath);
            return null;
        }
    }

    /**
     * Two-pass decode: the first call with inJustDecodeBounds only fills outWidth and outHeight
     * for calculateInSampleSize, and the second decodes at that sample size. The returned
     * reference can hold null when the file is not a decodable image, while null itself is
     * returned only when an exception is thrown, so callers must check both.
     */
    public static SoftReference<Bitmap> decodeSampledBitmap(String path, int reqWidth, int reqHeight, int totalPixels) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight, totalPixels);
            options.inJustDecodeBounds = false;

            return new SoftReference<Bitmap>(BitmapFactory.decodeFile(path, options));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 保存Drawable到文件时直接保存Bitmap到文件。
     *
     * @param drawable   被保存的图片
     * @param targetPath 要保存的路径
     * @return 保存成功返回true
     */
    public static boolean saveDrawable(Drawable drawable, String targetPath) {
        Bitmap bitmap;

        // A BitmapDrawable's own bitmap is saved directly; any other drawable is drawn onto a new
        // ARGB_8888 bitmap of its intrinsic size, which must be positive for createBitmap to
        // succeed.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            bitmap = bmpDrawable.getBitmap();
        } else {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }

        // PNG is lossless, so the quality value of 80 has no effect on the output.
        File file = saveBitmap(bitmap, targetPath, Bitmap.CompressFormat.PNG, 80);

        // The bitmap is recycled even when it came from the BitmapDrawable, so the passed drawable
        // cannot be drawn after this call.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }

        return file != null;
    }

    /**
     * 压缩图片到指定的路径
     *
     * @param srcPath    原始图片的路径
     * @param targetPath 压缩图片后要保存的路径
     * @param quality    图片压缩后的质量
     * @return 保存成功返回true
     */
    public static boolean compressImage(String srcPath, String targetPath, int quality) {
        File file = new File(targetPath);

        // Same target preparation as saveBitmap, but failures return false instead of null.
        if (file.exists()) {
            if (file.isFile()) {
                if (!file.delete()) {
                    return false;
                }
            } else {
                if (!FileUtils2.deleteDirectoryAt(targetPath, true)) {
                    return false;
                }
            }
        } else {
            String parentPath = FileUtils2.getParentPath(targetPath);

            if (!StringUtils.isEmpty(parentPath)) {
                if (!FileUtils2.ensureDirectoryAt(parentPath)) {
                    return false;
                }
            }
        }

        if (StringUtils.isEmpty(srcPath) || StringUtils.isEmpty(targetPath)) {
            return false;
        }

        // Output limits: at most 2,097,152 pixels, inside 1080x1920 portrait bounds.
        int totalPixels = 2 * 1024 * 1024;// 2M像素
        int inWidth = 1080;
        int inHeight = 1920;
        int rotation = getExifRotation(srcPath);
        // 当横向时，设置宽高与竖向时反过
        if (rotation == 90 || rotation == 270) {
            inWidth = 1920;
            inHeight = 1080;
        }
        SoftReference<Bitmap> bmpRef = decodeSampledBitmap(srcPath, inWidth, inHeight, totalPixels);

        boolean resultFlag = false;

        // A null reference and a reference holding null both mean decoding failed.
        if (bmpRef == null || bmpRef.get() == null) {
            return false;
        }

        BufferedOutputStream out = null;
        try {
            Bitmap bitmap;
            // Rotating by the EXIF angle bakes the orientation into the pixels before re-encoding.
            if (rotation != 0) {
                bitmap = rotateBitmap(bmpRef.get(), rotation);
            } else {
                bitmap = bmpRef.get();
            }

            // 旋转后得到新图片时回收原图
            if (bitmap != bmpRef.get() && !bmpRef.get().isRecycled()) {
                bmpRef.get().recycle();
                bmpRef.clear();
                System.gc();
            }

            if (bitmap != null) {
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // Only a "png" extension, in any letter case, keeps PNG; every other extension
                // gives JPEG.
                String extension = FileUtils2.getFileExtension(srcPath).toLowerCase();
                if (StringUtils.equals(extension, "png")) {
                    format = Bitmap.CompressFormat.PNG;
                }

                if (file.createNewFile()) {
                    out = new BufferedOutputStream(new FileOutputStream(file));
                    resultFlag = bitmap.compress(format, quality, out);

                    // The output bitmap is recycled right after encoding, whether or not compress
                    // succeeded.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                        System.gc();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        if (!resultFlag) {
            // A failed run leaves no file at targetPath.
            FileUtils2.deleteFile(targetPath);
        }

        return resultFlag;
    }

    /**
     * Reads only the header and returns {width, height}; a file that can't be decoded gives -1 for
     * both, and an exception leaves {0, 0}.
     */
    public static int[] getImageSize(String path) {
        int[] size = new int[2];

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            size[0] = options.outWidth;
            size[1] = options.outHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees of 90, 180 or 270; a missing tag, normal
     * orientation, any mirrored value or a read error gives 0.
     */
    public static int getExifRotation(String filepath) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(filepath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90; // 应该顺时针旋转90度
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;// 应该顺时针旋转180度
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;// 应该顺时针旋转270度==逆时针顺转90度
                    break;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return rotation;
    }
}
