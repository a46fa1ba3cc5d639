/*
 * Body for getUploadFileURL naming the file to upload and the note it belongs to. client defaults
 * to android, so callers normally set only filename and noteid.
 */
package com.huawei.mobilenotes.api.note.request;

public class GetUploadFileUrlRequest
{
    private String client = "android";

    private String filename;

    private String noteid;

    public String getClient()
    {
        return this.client;
    }

    public String getFilename()
    {
        return this.filename;
    }

    public String getNoteid()
    {
        return this.noteid;
    }

    public void setClient(String client)
    {
        this.client = client;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    public void setNoteid(String noteid)
    {
        this.noteid = noteid;
    }
}
