/*
 * Response to setting the encrypted notebook password; its data is a plain UserParam subclass.
 */
package com.huawei.mobilenotes.api.response;

import com.huawei.mobilenotes.api.model.UserParam;

/**
 * 设置加密笔本密码接口
 */
public class SetEncryptionPwdResponse extends BaseResponse<SetEncryptionPwdResponse.Data>{
    public static class Data extends UserParam{}
}
