/*
 * Static file helpers used across the app. They resolve content, document and file Uris to
 * filesystem paths, read and append text, and copy, move, create and delete files and directories.
 * They also compute the app's working directory paths on first use and cache them. Uri resolution
 * tries a provider-specific parse first, then a `_data` column query, then a reflective
 * FileProvider lookup. The directory getters share the static fields below: a null or empty field
 * means compute, ensure the directory exists and store the result, and a failed ensure stores ""
 * so the next call tries again. The copy helpers delete a partial target on failure, because an
 * existing target is otherwise treated as already copied.
 */
package com.huawei.mobilenotes.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.regex.Pattern;

/**
 * Holds no instance state; the cached directory fields are shared by every caller in the process.
 */
public class FileUtils2 {
    /**
     * Cache fields for the directory getters: null or "" means not yet resolved, otherwise an
     * absolute path ending in a separator.
     */
    private static String tempDir;
    private static String logDir;
    private static String apkDir;
    private static String recordDir;
    private static String noteDir;
    private static String imageDir;
    private static String compressDir;
    private static String recordStoreDir;

    /**
     * Prefers the external cache directory when storage is mounted or removable, and falls back to
     * the internal cache when the external one is unavailable (null). The returned path has no
     * trailing separator, so callers add one before appending names.
     */
    public static String getCacheDirPath(Context context) {
        File dir = null;
        if (StringUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)
                || Environment.isExternalStorageRemovable()) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }


    @SuppressLint("NewApi")
    public static String getPathFromUri(final Context context, final Uri uri){
        // The document-Uri branch needs API 19; older devices and non-document Uris fall through
        // to the plain scheme checks below.
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String result;
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            String docId = DocumentsContract.getDocumentId(uri);
            // Stays null when the authority is not one of the three handled providers.
            result = null;
            if ("com.android.externalstorage.documents".equalsIgnoreCase(uri.getAuthority())) {
                // External-storage document ids look like "volume:relative/path", split at the
                // first colon.
                String[] split = docId.split(":");
                final String type = split[0];

                // Only the primary volume is mapped: "primary:Download/a.txt" becomes the external
                // storage root plus "/Download/a.txt"; any other volume, or a bare "primary",
                // leaves the result null.
                if ("primary".equalsIgnoreCase(type)) {
                    if (split.length > 1) {
                        result = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                }

            }
            // DownloadsProvider
            else if ("com.android.providers.downloads.documents".equalsIgnoreCase(uri.getAuthority())) {
                // A "raw:" id already carries the absolute path, so "raw:/sdcard/Download/a.pdf"
                // returns "/sdcard/Download/a.pdf" directly.
                if (docId.startsWith("raw:")) {
                    return docId.replaceFirst("raw:", "");
                }
                Uri contentUri = null;
                // A numeric id is appended to the public downloads Uri; a non-numeric id throws
                // NumberFormatException, is caught, and leaves contentUri null so the query is
                // skipped.
                try {
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }

                result = contentUri == null ? null : getDataColumn(context, contentUri, null, null);

                // When the `_data` query gives nothing, the Uri is tried as a FileProvider Uri
                // instead.
                if (StringUtils.isEmpty(result)) {
                    File file = getFileFromFileProvider(context, uri);
                    if (file != null) {
                        result = file.getAbsolutePath();
                    }
                }
            }
            // MediaProvider
            else if ("com.android.providers.media.documents".equalsIgnoreCase(uri.getAuthority())) {
                // "image:6957" gives type "image" and id "6957", which is then matched against the
                // _id column of the images table.
                String[] docIds = docId.split(":"); // split docId format("image:6957")
                String type = docIds[0]; // parse type
                Uri sUri = null;
                if ("image".equals(type)) {
                    sUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    sUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    sUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The _id column name is the same in the image, video and audio tables, so the
                // images constant serves all three.
                String whereClause = MediaStore.Images.Media._ID + "=?";
                result = getDataColumn(context, sUri, whereClause, new String[]{docIds[1]}); // parse id

                if (StringUtils.isEmpty(result)) {
                    File file = getFileFromFileProvider(context, uri);
                    if (file != null) {
                        result = file.getAbsolutePath();
                    }
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For this photos authority the last path segment is returned as-is, without a query.
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority()))
                return uri.getLastPathSegment();
            // Any other content Uri is asked for its `_data` column, then falls back to the
            // FileProvider lookup.
            result = getDataColumn(context, uri, null, null);

            if (StringUtils.isEmpty(result)) {
                File file = getFileFromFileProvider(context, uri);
                if (file != null) {
                    result = file.getAbsolutePath();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) { // File
            // A file Uri already holds the path.
            result = uri.getPath();
        } else {
            // Any other scheme cannot be resolved and yields null.
            result = null;
        }
        return result;
    }

    /**
     * 读取指定Uri的文件内容，返回字符串
     *
     * @param context
     * @param uri
     * @param charsetName
     * @return
     */
    public static String readTextFromUri(Context context, Uri uri, String charsetName){
        //open inputFile to read
        InputStream inputFile = null;
        // Reads line by line and appends "\n" after each line, so CRLF endings become LF and
        // non-empty text always ends with a newline; an empty stream gives "". Any exception, such
        // as an unknown charset or an unopenable Uri, returns null.
        BufferedReader br = null;
        try {
            inputFile = context.getContentResolver().openInputStream(uri);
            br = new BufferedReader(new InputStreamReader(inputFile, charsetName));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            return sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // The reader is closed before the raw stream; closing the stream a second time does no
            // harm.
            closeQuietly(br);
            closeQuietly(inputFile);
        }
    }

    /**
     * Same choice as getCacheDirPath, but for the persistent files directory: external when
     * available, internal otherwise, with no trailing separator.
     */
    public static String getAppFilesPath(Context context){
        File appFilesDir = null;
        if (StringUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)
                || Environment.isExternalStorageRemovable()) {
            appFilesDir = context.getExternalFilesDir(null);
        }
        if (appFilesDir == null) {
            appFilesDir = context.getFilesDir();
        }
        return appFilesDir.getAbsolutePath();
    }
    /**
     * Projects only the `_data` column and returns its value from the first row. It returns null
     * when there is no cursor, no rows, or any exception. The cursor is always closed.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        try {

            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndex(column);
                return cursor.getString(column_index);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Divides by 1024 at most three times, so 1,572,864 bytes becomes 1536 KB, then 1.5 MB, and is
     * formatted with maxDecimalDigit before the "MB" suffix is added. Sizes of 1024 GB and above
     * stay in GB. Missing files and directories give "".
     */
    public static String formatFileSize(File file, int maxDecimalDigit){
        if(file == null || !file.exists() || !file.isFile()) return "";
        String fileLength = "B";
        float bytes = file.length();
        float suffActor = 1024f;
        if (bytes >= suffActor) {
            fileLength = "KB";
            bytes /= suffActor;
            if (bytes >= suffActor) {
                fileLength = "MB";
                bytes /= suffActor;
                if (bytes >= suffActor) {
                    fileLength = "GB";
                    bytes /= suffActor;
                }
            }
        }
        fileLength = StringUtils.formatFloat(bytes, maxDecimalDigit) + fileLength;
        return fileLength;
    }
    /**
     * Returns the text after the last "/": "a/b.txt" gives "b.txt". A trailing slash ("a/b/") or a
     * path with no slash at all gives "".
     */
    public static String getFileName(String filePath){
        String filename = "";
        if(!StringUtils.isEmpty(filePath)){
            int index = filePath.lastIndexOf("/");
            if(index!=-1 && index<filePath.length()-1){
                filename = filePath.substring(index+1);
            }
        }
        return filename;
    }
    /**
     * Uses the same line handling as readTextFromUri: each line is followed by "\n". Returns null
     * when the file is missing or not a regular file, and on any read or charset error.
     */
    public static String readFileToString(File file, String charsetName) {
        if(file == null || !file.exists() || !file.isFile()) return null;
        FileInputStream inputStream = null;
        InputStreamReader reader = null;
        try {
            inputStream = new FileInputStream(file);
            reader = new InputStreamReader(inputStream, charsetName);

            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }

            return stringBuilder.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            closeQuietly(reader);
            closeQuietly(inputStream);
        }
    }
    public static String formatFileSizeFromPath(String filePath, int maxDecimalDigit) {
        return StringUtils.isEmpty(filePath)? "": formatFileSize(new File(filePath), maxDecimalDigit);
    }

    /**
     * A null argument is ignored; an IOException from close is printed rather than thrown, while
     * other exceptions still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
    /**
     * Closes in argument order, so callers list outer wrappers before the streams they wrap; each
     * close is attempted even if an earlier one failed.
     */
    public static void closeAll(Closeable... closeables){
        if(closeables==null) return;
        for(Closeable closeable:closeables){
            closeQuietly(closeable);
        }
    }

    /**
     * 拷贝 Src 文件内容到 target 文件(必须是全路径包含文件名)
     * 目标文件已存在时不做拷贝，直接返回 true
     *
     * @param context
     * @param src     源文件 Uri
     * @param fileSize 期望的文件长度
     * @param target     目标文件
     * @return 复制成功：true，否则：false
     */
    public static boolean copyUriToFile(Context context, Uri src, long fileSize, File target) {
        // The target must be a full path including the file name.
        boolean result = false;
        if (src == null) return result;

        // An existing target counts as success without comparing its contents, which is why failed
        // copies below must not leave a file behind.
        if (target.exists() || target.isDirectory()) return true;

        File parentDir = target.getParentFile();
        if (parentDir != null) {
            // Missing parent directories are created first; a parent that exists as a regular file
            // makes the copy fail.
            boolean success = parentDir.exists() || parentDir.mkdirs();// 创建目录
            if (!success || !parentDir.isDirectory()) return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(src);
            out = new FileOutputStream(target);
            // The stream is read in chunks of up to 30 MiB until read returns a non-positive
            // count.
            byte[] buf = new byte[1024 * 1024 * 30];
            int byteCount;
            while ((byteCount = in.read(buf)) > 0) {
                out.write(buf, 0, byteCount);
            }
            // Success requires the written length to equal fileSize exactly, so the caller must
            // pass the true expected length; a mismatch, such as a truncated stream, fails the
            // copy.
            result = fileSize == target.length();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeAll(out, in);
        }
        // Removes a failed or short copy so that a later call does not hit the existing-target
        // shortcut and report success.
        if (result == false) {
            if (target.exists()) {
                target.delete();
            }
        }
        return result;
    }

    /**
     * 确保 directory 存在，如果不存在，会自动创建
     *
     * @param directory
     * @return
     */
    public static boolean ensureDirectory(File directory) {
        // A regular file at the path is deleted so that a directory can be created in its place.
        // The method returns true when a directory was already there or when mkdirs succeeds.
        if (directory == null) return false;
        boolean needCreate = true;
        if (directory.exists()) {
            if (directory.isDirectory()) {
                needCreate = false;
            } else if (!directory.delete()) {
                return false;
            }
        }
        return needCreate == false || directory.mkdirs();// 自动创建目录
    }

    public static boolean ensureDirectoryAt(String directory) {
        if (StringUtils.isEmpty(directory)) return false;
        return ensureDirectory(new File(directory));
    }

    /**
     * Recurses into subdirectories through deleteDirectoryAt and stops at the first entry that
     * cannot be deleted. With deleteSelf false the directory is only emptied. A path that does not
     * exist, or is not a directory, returns true.
     */
    public static boolean deleteDirectory(File directory, boolean deleteSelf) {
        if (directory == null) return false;
        boolean result = true;
        if (directory.exists() && directory.isDirectory()) {
            for (File file : directory.listFiles()) {
                if (file.isDirectory()) {
                    if (!deleteDirectoryAt(file.getAbsolutePath(), true)) {
                        result = false;
                        break;
                    }
                } else if (file.isFile()) {
                    if (!file.delete()) {
                        result = false;
                        break;
                    }
                }
            }
            // The directory itself is removed only when every child was deleted, since a non-empty
            // directory cannot be deleted.
            if (deleteSelf && result) {
                result = directory.delete();
            }
        }
        return result;
    }

    /**
     * 删除文件夹包括子文件
     *
     * @param directory
     * @return
     */
    public static boolean deleteDirectoryAt(String directory, boolean deleteSelf) {
        if (StringUtils.isEmpty(directory)) return false;
        return deleteDirectory(new File(directory), deleteSelf);
    }

    /**
     * Deletes only a regular file; a missing name or a directory returns false.
     */
    public static boolean deleteFileIn(String directory, String fileName) {
        File file = new File(directory, fileName);
        return file.exists() && file.isFile() && file.delete();
    }

    /**
     * The path is built as directory + fileName with no separator added, so directory must end
     * with "/" (createFileAt adds it). A directory at the target path is removed recursively. An
     * existing file is kept, returning true, when clearExistDirOrFile is false; otherwise it is
     * deleted and recreated empty.
     */
    public static boolean createFile(String directory, String fileName, boolean clearExistDirOrFile){
        try {
            // Also creates the parent directory; an empty directory string fails here, so a bare
            // name passed through createFileAt returns false.
            boolean isDirecory = ensureDirectoryAt(directory);
            if(!isDirecory) return false;
            File file = new File(directory + fileName);
            boolean toCreate = true;
            if (file.exists()) {
                if (!file.isFile()) {
                    if (!deleteDirectory(file, true)) return false;
                } else if (!clearExistDirOrFile) {
                    toCreate = false;
                } else if (!file.delete()) {
                    return false;
                }
            }
            return toCreate == false || file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 覆盖已经存在的文件或文件夹
     *
     * @param directory
     * @param fileName
     * @return
     */
    public static boolean createFileOverwrite(String directory, String fileName){
        return createFile(directory, fileName, true);
    }
    /**
     * 使用缓冲区追加写字符串到文件
     *
     * @param file
     * @param text
     * @param append 文件非空时是否先写入换行符
     * @return
     */
    public static boolean appendToFile(File file, String text, boolean append, String charsetName) {
        // The file is always opened in append mode; the append flag only decides whether a line
        // separator goes in first when the file already has content. For example, a file holding
        // "abc" plus text "def" gives "abc\ndef".
        if(file == null) return false;
        // File.canWrite is false for a path that does not exist, so a missing file returns false
        // here; create it first, for example with createFileAt.
        if ((!file.exists() && !file.isFile()) && !file.canWrite()) {
            return false;
        }

        OutputStream out = null;
        try {
            String re = "";
            if (append) {
                if (file.length() > 0) {
                    re = System.getProperty("line.separator", "\n");
                }
            }

            out = new BufferedOutputStream(new FileOutputStream(file, true), 1024 * 5);
            out.write((re + text).getBytes(charsetName));
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // On success the stream is already closed above; this close only runs on the failure
            // path.
            closeQuietly(out);
            return false;
        }
    }

    /**
     * Despite the name this appends, in UTF-8, with a leading line separator when the file is
     * non-empty.
     */
    public static boolean writeStringToFile(File file, String text) {
        return appendToFile(file, text, true, "UTF-8");
    }
    /**
     * Splits the path into its parent's absolute path plus "/" and the bare name, the form
     * createFile expects.
     */
    public static boolean createFileAt(String filePath, boolean clearExistDirOrFile){
        File file = new File(filePath);
        File parentDir = file.getParentFile();
        String directoryPath = parentDir==null? "": parentDir.getAbsolutePath()+"/";
        return createFile(directoryPath, file.getName(), clearExistDirOrFile);
    }

    /**
     * Only regular files are deleted; an empty path, a missing file or a directory returns false.
     */
    public static boolean deleteFile(String filePath){
        if(StringUtils.isEmpty(filePath)) return false;
        File file = new File(filePath);
        return file.exists()&&file.isFile()&&file.delete();
    }

    /**
     * 将文件读取成字符串
     *
     * @param filePath
     * @param charsetName
     * @return
     */
    public static String readFileToStringAt(String filePath, String charsetName) {
        if(StringUtils.isEmpty(filePath)) return null;
        return readFileToString(new File(filePath), charsetName);
    }

    /**
     * 重命名文件为新的文件名
     *
     * @param filePath
     * @param newFilePath
     * @return
     */
    public static boolean renameFile(String filePath, String newFilePath){
        // Renames only an existing regular file; otherwise the result is whatever renameTo
        // reports.
        boolean needRename = true;
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            needRename = false;
        }
        return needRename && file.renameTo(new File(newFilePath));
    }

    // copy File
    public static boolean copyFile(File src, File target, boolean preserveFileDate) {
        // Uses the same rules as copyUriToFile: a source that is not a regular file fails, an
        // existing target counts as success, parents are created, and any failure deletes the
        // partial target.
        boolean result = false;
        if(!src.exists() || !src.isFile()) return result;

        if (target.exists() || target.isDirectory()) return true;

        File parentDir = target.getParentFile();

        if (parentDir != null) {
            boolean success = parentDir.exists() || parentDir.mkdirs();// 创建目录
            if (!success || !parentDir.isDirectory()) return false;
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel input = null;
        FileChannel output = null;

        try {

            fis = new FileInputStream(src);
            fos = new FileOutputStream(target);

            input = fis.getChannel();
            output = fos.getChannel();

            long size = input.size();
            long pos = 0;
            // Channel transfers run in chunks of at most 30 MiB.
            long offset = 30 * 1024 * 1024;
            long count = 0;

            while (pos < size) {
                // The last chunk is trimmed to what remains: a 70 MiB source copies as 30, 30 and
                // 10 MiB.
                offset = size - pos > offset ? offset : size - pos;
                count = output.transferFrom(input, pos, offset);
                // A zero-byte transfer ends the loop so it cannot spin forever; the length check
                // below then fails and the partial target is removed.
                if (count == 0) {
                    break;
                }
                pos += count;
            }

            // Success is judged by equal lengths; only then is the source's modification time
            // copied when requested.
            if (src.length() == target.length()) {
                if (preserveFileDate) {
                    target.setLastModified(src.lastModified());
                }

                result = true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Channels are closed before the streams they came from.
            closeAll(output, fos, input, fis);
        }
        if (result == false) {
            if (target.exists()) {
                target.delete();
            }
        }

        return result;
    }

    // move File
    public static boolean moveFile(File src, File target) {
        // Fails when the source is not a regular file or when anything already exists at the
        // target, so nothing is overwritten.
        if(!src.exists() || !src.isFile() || target.exists() || target.isDirectory()) return false;
        boolean srcToTgt = false;
        try {
            // A rename is tried first, which works within one filesystem without copying data.
            srcToTgt = src.renameTo(target);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (srcToTgt)  return srcToTgt;

        // If the rename fails, the file is copied with its date kept and the source is then
        // deleted. If the source cannot be deleted, the copy is removed and false is returned, so
        // the file never ends up in two places.
        boolean result = copyFile(src, target, true);
        if (result && !src.delete()) {
            target.delete();
            result = false;
        }

        return result;
    }
    /**
     * Takes the text after the last dot: "a.tar.gz" gives "gz", and a trailing dot or no dot gives
     * "". The dot may lie in a directory name, so "dir.v1/file" gives "v1/file".
     */
    public static String getFileExtension(String filePath){
        String ext = "";
        if(!StringUtils.isEmpty(filePath)){
            int index = filePath.lastIndexOf(".");
            if(index!=-1 && index<filePath.length()-1){
                ext = filePath.substring(index+1);
            }
        }
        return ext;
    }
    public static String getMimeType(String fp){
        String ext = getFileExtension(fp);
        MimeTypeMap mtm =MimeTypeMap.getSingleton();
        String mimeType = mtm.getMimeTypeFromExtension(ext);
        if(StringUtils.isEmpty(mimeType)){
            mimeType = "*/*";
        }

        return mimeType;
    }
    /**
     * Returns 0 for an empty path, a missing file or a directory; otherwise the length in bytes.
     */
    public static long getFileSize(String fp){
        if(StringUtils.isEmpty(fp)) return 0;
        return getFileLength(new File(fp));
    }

    private static long getFileLength(File file){
        if(file==null || !file.exists() || !file.isFile()) return 0;
        return file.length();
    }

    /**
     * MediaMetadataRetriever提取媒体文件信息
     * @param mediaPath
     * @return
     */
    public static long getMediaDuration(String mediaPath) {
        // Logs whether the path names a regular file before the metadata is read.
        File f = mediaPath == null ? null : new File(mediaPath);
    	Log.e("00000",f != null && f.isFile()?"ok":"文件路径有误");

        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        String durationStr = null;
        try {
            if (mediaPath != null) {
                retr.setDataSource(mediaPath);
            }
            // The duration metadata is a string of milliseconds; any exception while setting the
            // source or extracting leaves it null, and the method then returns 0.
            durationStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception ex) {
            // 读取失败时时长按 0 处理
        } finally {
            // release() declares IOException from API 29 on.
            try {
                // The retriever is released even after a failure so that its native resources are
                // freed.
                retr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return durationStr!=null? Long.parseLong(durationStr): 0;
    }

    /**
     * Reaches FileProvider's private static getPathStrategy for the Uri's authority, then calls
     * the inner PathStrategy's getFileForUri to map the Uri back to a File. This works only for
     * authorities registered as a FileProvider by this app. It returns the file only when it
     * exists and is a regular file; any reflection or mapping error gives null.
     */
    public static File getFileFromFileProvider(Context context, Uri uri) {
        try {
            Method method = FileProvider.class.getDeclaredMethod("getPathStrategy",
                    Context.class, String.class);
            method.setAccessible(true);
            Object invoke = method.invoke(null, context, uri.getAuthority());
            if (invoke != null) {
                Class<?> pstclass = Class.forName(FileProvider.class.getName() + "$PathStrategy");
                Method fileUriMethod = pstclass.getDeclaredMethod("getFileForUri", Uri.class);
                fileUriMethod.setAccessible(true);
                File file = (File) fileUriMethod.invoke(invoke, uri);
                if (file != null && file.exists() && file.isFile()) {
                    return file;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves to a fixed folder under the external storage root, cached after the first success;
     * "" on failure, retried on the next call.
     */
    public static String getTempDir(){
        if( !(tempDir==null || tempDir.length()==0) ) return tempDir;
        tempDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MeetingNote/Temp/";
        if(!FileUtils2.ensureDirectoryAt(tempDir)) tempDir = "";
        return tempDir;
    }
    /**
     * The separator comes from a system property named FILE_SEPARATOR, falling back to "/". The
     * path ends with the separator so callers can append file names directly: a files root of
     * "/x/files" gives "/x/files/log/".
     */
    public static String getLogDirPath(Context context){
        String mobileNotesRootPath;
        if(StringUtils.isEmpty(logDir)){
            mobileNotesRootPath = getAppFilesPath(context);
            String separator = System.getProperty("FILE_SEPARATOR", "/");
            logDir = mobileNotesRootPath + separator + "log" + separator;
            if(!ensureDirectoryAt(logDir)) logDir = "";
        }
        return logDir;
    }
    /**
     * Same pattern as getLogDirPath, for the "apk" folder under the app files root.
     */
    public static String getApkDirPath(Context context){
        String mobileNotesRootPath;
        if(StringUtils.isEmpty(apkDir)){
            mobileNotesRootPath = getAppFilesPath(context);
            String separator = System.getProperty("FILE_SEPARATOR", "/");
            apkDir = mobileNotesRootPath + separator + "apk" + separator;
            if(!ensureDirectoryAt(apkDir)) apkDir = "";
        }
        return apkDir;
    }
    /**
     * Same pattern, for the nested "meeting/record" folder; mkdirs creates both levels.
     */
    public static String getRecordDirPath(Context context){
        String mobileNotesRootPath;
        if(StringUtils.isEmpty(recordDir)){
            mobileNotesRootPath = getAppFilesPath(context);
            String separator = System.getProperty("FILE_SEPARATOR", "/");
            recordDir = mobileNotesRootPath + separator + "meeting/record" + separator;
            if(!ensureDirectoryAt(recordDir)) recordDir = "";
        }
        return recordDir;
    }
    /**
     * Same pattern, for the "note" folder under the app files root.
     */
    public static String getNoteDirPath(Context context){
        String mobileNotesRootPath;
        if(StringUtils.isEmpty(noteDir)){
            mobileNotesRootPath = getAppFilesPath(context);
            String separator = System.getProperty("FILE_SEPARATOR", "/");
            noteDir = mobileNotesRootPath + separator + "note" + separator;
            if(!ensureDirectoryAt(noteDir)) noteDir = "";
        }
        return noteDir;
    }
    /**
     * Unlike the getters above, this builds on the cache root rather than the files root.
     */
    public static String getImageDirPath(Context context){
        String cacheRootPath;
        if(StringUtils.isEmpty(imageDir)){
            cacheRootPath = getCacheDirPath(context);
            String separator = System.getProperty("FILE_SEPARATOR", "/");
            imageDir = cacheRootPath + separator + "image" + separator;
            if(!ensureDirectoryAt(imageDir)) imageDir = "";
        }
        return imageDir;
    }

    /**
     * Same cache-root pattern, for the "compress" folder.
     */
    public static String getCompressDirPath(Context context){
        String cacheRootPath;
        if(StringUtils.isEmpty(compressDir)){
            cacheRootPath = getCacheDirPath(context);
            String separator = System.getProperty("FILE_SEPARATOR", "/");
            compressDir = cacheRootPath + separator + "compress" + separator;
            if(!ensureDirectoryAt(compressDir)) compressDir = "";
        }
        return compressDir;
    }
    /**
     * Resolves to the same "meeting/record" folder as getRecordDirPath but keeps its own cache
     * field.
     */
    public static String getRecordStoreDirPath(Context ctx){
        String mobileNotesRootPath;
        if(StringUtils.isEmpty(recordStoreDir)){
            mobileNotesRootPath = getAppFilesPath(ctx);
            String separator = System.getProperty("FILE_SEPARATOR", "/");
            recordStoreDir = mobileNotesRootPath + separator + "meeting/record" + separator;
            if(!ensureDirectoryAt(recordStoreDir)) recordStoreDir = "";
        }
        return recordStoreDir;
    }
    public static void cleanRecordDir(Context context){
        String recordDir = getRecordStoreDirPath(context);
        File[] files = new File(recordDir).listFiles();
        // A file is kept when find() matches anywhere in its name. A match means digits, "~", 13
        // digits, further characters and one of the three endings, or the ".tmp" alternative on
        // its own. For example "12~1234567890123abc.hbj" is kept and "x.mp3" is deleted.
        Pattern pattern = Pattern.compile("(\\d+)~(\\d{13})(.+)(.hbj|.tra|.sum)|.tmp", Pattern.CASE_INSENSITIVE);
        // Files that don't match are deleted, and every subdirectory is removed recursively along
        // with its contents.
        for(File file: files){
            if(file.isFile()){
                if (!pattern.matcher(file.getName()).find()){
                    file.delete();
                }
            }else{
                deleteDirectory(file, true);
            }
        }

    }

    /**
     * Returns the text before the last "/": "a/b/c.txt" gives "a/b". A slash at position 0
     * ("/c.txt") or no slash at all gives "".
     */
    public static String getParentPath(String filePath){
        String parent = "";
        if(!StringUtils.isEmpty(filePath)){
            int index = filePath.lastIndexOf("/");
            if(index>0){
                parent = filePath.substring(0, index);
            }
        }
        return parent;
    }

}
