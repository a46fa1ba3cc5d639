/*
 * Describes one file attached to a note: its identifiers, name, relative location, type, size and
 * display details. Value equality and hashing use exactly five fields, attachmentId, filename,
 * relativePath, rsid and type. Two instances that differ only in size, checksum, flags, remark or
 * noteId are therefore equal, and Note relies on this when it matches attachment lists. toString
 * reports more fields than equality uses, including size and noteId.
 */
package com.huawei.mobilenotes.data;

import java.io.Serializable;

/**
 * Attachment for record attach item
 *  
 */
public class NoteAttachment implements Serializable
{
    private String attachmentId;
    private String rsid;
    private String relativePath;
    private String filename;
    private String type;
    private String thumbnail;
    private String checksum;
    private String extra;
    private int bgResId;
    private int iconResId;
    private long fileSize;
    private long updateTime;
    private boolean exist;
    private boolean hidden;
    private boolean deleted;
    private String remark;
    private String noteId;

    /**
     * String fields start empty and the int and long fields start at -1. noteId is not assigned
     * here and stays null until setNoteId is called.
     */
    public NoteAttachment()
    {
        this.attachmentId = "";
        this.rsid = "";
        this.relativePath = "";
        this.filename = "";
        this.type = "";
        this.thumbnail = "";
        this.checksum = "";
        this.extra = "";
        this.bgResId = -1;
        this.iconResId = -1;
        this.fileSize = -1L;
        this.updateTime = -1L;
        this.exist = false;
        this.hidden = false;
        this.deleted = false;
        this.remark = "";
    }

    public String getRemark()
    {
        return this.remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getNoteId()
    {
        return this.noteId;
    }

    /**
     * noteId is shown by toString but plays no part in equals or hashCode.
     */
    public void setNoteId(String noteId)
    {
        this.noteId = noteId;
    }

    public String getRsid()
    {
        return this.rsid;
    }

    public void setRsid(String rsid)
    {
        this.rsid = rsid;
    }

    public String getRelativePath()
    {
        return this.relativePath;
    }

    public void setRelativePath(String relativePath)
    {
        this.relativePath = relativePath;
    }

    public String getFilename()
    {
        return this.filename;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    /**
     * Stops at the first mismatch, checking attachmentId, filename, relativePath, rsid and then
     * type. Each field is null-tolerant: two nulls match, but a null against a value does not. The
     * exact-class check keeps subclass instances from equalling this class.
     */
    public boolean equals(Object object)
    {
        boolean isEqual = true;
        
        if (this == object)
        {
            return true;
        }
        if (object == null)
        {
            isEqual = false;
            return isEqual;
        }
        if (getClass() != object.getClass())
        {
            isEqual = false;
            return isEqual;
        }
        
        // The cast is safe because the class was checked as identical just above.
        NoteAttachment other = (NoteAttachment)object;
        if (this.attachmentId == null)
        {
            if (other.attachmentId != null)
            {
                isEqual = false;
                return isEqual;
            }
        }
        else if (!this.attachmentId.equals(other.attachmentId))
        {
            isEqual = false;
            return isEqual;
        }

        if (this.filename == null)
        {
            if (other.filename != null)
            {
                isEqual = false;
                return isEqual;
            }
        }
        else if (!this.filename.equals(other.filename))
        {
            isEqual = false;
            return isEqual;
        }

        if (this.relativePath == null)
        {
            if (other.relativePath != null)
            {
                isEqual = false;
                return isEqual;
            }
        }
        else if (!this.relativePath.equals(other.relativePath))
        {
            isEqual = false;
            return isEqual;
        }

        if (this.rsid == null)
        {
            if (other.rsid != null)
            {
                isEqual = false;
                return isEqual;
            }
        }
        else if (!this.rsid.equals(other.rsid))
        {
            isEqual = false;
            return isEqual;
        }

        if (this.type == null)
        {
            if (other.type != null)
            {
                isEqual = false;
                return isEqual;
            }
        }
        else if (!this.type.equals(other.type))
        {
            // This last mismatch only sets the flag, and the single return below reports it.
            isEqual = false;
        }

        return isEqual;
    }

    public String getType()
    {
        return this.type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getAttachmentId()
    {
        return this.attachmentId;
    }

    public void setAttachmentId(String attachmentId)
    {
        this.attachmentId = attachmentId;
    }

    /**
     * Combines the same five fields equals compares, in the same order, starting from 1 with
     * multiplier 31, so equal attachments always hash alike. Fields outside those five never
     * change the hash.
     */
    public int hashCode()
    {
        int result = 1;
        result = 31
                * result
                + (this.attachmentId == null ? 0 : this.attachmentId
                        .hashCode());
        result = 31 * result
                + (this.filename == null ? 0 : this.filename.hashCode());
        result = 31
                * result
                + (this.relativePath == null ? 0 : this.relativePath
                        .hashCode());
        result = 31 * result
                + (this.rsid == null ? 0 : this.rsid.hashCode());
        result = 31 * result
                + (this.type == null ? 0 : this.type.hashCode());
        return result;
    }

    /**
     * Leaves out remark, checksum, thumbnail, extra and the hidden and deleted flags.
     */
    public String toString()
    {
        return "ENoteAttachInfo [attachmentid=" + this.attachmentId
                + ", bgResId=" + this.bgResId + ", exist=" + this.exist
                + ", filename=" + this.filename + ", filesize="
                + this.fileSize + ", iconResId=" + this.iconResId
                + ", noteId=" + this.noteId + ", relativepath="
                + this.relativePath + ", rsid=" + this.rsid + ", type="
                + this.type + ", updatetime=" + this.updateTime + "]";
    }
}
