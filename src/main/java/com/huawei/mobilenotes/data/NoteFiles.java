package com.huawei.mobilenotes.data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The per-note folders of the legacy storage under StoragePaths.ROOT_DIR.
 */
public final class NoteFiles {

    private NoteFiles() {
    }

    /** Makes sure the note's folder exists; false when external storage is not mounted. */
    public static boolean createDirectory(String noteId) {
        return FileUtils.ensureDirectory(String.format(StoragePaths.NOTE_DIR_FORMAT, noteId));
    }

    /** Writes the page as UTF-8 to path, replacing an older file. */
    public static boolean savePage(String html, String path) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(path));
            out.write(html.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
