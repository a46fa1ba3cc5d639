/*
 * Holds one typed piece of a note's body, with the owning note id and a version number. Equality
 * and hashing use data, noteId and type but not version. Two parts that differ only in version
 * therefore count as the same when Note compares its content lists.
 */
package com.huawei.mobilenotes.data;

import java.io.Serializable;

/**
 * Note content item
 *  
 */
public final class NoteContent implements Serializable
{
    private String type;
    private String data;
    private String noteId;
    private int version;

    /**
     * All strings start empty rather than null, and version starts at 0.
     */
    public NoteContent()
    {
        this.type = "";
        this.data = "";
        this.noteId = "";
        this.version = 0;
    }

    public String getType()
    {
        return this.type;
    }

    /**
     * version can change freely without affecting equals or hashCode.
     */
    public void setVersion(int version)
    {
        this.version = version;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getData()
    {
        return this.data;
    }

    public void setData(String data)
    {
        this.data = data;
    }

    public int getVersion()
    {
        return this.version;
    }

    public void setNoteId(String noteId)
    {
        this.noteId = noteId;
    }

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
        
        NoteContent other = (NoteContent)object;
        // Each field follows the same three-way rule: when both are non-null they are compared
        // with equals, when exactly one is null the check fails, and two nulls pass. For data "x"
        // against null, the else-if branch returns false.
        if ((this.data != null) && (other.data != null))
        {
            if (!this.data.equals(other.data))
            {
                isEqual = false;
                return isEqual;
            }
        }
        else if (((this.data == null) && (other.data != null))
                || ((other.data == null) && (this.data != null)))
        {
            isEqual = false;
            return isEqual;
        }

        if ((this.noteId != null) && (other.noteId != null))
        {
            if (!this.noteId.equals(other.noteId))
            {
                isEqual = false;
                return isEqual;
            }
        }
        else if (((this.noteId == null) && (other.noteId != null))
                || ((other. noteId == null) && (this.noteId != null)))
        {
            isEqual = false;
            return isEqual;
        }

        if ((this.type != null) && (other.type != null))
        {
            if (!this.type.equals(other.type))
            {
                isEqual = false;
                return isEqual;
            }
        }
        else if (((this.type == null) && (other.type != null))
                || ((other.type == null) && (this.type != null)))
        {
            // This last mismatch only sets the flag, and the final return reports it.
            isEqual = false;
        }

        return isEqual;
    }

    /**
     * Hashes data, noteId and type, in the same order equals checks them, and leaves version out,
     * so equal parts always hash alike.
     */
    public int hashCode()
    {
        int result = 1;
        result = 31 * result
                + (this.data == null ? 0 : this.data.hashCode());
        result = 31
                * result
                + (this.noteId == null ? 0 : this.noteId.hashCode());
        result = 31 * result
                + (this.type == null ? 0 : this.type.hashCode());
        return result;
    }

    public String toString()
    {
        return "ENoteContent [noteId=" + this.noteId + ", data=" + this.data
                + ",  type=" + this.type + "]";
    }
}
