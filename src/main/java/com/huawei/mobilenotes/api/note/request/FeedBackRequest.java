/*
 * Seven string fields, each with its own setter. None has a getter and none is checked, so any
 * field left unset stays null.
 */
package com.huawei.mobilenotes.api.note.request;

/**
 * 意见反馈请求
 */
public class FeedBackRequest
{
    private String title;

    private String content;

    /**
     * browser, os and device are free text; no format is required here.
     */
    private String browser;

    private String os;

    private String device;

    private String fileId;

    private String mobile;

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setBrowser(String browser)
    {
        this.browser = browser;
    }

    public void setOs(String os)
    {
        this.os = os;
    }

    public void setDevice(String device)
    {
        this.device = device;
    }

    public void setFileId(String fileId)
    {
        this.fileId = fileId;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }
}
