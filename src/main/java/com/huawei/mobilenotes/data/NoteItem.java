/*
 * Plain serializable record for an item with an id, url, path, name, parent id, extension and two
 * counters. Its only behaviour beyond accessors is cloning.
 */
package com.huawei.mobilenotes.data;

import java.io.Serializable;

/**
 * Data class of each note item
 *  
 */
public class NoteItem implements Serializable, Cloneable
{
    private String id;
    private String url;
    private String path;
    private String name;
    private String parentId;
    private String typeName;
    private int count;
    private int size;

    /**
     * name and path start empty. id, url, parentId and the extension stay null, and count and size
     * stay 0, until they are set.
     */
    public NoteItem()
    {
        this.name = "";
        this.path = "";
    }

    public String getName()
    {
        return this.name;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getId()
    {
        return this.id;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getParentId()
    {
        return this.parentId;
    }

    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    public int getCount()
    {
        return this.count;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public int getSize()
    {
        return this.size;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public String getUrl()
    {
        return this.url;
    }

    /**
     * The extension is stored in, and read back from, the typeName field.
     */
    public void setExtension(String extension)
    {
        this.typeName = extension;
    }

    public String getPath()
    {
        return this.path;
    }

    public String getExtension()
    {
        return this.typeName;
    }
    
    /**
     * Object.clone makes a shallow field copy. Every reference field is an immutable String, so
     * the copy shares no mutable state with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
