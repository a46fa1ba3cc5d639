/*
 * Holds one note's text fields, timestamps and sync counters, together with its lists of tags,
 * content parts and attachments, and defines value equality over them. A new instance starts with
 * empty strings, matching creation and update times and fixed defaults, and callers then fill it
 * through setters. equals compares the three lists as unordered collections before the scalar
 * fields, and hashCode uses order-independent sums so that equal notes hash alike. The fields
 * locked, shared, flags, visible, description, origin, passwordHash, sourceType and platform take
 * part in neither comparison.
 */
package com.huawei.mobilenotes.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Note item for create
 *  
 */
public class Note implements Serializable
{
    private boolean locked;
    private String version;
    private String noteId;
    private String createTime;
    private String updateTime;
    private String status;
    private String folder;
    private String title;
    private String summary;
    private String lastSyncTime;
    private int priority;
    private String sourceType;
    private String platform;
    private String clientVersion;
    private String content;
    private String origin;
    private String location;
    /**
     * Starts at 1. equals compares it but hashCode leaves it out; equal notes still get equal
     * hashes, and notes that differ only here may share a hash.
     */
    private int syncVersion;
    private String description;
    private String token;
    private boolean shared;
    /**
     * The three list fields hold whatever list the setters were given, with no copy made. equals
     * and hashCode read each list only up to its first null element, and they treat a null list as
     * empty.
     */
    private List < NoteTag > tags;
    private List < NoteContent > contents;
    private List < NoteAttachment > attachments;
    private int flags;
    /**
     * Starts as null, while every other String field of a new note starts non-null.
     */
    private String passwordHash;
    private boolean visible;
    private int[] digitChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

    /**
     * The fields are first cleared, and then version, createTime, updateTime, status, sourceType
     * and platform are overwritten with their real defaults, so the earlier empty values for those
     * six never survive construction.
     */
    public Note()
    {
        this.locked = false;
        this.version = "";
        this.noteId = "";
        this.createTime = "";
        this.updateTime = "";
        this.status = "";
        this.folder = "";
        this.title = "";
        this.summary = "";
        this.lastSyncTime = "";
        this.priority = 0;
        this.sourceType = "";
        this.platform = "";
        this.clientVersion = "";
        this.content = "";
        this.origin = "";
        this.location = "";
        this.syncVersion = 1;
        this.description = "";
        this.token = "";
        this.shared = false;
        this.tags = new ArrayList<NoteTag>();
        this.contents = new ArrayList<NoteContent>();
        this.attachments = new ArrayList<NoteAttachment>();
        this.flags = 0;
        this.passwordHash = null;
        this.visible = true;
        this.version = "1.00";
        // createTime comes from one TimeStamp.generateId call, a string of epoch milliseconds.
        this.createTime = TimeStamp.generateId();
        // Copying createTime instead of calling generateId again keeps both times identical even
        // if the clock moves between two calls.
        this.updateTime = this.createTime;
        this.status = "1";
        this.sourceType = "mobile";
        this.platform = "android";
    }

