/*
 * Body for getDownFileURL: the contentId of the file to fetch plus an appname that defaults to
 * mobile unless overwritten.
 */
package com.huawei.mobilenotes.api.note.request;

public class GetDownloadFileUrlRequest
{
    private String appname = "mobile";

    private String contentId;

    public String getAppname()
    {
        return this.appname;
    }

    public String getContentId()
    {
        return this.contentId;
    }

    public void setAppname(String appname)
    {
        this.appname = appname;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }
}
