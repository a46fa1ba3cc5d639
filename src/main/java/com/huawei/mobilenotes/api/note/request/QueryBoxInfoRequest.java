/*
 * One int field; it stays 0 until setType is called.
 */
package com.huawei.mobilenotes.api.note.request;

/**
 * 查询弹框信息（如下线通知）的请求
 */
public class QueryBoxInfoRequest
{
    private int type;

    public void setType(int type)
    {
        this.type = type;
    }
}