    public String getVersion()
    {
        return this.version;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up in this note's
     * equals and hashCode. A null list is accepted and compares as an empty list.
     */
    public void setTags(List<NoteTag> tags)
    {
        this.tags = tags;
    }

    public String getNoteId()
    {
        return this.noteId;
    }

    public void setFlags(int flags)
    {
        this.flags = flags;
    }

    public void setNoteId(String noteId)
    {
        this.noteId = noteId;
    }

    /**
     * Same sharing rule as setTags: the caller's list is kept, not copied, and null compares as
     * empty.
     */
    public void setContents(List<NoteContent> contents)
    {
        this.contents = contents;
    }

    public String getCreateTime()
    {
        return this.createTime;
    }

    public void setSyncVersion(int syncVersion)
    {
        this.syncVersion = syncVersion;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    /**
     * Same sharing rule as setTags. Attachments are matched through NoteAttachment.equals, which
     * looks at only five of its fields.
     */
    public void setAttachments(List<NoteAttachment> attachments)
    {
        this.attachments = attachments;
    }

    public String getUpdateTime()
    {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public String getLocation()
    {
        return this.location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    /**
     * Returns at the first difference found. The identity, null and exact-class checks come first,
     * so an instance of a subclass never equals a Note. Lists are compared before strings and
     * ints. For each String field two nulls match, while a null against a non-null value never
     * does.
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
        // The cast cannot fail because the line above required the exact same class.
        Note other = (Note)object;
        
        // Copies this note's attachments up to, but not including, the first null element. For [a,
        // null, b] only [a] is kept, so elements after a null never affect the result.
        List<NoteAttachment> attachs = new ArrayList<NoteAttachment>();
        List<NoteAttachment> otherAttachs = new ArrayList<NoteAttachment>();
        if (this.attachments != null) {
            for (int i = 0; i < this.attachments.size(); i++) 
            {
                NoteAttachment attach = this.attachments.get(i);
                if (attach == null) 
                {
                    break;
                }
                attachs.add(attach);
            }
        }
        
        // The other note's attachments are truncated at their first null in the same way, so both
        // sides are measured by the same rule.
        if (other.attachments != null) 
        {
            for (int i = 0; i < other.attachments.size(); i++) 
            {
                NoteAttachment attach = other.attachments.get(i);
                if (attach == null)
                {
                    break;
                }
                otherAttachs.add(attach);
            }
        }

        // Equal sizes, plus each of the other's elements removing one equal match from this copy,
        // means both lists hold the same elements with the same counts, in any order.
        if (attachs.size() != otherAttachs.size()) 
        {
            isEqual = false;
            return isEqual;
        }

        // For [a, a, b] against [a, b, b], removing a leaves [a, b], removing b leaves [a], and
        // the second b finds no match, so the notes differ. Order alone never makes two notes
        // unequal.
        for (int i = 0; i < otherAttachs.size(); i++) 
        {
            if (attachs.remove(otherAttachs.get(i)) == false) 
            {
                isEqual = false;
                return isEqual;
            }
        }

        // Tags go through the same truncate, size-check and removal steps as attachments, with
        // NoteTag.equals deciding matches.
        List<NoteTag> tagsTemp = new ArrayList<NoteTag>();
        List<NoteTag> otherTagsTemp = new ArrayList<NoteTag>();
        if (this.tags != null)
        {
            for (int i = 0; i < this.tags.size(); i++) 
            {
                NoteTag tag = this.tags.get(i);
                if (tag == null) 
                {
                    break;
                }
                tagsTemp.add(tag);
            }
        }

        if (other.tags != null) 
        {
            for (int i = 0; i < other.tags.size(); i++) 
            {
                NoteTag tag = other.tags.get(i);
                if (tag == null)
                {
                    break;
                }
                otherTagsTemp.add(tag);
            }
        }

        if (tagsTemp.size() != otherTagsTemp.size())
        {
            isEqual = false;
            return isEqual;
        }

        for (int i = 0; i < otherTagsTemp.size(); i++)
        {
            if (tagsTemp.remove(otherTagsTemp.get(i)) == false) 
            {
                isEqual = false;
                return isEqual;
            }
        }

        // Contents repeat the same steps, with NoteContent.equals deciding matches, and that
        // method ignores the content version.
        List<NoteContent> contentsTemp = new ArrayList<NoteContent>();
        List<NoteContent> otherContentsTemp = new ArrayList<NoteContent>();
        if (this.contents != null) 
        {
            for (int i = 0; i < this.contents.size(); i++)
            {
                NoteContent content = this.contents.get(i);
                if (content == null) 
                {
                    break;
                }
                contentsTemp.add(content);
            }
        }

        if (other.contents != null) 
        {
            for (int i = 0; i < other.contents.size(); i++) 
            {
                NoteContent content = other.contents.get(i);
                if (content == null) 
                {
                    break;
                }
                otherContentsTemp.add(content);
            }
        }

        if (contentsTemp.size() != otherContentsTemp.size()) 
        {
            isEqual = false;
            return isEqual;
        }

        for (int i = 0; i < otherContentsTemp.size(); i++)
        {
            if (contentsTemp.remove(otherContentsTemp.get(i)) == false) 
            {
                isEqual = false;
                return isEqual;
            }
        }

        // From here each String field uses null-tolerant equality. The order is title, summary,
        // lastSyncTime, createTime, noteId, priority, status, folder, updateTime, location,
        // syncVersion, version, clientVersion, content and token.
        if (this.title == null) 
        {
            if (other.title != null) 
            {
                isEqual = false;
                return isEqual;
            }
        }
        else if (!this.title.equals(other.title))
        {
            isEqual = false;
            return isEqual;
        }

        if (this.summary == null) 
        {
            if (other.summary != null) 
            {
                isEqual = false;
                return isEqual;
            }
        }
        else if (!this.summary.equals(other.summary)) 
        {
            isEqual = false;
            return isEqual;
        }

        if (this.lastSyncTime == null) 
        {
            if (other.lastSyncTime != null) 
            {
                isEqual = false;
                return isEqual;
            }
        }
        else if (!this.lastSyncTime.equals(other.lastSyncTime)) 
        {
            isEqual = false;
            return isEqual;
        }

        // createTime is compared, so two notes built in different milliseconds differ unless it is
        // later set to the same value.
        if (this.createTime == null) 
        {
            if (other.createTime != null) 
            {
                isEqual = false;
                return isEqual;
            }
        } 
        else if (!this.createTime.equals(other.createTime)) 
        {
            isEqual = false;
            return isEqual;
        }

        if (this.noteId == null)
        {
            if (other.noteId != null) 
            {
                isEqual = false;
                return isEqual;
            }
        } 
        else if (!this.noteId.equals(other.noteId)) 
        {
            isEqual = false;
            return isEqual;
        }

        // priority and syncVersion are plain ints and are compared with != alone.
        if (this.priority != other.priority) {
            isEqual = false;
            return isEqual;
        }

        if (this.status == null) 
        {
            if (other.status != null) 
            {
                isEqual = false;
                return isEqual;
            }
        }
        else if (!this.status.equals(other.status)) 
        {
            isEqual = false;
            return isEqual;
        }

        if (this.folder == null)
        {
            if (other.folder != null) 
            {
                isEqual = false;
                return isEqual;
            }
        } 
        else if (!this.folder.equals(other.folder)) 
        {
            isEqual = false;
            return isEqual;
        }

        if (this.updateTime == null)
        {
            if (other.updateTime != null)
            {
                isEqual = false;
                return isEqual;
            }
        } 
        else if (!this.updateTime.equals(other.updateTime)) 
        {
            isEqual = false;
            return isEqual;
        }

        if (this.location == null)
        {
            if (other.location != null) 
            {
                isEqual = false;
                return isEqual;
            }
        } 
        else if (!this.location.equals(other.location)) 
        {
            isEqual = false;
            return isEqual;
        }

        if (this.syncVersion != other.syncVersion) 
        {
            isEqual = false;
            return isEqual;
        }

        if (this.version == null) 
        {
            if (other.version != null) 
            {
                isEqual = false;
                return isEqual;
            }
        }
        else if (!this.version.equals(other.version))
        {
            isEqual = false;
            return isEqual;
        }

        if (this.clientVersion == null) 
        {
            if (other.clientVersion != null) 
            {
                isEqual = false;
                return isEqual;
            }
        }
        else if (!this.clientVersion.equals(other.clientVersion)) 
        {
            isEqual = false;
            return isEqual;
        }

        if (this.content == null) 
        {
            if (other.content != null) 
            {
                isEqual = false;
                return isEqual;
            }
        } 
        else if (!this.content.equals(other.content)) 
        {
            isEqual = false;
            return isEqual;
        }

        if (this.token == null) 
        {
            if (other.token != null) 
            {
                isEqual = false;
                return isEqual;
            }
        }
        else if (!this.token.equals(other.token))
        {
            // This last mismatch only sets the flag, and the shared return below reports it.
            isEqual = false;
        }

        return isEqual;
    }

    public String getStatus()
    {
        return this.status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getFolder()
    {
        return this.folder;
    }

    public void setFolder(String folder)
    {
        this.folder = folder;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Folds the fields with multiplier 31, starting from 1. The attachment, tag and content lists
     * each add up their element hashes in any order up to the first null element, and a null list
     * counts as empty.
     */
    public int hashCode()
    {
        int result = 1;
        result = 31
                * result
                + (this.title == null ? 0 : this.title.hashCode());
        result = 31
                * result
                + (this.summary == null ? 0 : this.summary.hashCode());
        result = 31 * result + listHash(this.attachments);
        result = 31
                * result
                + (this.lastSyncTime == null ? 0 : this.lastSyncTime
                        .hashCode());
        result = 31 * result + listHash(this.contents);
        result = 31 * result
                + (this.noteId == null ? 0 : this.noteId.hashCode());
        result = 31 * result + this.priority;
        result = 31 * result
                + (this.status == null ? 0 : this.status.hashCode());
        result = 31 * result + listHash(this.tags);
        result = 31 * result
                + (this.folder == null ? 0 : this.folder.hashCode());
        result = 31
                * result
                + (this.createTime == null ? 0 : this.createTime.hashCode());
        result = 31
                * result
                + (this.updateTime == null ? 0 : this.updateTime.hashCode());
        result = 31 * result + (this.location == null ? 0 : this.location.hashCode());
        result = 31 * result + (this.version == null ? 0 : this.version.hashCode());
        result = 31 * result + (this.clientVersion == null ? 0 : this.clientVersion.hashCode());
        result = 31 * result + (this.content == null ? 0 : this.content.hashCode());
        result = 31 * result + (this.token == null ? 0 : this.token.hashCode());
        return result;
    }

    /**
     * Sums element hashes up to the first null, which matches the truncation in equals. Addition
     * ignores order, so [a, b] and [b, a] give the same value, as equals requires, and int
     * overflow simply wraps. A null or empty list gives 0.
     */
    private static int listHash(List<?> list)
    {
        int hash = 0;
        if (list != null)
        {
            for (Object item : list)
            {
                if (item == null)
                {
                    break;
                }
                hash += item.hashCode();
            }
        }
        return hash;
    }

    public String getSummary()
    {
        return this.summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    /**
     * Returns the stored list itself, so adding or removing parts through it changes this note's
     * equality and hash.
     */
    public List<NoteContent> getContents()
    {
        return this.contents;
    }

    public void setLastSyncTime(String lastSyncTime)
    {
        this.lastSyncTime = lastSyncTime;
    }

    /**
     * Returns the stored list itself; the same sharing applies as for getContents.
     */
    public List<NoteAttachment> getAttachments()
    {
        return this.attachments;
    }

    public void setSourceType(String sourceType)
    {
        this.sourceType = sourceType;
    }

    public String getLastSyncTime()
    {
        return this.lastSyncTime;
    }

    public void setPlatform(String platform)
    {
        this.platform = platform;
    }

    public String getSourceType()
    {
        return this.sourceType;
    }

    public void setClientVersion(String clientVersion)
    {
        this.clientVersion = clientVersion;
    }

    public String getPlatform()
    {
        return this.platform;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getClientVersion()
    {
        return this.clientVersion;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getContent()
    {
        return this.content;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getDescription()
    {
        return this.description;
    }

    public String getOrigin()
    {
        return this.origin;
    }

    public String getToken()
    {
        return this.token;
    }

    public int getSyncVersion()
    {
        return syncVersion;
    }
}
