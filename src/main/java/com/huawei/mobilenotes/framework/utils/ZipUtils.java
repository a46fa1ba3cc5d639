/*
 * Extracts zip archives into a directory and builds zip archives from files and folders, logging
 * each step through LogUtil and reporting the outcome as a boolean instead of throwing. Extraction
 * streams entries from a ZipInputStream into files under the destination, creates parent folders
 * with checkDir, and stops at any entry whose canonical path falls outside the destination.
 * Compression walks the source paths breadth first with a queue: writeFileToZip copies files, and
 * handleDir adds each folder's children to that queue. Entry names are made relative to the parent
 * of the first source path, and a failed compression deletes the partly written archive.
 */
package com.huawei.mobilenotes.framework.utils;

import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 解压文件
 * 
 */
public final class ZipUtils {
    /**
     * LOG_TAG
     */
    private static final String LOG_TAG = "ZipUtils";

    /**
     * 构造函数
     */
    private ZipUtils() {

    }

    /**
     * 解压缩zip文件，可以处理复合结构的文件
     * 
     * @param zipFile zip文件的绝对路径名
     * @param destDir 解压缩的目的路径（所在目录）
     * @return 成功或失败
     */
    public static boolean unzip(String zipFile, String destDir) {
        boolean result = false;
        ZipInputStream zis = null;
        BufferedOutputStream dest = null;
        // The destination is created up front; if a plain file already holds that path, checkDir
        // reports false and nothing is read.
        if (!checkDir(destDir)) {
            LogUtil.w(LOG_TAG, "Can't make target dir!");
            return false;
        }

        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            ZipEntry entry = null;
            // One 4 KB buffer is reused for every entry's copy.
            byte[] data = new byte[BUFFER_SIZE];
            while ((entry = zis.getNextEntry()) != null) {
                LogUtil.w(LOG_TAG, ("Handle file: " + entry.getName()));
                try {
                    // Entry names are joined onto destDir as given, so they may contain subfolders
                    // or "../" parts, which the check below resolves.
                    File entryFile = new File(destDir + File.separator + entry.getName());

                    // 条目名称中含有 ../ 时不能写到目标目录之外
                    String destPath = new File(destDir).getCanonicalPath() + File.separator;
                    // The separator appended to the canonical destination stops a sibling such as
                    // "/sd/output" from passing as inside "/sd/out". Example: destDir "/sd/out"
                    // and entry "../x.txt" resolve to "/sd/x.txt", which lacks the prefix
                    // "/sd/out/", so extraction stops with false and files already written stay on
                    // disk.
                    if (!entryFile.getCanonicalPath().startsWith(destPath)) {
                        LogUtil.w(LOG_TAG, "Illegal entry path: " + entry.getName());
                        return result;
                    }

                    // Parent folders are made for every entry, because an archive need not list a
                    // folder before the files inside it.
                    if (!checkDir(entryFile.getParent())) {
                        LogUtil.w(LOG_TAG, "Can't make dir: " + entryFile.getParent());
                        return result;
                    }

                    // Directory entries carry no data, so only the folder is created and the copy
                    // below is skipped.
                    if (entry.isDirectory()) {
                        checkDir(entryFile.getAbsolutePath());
                        continue;
                    }

                    FileOutputStream fos = new FileOutputStream(entryFile);
                    dest = new BufferedOutputStream(fos, BUFFER_SIZE);

                    int count = 0;
                    // read on ZipInputStream returns -1 at the end of the current entry, not of
                    // the archive, so this loop copies exactly one entry.
                    while ((count = zis.read(data, 0, BUFFER_SIZE)) != -1) {
                        dest.write(data, 0, count);
                    }
                    dest.flush();
                }
                catch (Exception e) {
                    LogUtil.i(LOG_TAG, ("unzip file error: " + e));
                    return result;
                }
                try {
                    // Closing and clearing the stream per entry leaves the finally block to close
                    // only a stream still open after an early return.
                    dest.close();
                    dest = null;
                }
                catch (IOException e) {
                    LogUtil.i(LOG_TAG, e.toString());
                }
            }
            // Reached only when every entry has been read to the end of the archive.
            result = true;
        }
        catch (IOException e) {
            LogUtil.i(LOG_TAG, ("unzip file error: " + e));
        }
        finally {
            if (dest != null) {
                try {
                    dest.close();
                }
                catch (IOException e) {
                    LogUtil.i(LOG_TAG, e.toString());
                }
            }

            if (zis != null) {
                try {
                    zis.close();
                }
                catch (IOException e) {
                    LogUtil.i(LOG_TAG, e.toString());
                }
            }
        }

