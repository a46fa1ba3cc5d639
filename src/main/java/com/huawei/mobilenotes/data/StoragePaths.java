/*
 * Fixed locations under a hidden .mobilenotes folder on external storage, resolved once when the
 * class is loaded.
 */
package com.huawei.mobilenotes.data;

import android.os.Environment;

import java.io.File;

public final class StoragePaths
{
    public static final String ROOT_DIR = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/.mobilenotes";
    
    /**
     * Each format string carries one %s segment under the root. The picture and temp folder paths
     * end with a separator, and the others do not.
     */
    public static final String NOTE_DIR_FORMAT = StoragePaths.ROOT_DIR + "/%s";

    public static final String ATTACHES_DIR_FORMAT = StoragePaths.ROOT_DIR + "/%s/attaches";

    public final static String BREVIARY_PIC_DIR = Environment.getExternalStorageDirectory() + "/.mobilenotes" + File.separator + "BreviaryPic" + "/";

    public final static String TEMP_COMPRESS_DIR = Environment.getExternalStorageDirectory() + "/.mobilenotes" + File.separator + "temp_compress" + "/";
}
