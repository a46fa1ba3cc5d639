/*
 * Generic envelope for server replies: a status code, a description text and a payload typed by
 * each subclass, where success is decided only by the code.
 */
package com.huawei.mobilenotes.api.convert.response;

import com.huawei.mobilenotes.util.StringUtils;

public class BaseResponse<T>
{
    public static final String STATUS_SUCCESS = "000000";

    private String code;

    private String descInfo;

    private T content;

    public String getCode()
    {
        return this.code;
    }

    public T getContent()
    {
        return this.content;
    }

    public String getDescInfo()
    {
        return this.descInfo;
    }

    public boolean isSuccess()
    {
        // Only the exact code 000000 counts as success; any other value, including a missing code,
        // reports failure.
        return StringUtils.equals(this.code, STATUS_SUCCESS);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        // Fields are joined with a full-width comma '，', the separator used by every toString in
        // this package.
        sb.append("status=").append(this.code).append('，');
        sb.append("descInfo=").append(this.descInfo).append('，');
        sb.append("content=").append(this.content);
        sb.append('}');
        return sb.toString();
    }
}