        return result;
    }

    /**
     * 解压文件中的一个
     * 
     * @param zipFile zip文件的绝对路径名
     * @param fileName 压缩文件中 文件的名称
     * @param destDir 解压出的目标文件的路径
     * @return 成功或失败
     */
    public static boolean unzipSingleFile(String zipFile, String fileName, String destDir) {
        boolean result = false;
        ZipInputStream zis = null;
        // destDir here names the output file itself, not a folder; only its parent directory is
        // created.
        File targetFile = new File(destDir);
        String targetDir = targetFile.getParentFile().getAbsolutePath();
        if (!checkDir(targetDir)) {
            LogUtil.w(LOG_TAG, "Can't make target dir!");
            return false;
        }

        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            ZipEntry entry = null;
            while ((entry = zis.getNextEntry()) != null) {
                BufferedOutputStream dest = null;
                try {
                    // Entries with other names are skipped, and the finally block then runs with
                    // dest still null. Names must match exactly, including any folder prefix
                    // stored in the archive.
                    if (!fileName.equals(entry.getName())) {
                        continue;
                    }
                    byte[] data = new byte[BUFFER_SIZE];
                    // An existing file at the target path is overwritten.
                    FileOutputStream fos = new FileOutputStream(targetFile);
                    dest = new BufferedOutputStream(fos, BUFFER_SIZE);

                    int count = 0;
                    while ((count = zis.read(data, 0, BUFFER_SIZE)) != -1) {
                        dest.write(data, 0, count);
                    }
                    dest.flush();
                }
                catch (Exception e) {
                    LogUtil.i(LOG_TAG, ("unzip file error: " + e));
                    return result;
                }
                finally {
                    if (dest != null) {
                        try {
                            dest.close();
                            dest = null;
                        }
                        catch (IOException e) {
                            LogUtil.i(LOG_TAG, e.toString());
                        }
                    }
                }
                // Only the first entry with the given name is extracted; reading stops here.
                break;
            }
            result = true;
        }
        catch (IOException e) {
            LogUtil.i(LOG_TAG, ("unzip file error: " + e));
        }
        finally {
            if (zis != null) {
                try {
                    zis.close();
                }
                catch (IOException e) {
                    LogUtil.i(LOG_TAG, e.toString());
                }
            }
        }

        return result;
    }

    /**
     * 确保解压的目标路径存在
     * 
     * @param targetDir 解压的目的路径
     * @return 成功或失败
     */
    private static boolean checkDir(String targetDir) {
        // Returns true when the path already is a directory or mkdirs creates it; a plain file at
        // that path gives false.
        boolean result = false;
        File path = new File(targetDir);
        if (!path.exists()) {
            result = path.mkdirs();
        }
        else if (path.isDirectory()) {
            result = true;
        }

        return result;
    }

    /**
     * zip压缩文件夹
     * 
     * @param srcFolder
     *            需要压缩的文件夹
     * @param zipFile
     *            zip文件名称
     * @return 成功或失败（空文件夹视为失败）
     */
    public static boolean zipFolder(String srcFolder, String zipFile) {
        LogUtil.i(LOG_TAG, "zipFolder: " + srcFolder + " to: " + zipFile);

        boolean isSuccess = false;

        File folder = new File(srcFolder);
        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            // Only the folder's direct children are queued, and zipFiles descends into subfolders
            // itself. An empty folder leaves isSuccess false.
            if (files.length != 0) {
                Queue<String> fileList = new LinkedList<String>();
                for (File file : files) {
                    fileList.add(file.getAbsolutePath());
                }
                LogUtil.w(LOG_TAG, "Files in " + srcFolder + " : " + fileList);
                isSuccess = zipFiles(fileList, zipFile);
            }
        }
        else {
            LogUtil.w(LOG_TAG, srcFolder + " not exisits!");
        }

        return isSuccess;
    }

    /**
     * zip压缩文件
     * 
     * @param srcFiles
     *            需要压缩的文件列表
     * @param zipFile
     *            zip文件名称
     * @return 成功或失败
     */
    public static boolean zipFiles(Queue<String> srcFiles, String zipFile) {
        boolean isSuccess = true;

        // An empty or null list counts as failure and no archive is created.
        if (null == srcFiles || srcFiles.size() == 0) {
            LogUtil.w(LOG_TAG, "No files to zip!");
            isSuccess = false;
            return isSuccess;
        }
        String parentFolderPath = null;
        // Entry names are made relative to the parent of the first queued path. With "/sd/notes"
        // first, "/sd/" is stripped and entries start with "notes/", so every source should share
        // that parent.
        File rootDir = new File(srcFiles.peek());
        if (rootDir.exists()) {
            parentFolderPath = rootDir.getParent() + File.separator;
        }
        else {
            isSuccess = false;
            LogUtil.w(LOG_TAG, "Can't get parent folder path!");
            return isSuccess;
        }

        File zipFolder = new File(zipFile).getParentFile();
        // The archive's folder is created if it is missing or is not a directory.
        if (!zipFolder.exists() || !zipFolder.isDirectory()) {
            if (!zipFolder.mkdirs()) {
                isSuccess = false;
                LogUtil.w(LOG_TAG, "Can't make dir: " + zipFolder);
                return isSuccess;
            }
        }
        LogUtil.w(LOG_TAG, "Parent folder path is : " + parentFolderPath);

        // Copied so the walk can add and remove paths without changing the caller's queue.
        Queue<String> queue = new LinkedList<String>(srcFiles);

        ZipOutputStream outZip = null;

        try {
            outZip = new ZipOutputStream(new FileOutputStream(zipFile));

            // Each polled path is either written as a file or expanded into its children; a path
            // that is neither, such as a missing one, is passed over.
            while (!queue.isEmpty()) {
                File file = new File(queue.poll());
                if (file.isFile()) {
                    // A failure while copying one file is logged and rethrown by writeFileToZip,
                    // which ends the walk with isSuccess false.
                    writeFileToZip(parentFolderPath, file, outZip);
                    LogUtil.w(LOG_TAG, "Write file: " + file.getName());
                    continue;
                }
                if (file.isDirectory()) {
                    handleDir(parentFolderPath, file, queue, outZip);
                    LogUtil.w(LOG_TAG, "Handle dir: " + file.getName());
                }
            }

            // finish writes the archive's closing directory, which readers need to list the
            // entries.
            outZip.finish();
        }
        catch (IOException e) {
            isSuccess = false;
            LogUtil.w(LOG_TAG, "zip files failed: " + e);
        }
        catch (Exception e) {
            isSuccess = false;
            LogUtil.w(LOG_TAG, "zip files failed: " + e);
        }
        finally {
            if (null != outZip) {
                try {
                    outZip.close();

                }
                catch (IOException e) {
                    LogUtil.i(LOG_TAG, e.toString());
                }
            }
        }

        // On any failure the partial archive is deleted so that no truncated zip remains.
        File targetZipfile = new File(zipFile);
        if (!isSuccess) {
            if (!targetZipfile.delete()) {
                LogUtil.w(LOG_TAG, "Delete zip files failed: ");
            }
        }

        return isSuccess;
    }

    /**
     * 处理子文件夹
     * 
     * @param parentFolderPath
     *            一级目录的路径，做相对斜杠使用
     * @param dir
     *            子文件夹
     * @param queue
     *            文件队列
     * @param zipOut
     *            zip输出流
     */
    private static void handleDir(String parentFolderPath, File dir,
            Queue<String> queue, ZipOutputStream zipOut) {
        File[] files = dir.listFiles();
        // An empty folder has no files to carry its path, so an entry whose name ends with the
        // separator is written to keep it. A failure here is only logged and does not fail the
        // zip.
        if (files.length <= 0) {
            try {
                String filePath = getRelativePath(parentFolderPath, dir.getAbsolutePath()) + File.separator;
                ZipEntry child = new ZipEntry(filePath);
                zipOut.putNextEntry(child);

                zipOut.closeEntry();
            }
            catch (IOException e) {
                LogUtil.w(LOG_TAG, "Write dir to zip failed: " + e);
            }
        }
        // Children are appended to the shared queue and handled later by the loop in zipFiles.
        for (File file : files) {
            queue.add(file.getAbsolutePath());
        }
    }

    /**
     * 写文件到zip包
     * 
     * @param parentFolderPath
     *            源文件根目录
     * @param file
     *            文件
     * @param zipOut
     *            zip输出流
     */
    private static void writeFileToZip(String parentFolderPath, File file,
            ZipOutputStream zipOut) {
        int bufferlen = BUFFER_SIZE;
        // Example: parent "/sd/" and file "/sd/notes/a.txt" give the entry name "notes/a.txt".
        ZipEntry entry = new ZipEntry(getRelativePath(parentFolderPath, file.getAbsolutePath()));
        byte[] data = new byte[bufferlen];
        FileInputStream inputStream = null;
        try {
            // Each file gets its own entry, which must be opened before its data is written and
            // closed after.
            zipOut.putNextEntry(entry);

            inputStream = new FileInputStream(file);
            int size = -1;
            while ((size = inputStream.read(data)) != -1) {
                zipOut.write(data, 0, size);
            }
            zipOut.closeEntry();

        }
        catch (IOException e) {
            LogUtil.w(LOG_TAG, "Write file to zip failed: " + e);
            // Rethrown unchecked so that zipFiles' catch ends the walk, marks failure and deletes
            // the archive.
            throw new IllegalStateException("Write file to zip failed", e);
        }
        finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                    LogUtil.i(LOG_TAG, e.toString());
                }
            }
        }
    }

    /**
     * 获取Entry名字
     * 
     * @param folderPath
     *            文件夹的绝对路径
     * @param filePath
     *            文件的绝对路径
     */
    private static String getRelativePath(String folderPath, String filePath) {
        // The folder prefix is removed by text replacement, so both paths must be in the same
        // absolute form for the result to be relative.
        String relativePath = filePath.replace(folderPath, "");
        return relativePath;
    }

    /** BUFFER_SIZE */
    private static final int BUFFER_SIZE = 4 * 1024;

}
