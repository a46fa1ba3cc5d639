/*
 * Builds the file paths where a note attachment may be stored, finds the one present on disk, and
 * starts or cancels its download. A stored name can appear with or without the 和笔记附件_ prefix,
 * either under the attachment's relative path or under the note directory as attachmentId_name, so
 * the path builders come in stripped and prefixed pairs. findExistingPath and resolveExistingFile
 * test those four forms in the same fixed order, and getDownloadState combines that test with the
 * download manager's state. startDownload writes to the prefixed note-directory form, which is the
 * fourth form tested.
 */
package com.huawei.mobilenotes.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mobilenotes.model.note.Attachment;
import com.huawei.mobilenotes.service.download.DownloadManager;

import java.io.File;

public class AttachmentPaths {
    /**
     * Used for the note directory path and for the network and storage checks in startDownload.
     */
    private Context appContext;
    /**
     * Answers whether an attachment is in progress, and takes the enqueue and remove requests.
     */
    private DownloadManager downloadManager;

    public AttachmentPaths(Context context, DownloadManager manager) {
        // 保存应用上下文和下载管理器
        this.appContext = context;
        this.downloadManager = manager;
    }

    public String getLocalPath(Attachment attachment) {
        String relativePath = attachment.getRelativepath();
        return joinPathWithName(relativePath, attachment.getFilename());
    }

    public String buildLocalPath(String subPath) {
        // The note directory and subPath are joined directly with no separator added; every caller
        // in this class passes a note id as subPath.
        return FileUtils2.getNoteDirPath(this.appContext) + subPath;
    }

    public String joinPathWithName(String dirPath, String fileName) {
        String name;
        // The prefix is stripped only when present, and an empty name passes through unchanged;
        // for example, dir "a" with "和笔记附件_x.jpg" gives "a/x.jpg", and "x.jpg" gives the same
        // path.
        if (!StringUtils.isEmpty(fileName) && fileName.startsWith("和笔记附件_")) {
            name = fileName.substring("和笔记附件_".length());
        } else {
            name = fileName;
        }
        return dirPath + "/" + name;
    }

    public String buildAttachmentPath(String noteId, String attachmentId, String fileName) {
        String name;
        if (!StringUtils.isEmpty(fileName) && fileName.startsWith("和笔记附件_")) {
            name = fileName.substring("和笔记附件_".length());
        } else {
            name = fileName;
        }
        String dirPath = buildLocalPath(noteId);
        // Result is noteDir + noteId + "/" + attachmentId + "_" + name; for example, id 7 with
        // "和笔记附件_x.jpg" ends in "/7_x.jpg".
        return dirPath + "/" + attachmentId + "_" + name;
    }

    public void appendImgTag(Attachment attachment, String src, StringBuilder builder) {
        if (attachment == null) {
            return;
        }
        // getType() must be non-null; the lowercased type is used both for data-media-type and for
        // the attach_ class suffix.
        String type = attachment.getType().toLowerCase();
        // Only the file name goes through htmlEncode, and String.valueOf turns a null name into
        // the text null instead of failing.
        builder
                .append("<img src=\"").append(src)
                .append("\" id=\"").append(attachment.getAttachmentid())
                .append("\" data-media-type=\"").append(type)
                .append("\" alt=\"").append(TextUtils.htmlEncode(String.valueOf(attachment.getFilename())))
                .append("\" class=\"attach_").append(type).append("\" />");
    }

    public String getPrefixedLocalPath(Attachment attachment) {
        String relativePath = attachment.getRelativepath();
        return joinPathWithPrefix(relativePath, attachment.getFilename());
    }

    public String buildCachePath(String value) {
        if (StringUtils.isEmpty(value)) {
            return "";
        }
        return "227e0f04b376171cbcc5e21cce909b8e" + value;
    }

    public String joinPathWithPrefix(String dirPath, String fileName) {
        String name;
        // The prefix is added only when it is missing, so applying this twice never doubles it; an
        // empty name passes through unchanged.
        if (!StringUtils.isEmpty(fileName) && !fileName.startsWith("和笔记附件_")) {
            name = "和笔记附件_" + fileName;
        } else {
            name = fileName;
        }
        return dirPath + "/" + name;
    }

    public String buildPrefixedPath(String noteId, String attachmentId, String fileName) {
        String name;
        if (!StringUtils.isEmpty(fileName) && !fileName.startsWith("和笔记附件_")) {
            name = "和笔记附件_" + fileName;
        } else {
            name = fileName;
        }
        String dirPath = buildLocalPath(noteId);
        // Same layout as buildAttachmentPath but with the prefixed name; for example, id 7 with
        // "x.jpg" ends in "/7_和笔记附件_x.jpg", which is the directory and name startDownload
        // requests.
        return dirPath + "/" + attachmentId + "_" + name;
    }

