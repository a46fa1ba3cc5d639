/*
 * Deletes directory trees and makes sure directories exist on external storage. deleteRecursively
 * walks a tree breadth-first, deleting plain files as it meets them and queuing subdirectories,
 * then removes the collected directories deepest-first. ensureDirectory checks with
 * directoryExists both before and after trying to create the path.
 */
package com.huawei.mobilenotes.data;

import android.os.Environment;

import java.io.File;
import java.util.LinkedList;

/**
 * Handle the storage of the notes
 */
public final class FileUtils
{
    /**
     * Returns false at the first file or directory that cannot be deleted, and anything removed
     * before that stays removed. Each dequeued directory is pushed onto the front of dirs, which
     * reverses the breadth-first order: for root/a/b the deletes run b, a, root, so each directory
     * is already empty when it is deleted.
     */
    public static boolean deleteRecursively(File directory)
    {
        LinkedList<File> queue = new LinkedList<File>();
        LinkedList<File> dirs = new LinkedList<File>();
        queue.add(directory);
        while (!queue.isEmpty())
        {
            File x = queue.peek();
            dirs.addFirst(queue.poll());
            File[] files = x.listFiles();
            if (files != null)
            {
                for (File c : files)
                {
                    if (c.isDirectory())
                    {
                        queue.add(c);
                    }
                    else
                    {
                        if (!c.delete())
                        {
                            return false;
                        }
                    }
                }
            }
        }
        for (File dir : dirs)
        {
            if (!dir.delete())
            {
                return false;
            }
        }

        // the root is normally removed in the loop above
        if (directory.exists() && !directory.delete())
        {
            return false;
        }

        return true;
    }

    public static boolean ensureDirectory(String path)
    {
        // check path
        if (directoryExists(path))
        {
            return true;
        }
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            return false;
        }

        // create directories
        return new File(path).mkdirs() || directoryExists(path);
    }

    public static boolean directoryExists(String path)
    {
        if (UserNameCodec.isEmpty(path))
        {
            return false;
        }

        File file = new File(path);
        return file.exists() && file.isDirectory();
    }
}
