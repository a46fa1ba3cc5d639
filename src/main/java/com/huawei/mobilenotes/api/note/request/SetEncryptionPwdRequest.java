/*
 * Three string fields with setters only. The caller must set oldPassword to "" itself; left unset,
 * it stays null.
 */
package com.huawei.mobilenotes.api.note.request;

/**
 * 设置或修改加密柜密码的请求，没有旧密码时旧密码为空字符串
 */
public class SetEncryptionPwdRequest
{
    private String userphone;

    private String oldPassword;

    private String newPassword;

    public void setUserphone(String userphone)
    {
        this.userphone = userphone;
    }

    public void setOldPassword(String oldPassword)
    {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword)
    {
        this.newPassword = newPassword;
    }
}
