/*
 * Holds the metadata for one note attachment and can be serialized. The five-argument constructor
 * fills it from a local file: it makes an id when none is given and checks the path on disk to
 * record whether the file exists, its size and its last-modified time. It also sets the default
 * background and icon drawables. Other fields are filled through setters. equals and hashCode
 * compare only the attachment id, file name, path, rsid and type, so two objects describing the
 * same file stay equal even when their size, time, note id or flags differ.
 */
package com.huawei.mobilenotes.framework.core.pojo;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.codec.MD5;

import java.io.File;
import java.io.Serializable;

public class ENoteAttachInfo implements Serializable {

    /**
     * Fixed serial id; changing it makes instances serialized before the change fail to
     * deserialize.
     */
    private static final long serialVersionUID = -3236776853423064504L;
    private String attachmentid = "";
    private String rsid = "";
    private String relativepath = "";
    private String filename = "";
    private String type = "";
    private String width = "";
    private String height = "";
    private String style = "";
    /**
     * Unlike the other strings, this starts as null rather than "", and toString prints it as
     * "null" until it is set.
     */
    private String noteId;
    /**
     * -1 means unset. The no-argument constructor leaves both resource ids, the size and the time
     * at -1. The five-argument constructor always sets both ids, but sets size and time only when
     * the file exists.
     */
    private int bgResId = -1;
    private int iconResId = -1;
    private long filesize = -1;
    private long updatetime = -1;
    private boolean exist = false;
    private boolean isAddFromSDCard = false; // 是否是由本地SDCard添加进来的
    private boolean isDownLoadFromNet = false; // 是否是从云端下载下来的
    private String thumbnailURL = "";

    public ENoteAttachInfo() {}

    public ENoteAttachInfo(String attid, String rsid, String relativepath, String filename, String type) {
        this.attachmentid = attid;
        this.rsid = rsid;
        this.relativepath = relativepath;
        this.filename = filename;
        this.type = type;
        // With no id given, one is made by hashing the file name plus the current time in
        // milliseconds. Two attachments with the same file name created in the same millisecond
        // therefore get the same id.
        if (StringUtils.isEmpty(attachmentid)) {
            this.attachmentid = MD5.getMD5String(filename + System.currentTimeMillis());
        }
        if (StringUtils.isEmpty(this.relativepath)) {
            this.exist = false;
        }
        else {
            // The path is used as given, so a relative one resolves against the process working
            // directory. If the file is missing, exist stays false and filesize and updatetime
            // keep -1.
            File file = new File(this.relativepath);
            if (file.exists()) {
                this.exist = true;
                // Size is in bytes and the time is in milliseconds since the epoch. Both are read
                // only here, so later changes to the file are not reflected.
                this.filesize = file.length();
                this.updatetime = file.lastModified();
            }
            else {
                this.exist = false;
            }
        }
        bgResId = R.drawable.attachment_bg;
        iconResId = R.drawable.file_icon;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public boolean isDownLoadFromNet() {
        return isDownLoadFromNet;
    }

    public void setDownLoadFromNet(boolean isDownLoadFromNet) {
        this.isDownLoadFromNet = isDownLoadFromNet;
    }

    public boolean isAddFromSDCard() {
        return isAddFromSDCard;
    }

    public void setAddFromSDCard(boolean isAddFromSDCard) {
        this.isAddFromSDCard = isAddFromSDCard;
    }

    @Override
    public String toString() {
        // Leaves out width, height, style, the thumbnail URL and the two origin flags.
        return "ENoteAttachInfo [attachmentid=" + attachmentid + ", bgResId=" + bgResId + ", exist=" + exist + ", filename=" + filename
                + ", filesize=" + filesize + ", iconResId=" + iconResId + ", noteId=" + noteId + ", relativepath=" + relativepath + ", rsid="
                + rsid + ", type=" + type + ", updatetime=" + updatetime + "]";
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getRsid() {
        return rsid;
    }

    public void setRsid(String rsid) {
        this.rsid = rsid;
    }

    public String getRelativepath() {
        return relativepath;
    }

    /**
     * Only stores the path; exist, filesize and updatetime are not rechecked and keep their
     * earlier values until set separately.
     */
    public void setRelativepath(String relativepath) {
        this.relativepath = relativepath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAttachmentid() {
        return attachmentid;
    }

    public void setAttachmentid(String attachmentid) {
        this.attachmentid = attachmentid;
    }

    public int getBgResId() {
        return bgResId;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, using the 31-multiplier pattern and
        // treating null as 0. Any field added to equals must also be added here, or equal objects
        // could hash differently.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((attachmentid == null) ? 0 : attachmentid.hashCode());
        result = prime * result + ((filename == null) ? 0 : filename.hashCode());
        result = prime * result + ((relativepath == null) ? 0 : relativepath.hashCode());
        result = prime * result + ((rsid == null) ? 0 : rsid.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Requires the exact same class, so a subclass instance is never equal to an
        // ENoteAttachInfo.
        if (getClass() != obj.getClass()) return false;
        ENoteAttachInfo other = (ENoteAttachInfo) obj;
        // Each of the five fields matches when both values are null or equal by String.equals; the
        // first mismatch returns false.
        if (attachmentid == null) {
            if (other.attachmentid != null) return false;
        }
        else if (!attachmentid.equals(other.attachmentid)) return false;
        if (filename == null) {
            if (other.filename != null) return false;
        }
        else if (!filename.equals(other.filename)) return false;
        if (relativepath == null) {
            if (other.relativepath != null) return false;
        }
        else if (!relativepath.equals(other.relativepath)) return false;
        if (rsid == null) {
            if (other.rsid != null) return false;
        }
        else if (!rsid.equals(other.rsid)) return false;
        if (type == null) {
            if (other.type != null) return false;
        }
        else if (!type.equals(other.type)) return false;
        return true;
    }

}
