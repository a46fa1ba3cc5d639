/*
 * Response to setting the safety mailbox; its data is a UserParam.
 */
package com.huawei.mobilenotes.api.response;

import com.huawei.mobilenotes.api.model.UserParam;

/**
 * 安全邮箱设置接口
 */
public class UpdateSafetyMailboxResponse extends BaseResponse<UpdateSafetyMailboxResponse.Data> {
    public static class Data extends UserParam {}
}