    public String getNoteAttachmentPath(Attachment attachment) {
        return buildAttachmentPath(attachment.getNoteId(), attachment.getAttachmentid(),
                attachment.getFilename());
    }

    public String getPrefixedNoteAttachmentPath(Attachment attachment) {
        return buildPrefixedPath(attachment.getNoteId(), attachment.getAttachmentid(),
                attachment.getFilename());
    }

    public String findExistingPath(Attachment attachment) {
        // Candidates are tried in this order: relative path with the stripped name, relative path
        // with the prefixed name, note directory with the stripped name, then note directory with
        // the prefixed name. The first hit wins.
        String path = getLocalPath(attachment);
        File file = new File(path);
        // A zero-length file counts as absent, so an empty file left on disk is not reported.
        if (file.exists() && file.isFile() && file.length() > 0L) {
            return path;
        }
        path = getPrefixedLocalPath(attachment);
        file = new File(path);
        if (file.exists() && file.isFile() && file.length() > 0L) {
            return path;
        }
        path = getNoteAttachmentPath(attachment);
        file = new File(path);
        if (file.exists() && file.isFile() && file.length() > 0L) {
            return path;
        }
        path = getPrefixedNoteAttachmentPath(attachment);
        file = new File(path);
        if (file.exists() && file.isFile() && file.length() > 0L) {
            return path;
        }
        // Null when none of the four candidates is a non-empty regular file.
        return null;
    }

    public File resolveExistingFile(Attachment attachment) {
        // Mirrors findExistingPath step for step but returns the File; both must keep the same
        // probe order to agree.
        String path = getLocalPath(attachment);
        File file = new File(path);
        if (file.exists() && file.isFile() && file.length() > 0L) {
            return file;
        }
        path = getPrefixedLocalPath(attachment);
        file = new File(path);
        if (file.exists() && file.isFile() && file.length() > 0L) {
            return file;
        }
        path = getNoteAttachmentPath(attachment);
        file = new File(path);
        if (file.exists() && file.isFile() && file.length() > 0L) {
            return file;
        }
        path = getPrefixedNoteAttachmentPath(attachment);
        file = new File(path);
        if (file.exists() && file.isFile() && file.length() > 0L) {
            return file;
        }
        return null;
    }

    public int getDownloadState(Attachment attachment) {
        // The in-progress check runs first, so 0 is returned even when a finished copy already
        // exists on disk.
        if (isDownloaded(attachment)) {
            return 0;
        }
        String path = findExistingPath(attachment);
        // 3 when no candidate file is found, 4 when one is.
        return StringUtils.isEmpty(path) ? 3 : 4;
    }

    public boolean isDownloaded(Attachment attachment) {
        return downloadManager.isAttachmentDownloading(attachment);
    }

    public int startDownload(Attachment attachment) {
        int result = 0;  // 0表示已加入下载队列

        // 检查网络可用性
        if (!DeviceUtils.isNetworkAvailable(appContext)) {
            return 1;  // 网络不可用
        }

        // 检查外部存储是否可写
        if (!DeviceUtils.isExternalStorageWritable(appContext)) {
            return 2;  // 存储不可写
        }

        // 创建下载请求
        DownloadManager.DownloadRequest request = new DownloadManager.DownloadRequest(null);

        // 设置下载路径
        request.setDirPath(buildLocalPath(attachment.getNoteId()));

        // 设置文件名
        String filename;
        // The name gets attachmentId_ plus the prefix unless the file name already carries it,
        // which matches buildPrefixedPath, so findExistingPath's fourth candidate can locate the
        // finished file.
        if (!StringUtils.isEmpty(attachment.getFilename()) &&
                !attachment.getFilename().startsWith("和笔记附件_")) {
            filename = attachment.getAttachmentid() + "_" + "和笔记附件_" + attachment.getFilename();
        } else {
            filename = attachment.getAttachmentid() + "_" + attachment.getFilename();
        }
        request.setFileName(filename);

        // 设置附件相关信息
        request.setNoteId(attachment.getNoteId());
        request.setAttachmentId(attachment.getAttachmentid());
        request.setRsid(attachment.getRsid());

        // 添加到下载队列
        downloadManager.enqueue2(request);

        // 0 is returned only after the request is queued; 1 and 2 come from the early exits above.
        return result;
    }

    public void cancelDownload(Attachment attachment) {
        downloadManager.removeByAttachment(attachment);
    }
}
