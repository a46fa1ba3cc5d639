/*
 * Represents a note tag, with identity and ordering fields that decide equality and a derived
 * one-character key, firstPinyin. setText stores the text and recomputes that key through
 * computeFirstPinyin. It works either from the text itself or, when isChinese is true and a
 * Context is given, from the sortkey already held. equals and hashCode cover defaultStatus, id,
 * orderIndex, parentName, sourceTagId, status and text. They leave out level, select, showPinyin,
 * sortkey, firstPinyin and isChinese.
 */
package com.huawei.mobilenotes.data;

import android.content.Context;

import java.io.Serializable;
import java.util.Locale;

/**
 * Note item tag
 *  
 */
public class NoteTag implements Serializable
{
    private String id;
    private String text;
    private int status;
    private int orderIndex;
    private int defaultStatus;
    /**
     * Holds the character codes of '0' to '9'. computeFirstPinyin compares the upper-cased first
     * character of sortkey against them.
     */
    private int[] digitChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
    private String sourceTagId;
    private String parentName;
    private int level;
    private boolean select;
    private boolean showPinyin;
    private String sortkey;
    private char firstPinyin;
    private boolean isChinese;

    /**
     * sortkey is not set here and stays null, and firstPinyin keeps the zero char until setText
     * runs.
     */
    public NoteTag()
    {
        this.id = "";
        this.text = "";
        this.status = 0;
        this.orderIndex = 0;
        this.defaultStatus = 0;
        this.sourceTagId = "";
        this.parentName = "";
        this.level = 0;
        this.select = false;
        this.showPinyin = false;
        // isChinese starts true, so setText takes the Context branch whenever it is passed a
        // Context.
        this.isChinese = true;
    }

    /**
     * Maps the first character of sortkey to a key: ' ' for a digit, the letter itself for A to Z,
     * and '@' for anything else or for an empty text or sortkey. For sortkey "apple" the key is
     * 'A', for "3d" it is ' ', and for "#x" it is '@'.
     */
    private void computeFirstPinyin()
    {
        if ((this.text == null) || ("".equals(this.text)))
        {
            this.firstPinyin = '@';
            return;
        }
        if ((this.sortkey == null) || ("".equals(this.sortkey)))
        {
            this.firstPinyin = '@';
            return;
        }
        // Upper-casing with Locale.US keeps the result independent of the device locale, so "i"
        // always becomes 'I'.
        char first = this.sortkey.toUpperCase(Locale.US).charAt(0);
        for (int i = 0; i < this.digitChars.length; ++i)
        {
            if (this.digitChars[i] == first)
            {
                this.firstPinyin = ' ';
                return;
            }
        }
        if (('A' <= first) && (first <= 'Z'))
        {
            this.firstPinyin = first;
            return;
        }
        this.firstPinyin = '@';
    }

    /**
     * Ignores ctx and only calls computeFirstPinyin, so it reads whatever sortkey was already
     * stored.
     */
    private void prepareFirstPinyin(Context ctx)
    {
        computeFirstPinyin();
    }

    public void setOrderIndex(int orderIndex)
    {
        this.orderIndex = orderIndex;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * The Context branch leaves sortkey as it was, so while sortkey is still null the key becomes
     * '@'. Without a Context, or with isChinese false, sortkey becomes the text itself, and
     * "banana" yields 'B'.
     */
    public void setText(String text, Context context)
    {
        this.text = text;
        if ((this.isChinese) && (context != null))
        {
            prepareFirstPinyin(context);
        }
        else
        {
            this.sortkey = text;
            computeFirstPinyin();
        }
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setSourceTagId(String sourceTagId)
    {
        this.sourceTagId = sourceTagId;
    }

    public void setDefaultStatus(int defaultStatus)
    {
        this.defaultStatus = defaultStatus;
    }

    public void setParentName(String parentName)
    {
        this.parentName = parentName;
    }

    /**
     * Compares fields in the same order hashCode combines them and stops at the first mismatch.
     * Strings use null-tolerant equality, where two nulls match. Note.equals uses this method to
     * match tag lists.
     */
    public boolean equals(Object object)
    {
        boolean isEqual = true;
        
        if (this == object)
        {
            isEqual =  true;
            return isEqual;
        }
        if (object == null)
        {
            isEqual =  false;
            return isEqual;
        }
        if (getClass() != object.getClass())
        {
            isEqual =  false;
            return isEqual;
        }
        
        NoteTag other = (NoteTag)object;
        if (this.defaultStatus != other.defaultStatus)
        {
            isEqual =  false;
            return isEqual;
        }
        if (this.id == null)
        {
            if (other.id != null)
            {
                isEqual =  false;
                return isEqual;
            }
        }
        else if (!this.id.equals(other.id))
        {
            isEqual =  false;
            return isEqual;
        }
        if (this.orderIndex != other.orderIndex)
        {
            isEqual =  false;
            return isEqual;
        }
        if (this.parentName == null)
        {
            if (other.parentName != null)
            {
                isEqual =  false;
                return isEqual;
            }
        }
        else if (!this.parentName.equals(other.parentName))
        {
            isEqual =  false;
            return isEqual;
        }
        if (this.sourceTagId == null)
        {
            if (other.sourceTagId != null)
            {
                isEqual =  false;
                return isEqual;
            }
        }
        else if (!this.sourceTagId.equals(other.sourceTagId))
        {
            isEqual =  false;
            return isEqual;
        }
        if (this.status != other.status)
        {
            isEqual =  false;
            return isEqual;
        }
        if (this.text == null)
        {
            if (other.text != null)
            {
                isEqual =  false;
                return isEqual;
            }
        }
        else if (!this.text.equals(other.text))
        {
            isEqual =  false;
            return isEqual;
        }
        
        isEqual =  true;
        return isEqual;
    }

    /**
     * Uses exactly the fields equals compares, so equal tags always hash alike, whatever their
     * display state.
     */
    public int hashCode()
    {
        int result = 1;
        result = 31 * result + this.defaultStatus;
        result = 31 * result + (this.id == null ? 0 : this.id.hashCode());
        result = 31 * result + this.orderIndex;
        result = 31
                * result
                + (this.parentName == null ? 0 : this.parentName.hashCode());
        result = 31
                * result
                + (this.sourceTagId == null ? 0 : this.sourceTagId.hashCode());
        result = 31 * result + this.status;
        result = 31 * result
                + (this.text == null ? 0 : this.text.hashCode());
        return result;
    }

    /**
     * Prints every field except level and the digit table.
     */
    public String toString()
    {
        return "ENoteTag [id=" + this.id + ", text=" + this.text + ", status="
                + this.status + ", orderIndex=" + this.orderIndex
                + ", defaultStatus=" + this.defaultStatus + ", sourceTagId="
                + this.sourceTagId + ", parentName=" + this.parentName
                + "contactId=" + ", firstPinyin=" + this.firstPinyin
                + ", isChinese=" + this.isChinese + ", select=" + this.select
                + ", showPinyin=" + this.showPinyin + ", sortkey="
                + this.sortkey + "]";
    }
}
