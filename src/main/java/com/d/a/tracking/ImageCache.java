/*
 * Stores remote images as PNG files in the app cache directory. Each file is named by the MD5 hex
 * digest of the URL, with a temp suffix for the temp state. saveImage reports success at once for
 * an existing file. Otherwise it asks OptManager to download, writes the bitmap in the callback
 * and records the path in CacheManager's registry. hasImage checks a file by decoding it.
 */
package com.d.a.tracking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cache images for the Optimize process
 */
class ImageCache {
    private final static class DownloadRequest {
        Callback callback;
        String path;
    }

    protected static String cacheDirectory() {
        return OptManager.getContext().getCacheDir().getAbsolutePath();
    }

    /**
     * Appends each digest byte in hex; returns null for a null URL or when hashing fails.
     */
    protected static String hashUrl(URL url) {
        if (url == null) {
            return null;
        }
        byte[] bytes = url.toString().getBytes();
        String hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            byte[] bytes2 = digest.digest();
            if (bytes2.length == 0) {
                return null;
            }
            else {
                StringBuilder stringBuilder = new StringBuilder();
                for (byte b : bytes2) {
                    stringBuilder.append(Integer.toHexString(b & 0xFF));
                }
                hash = stringBuilder.toString();
            }
        }
        catch (NoSuchAlgorithmException e) {
            Logger.error("hashForURL exception:" + e.getMessage());
        }
        catch (NullPointerException e) {
            Logger.error("hashForURL exception:" + e.getMessage());
        }
        return hash;
    }

    protected static void downloadImage(URL url, final Callback callback) {
        saveImage(url, "temp", callback);
    }

    /**
     * Only type temp changes the file name. A missing cache directory is created with a single
     * mkdir and forces a download.
     */
    static void saveImage(URL url, String type, final Callback callback) {
        String directory = cacheDirectory();
        File dir = new File(directory);
        String cachePath = cachePath(url);
        if ("temp".equals(type)) {
            cachePath = cachePath + "temp";
        }
        File file = new File(cachePath);
        boolean doDownload = false;
        if (dir.exists()) {
            boolean tempImgExists = file.exists();
            // An existing file counts as success without adding a registry entry.
            if (tempImgExists) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }
            else {
                doDownload = true;
            }
        }
        else {
            doDownload = true;
            dir.mkdir();
        }
        if (doDownload) {
            final DownloadRequest request = new DownloadRequest();
            // The request keeps the unsuffixed path; onBitmap appends temp again for temp
            // downloads.
            request.path = cachePath(url);
            request.callback = callback;
            // BitmapCallback is an inner class, so it needs an ImageDownloadTask instance to
            // exist.
            OptManager.getInstance().downloadImage(url, new ImageDownloadTask().new BitmapCallback(request) {
                @Override
                protected void onBitmap(Bitmap bitmap) {
                    // tag is the DownloadRequest built above; with no callback, nobody is
                    // notified.
                    Callback callback = tag != null && ((DownloadRequest)tag).callback != null? ((DownloadRequest)tag).callback : null;
                    boolean saved = false;
                    if (bitmap != null) {
                        String path = ((DownloadRequest)tag).path;
                        FileOutputStream outputStream = null;

                        try {
                            if ("temp".equals(type)) {
                                path = path + "temp";
                            }
                            outputStream = new FileOutputStream(path);
                            // saved stays false if the file cannot be opened or compression fails.
                            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        }
                        catch (Exception e) {
                            Logger.error("downloadImageWithURL exception:" + e.getMessage());
                        }
                        finally {
                            try {
                                // The registry records the path only when the PNG was written.
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                                if (saved) {
                                    OptManager.getInstance().getCacheManager().putCacheEntry(type, url.toString(), path);
                                }
                            }
                            catch (IOException e) {
                                // close runs before registering, so a failing close skips the
                                // registry entry and reports false.
                                saved = false;
                            }
                        }
                    }
                    // Success means that the bitmap was written to the file.
                    if (callback != null) {
                        callback.onResult(saved);
                    }
                }
            });
        }
    }

    /**
     * The file must also decode as a bitmap, so an unreadable file counts as missing.
     */
    static boolean hasImage(URL url, String type) {
        boolean hasImage = false;
        String cachePath = cachePath(url);
        if (type.equals("temp")) {
            cachePath = cachePath + "temp";
        }
        File cacheFile = new File(cachePath);
        if (!cacheFile.isDirectory() && cacheFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            hasImage = BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), options) != null;
        }
        return hasImage;
    }

    protected static String cachePath(URL url) {
        return cacheDirectory() + "/" + hashUrl(url);
    }

    protected static boolean isCurrentCached(URL url) {
        return hasImage(url, "current");
    }

    static boolean isTempCached(URL url) {
        return hasImage(url, "temp");
    }

    /**
     * onResult receives true when the image file already existed or was just written.
     */
    protected abstract class Callback {
        protected Object tag;

        protected Callback(Object tag) {
            this.tag = tag;
        }

        public abstract void onResult(boolean success);
    }

    /**
     * Reads only the unsuffixed path, so an image cached only as temp yields null.
     */
    protected static Bitmap loadBitmap(URL url) {
        String imgPath = cachePath(url);
        File cacheFile = new File(imgPath);
        if (!cacheFile.exists()) {
            return null;
        }
        else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            return BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), options);
        }
    }

    protected static Bitmap getBitmap(URL url) {
        return ImageCache.loadBitmap(url);
    }
}
