package com.huawei.mobilenotes.util;

import java.util.Locale;

/**
 * Media type checks by file extension.
 */
public class MediaUtils {

    /**
     * True when the extension maps to an image/* MIME type.
     */
    public static boolean isImage(String filePath) {
        return FileUtils2.getMimeType(filePath).startsWith("image/");
    }

    public static boolean isGif(String filePath) {
        return "gif".equals(FileUtils2.getFileExtension(filePath).toLowerCase(Locale.US));
    }
}
