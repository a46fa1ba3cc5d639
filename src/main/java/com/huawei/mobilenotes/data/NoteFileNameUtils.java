package com.huawei.mobilenotes.data;

import com.huawei.mobilenotes.util.Md5Utils;

/**
 * Names for legacy tag rows and note files.
 */
public final class NoteFileNameUtils {

    private NoteFileNameUtils() {
    }

    /**
     * Turns a display name into an id that is safe as a file or key name: the MD5 hex of the
     * name. The default notebook's name gives the default notebook id used by the greenDAO tables.
     */
    public static String sanitizeName(String name) {
        return Md5Utils.md5(name);
    }
}
