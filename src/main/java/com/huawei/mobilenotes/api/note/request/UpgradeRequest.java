/*
 * The version is stored as a string; nothing here parses it or checks it.
 */
package com.huawei.mobilenotes.api.note.request;

/**
 * 检查升级请求，带本地版本号（十进制字符串）
 */
public class UpgradeRequest
{
    private String version;

    public String getVersion()
    {
        return this.version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
