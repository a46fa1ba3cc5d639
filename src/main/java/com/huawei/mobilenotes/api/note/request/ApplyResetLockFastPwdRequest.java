/*
 * One string field with a setter only; it stays null until that setter is called.
 */
package com.huawei.mobilenotes.api.note.request;

/**
 * 申请重置加密柜密码的请求，只带用户号码
 */
public class ApplyResetLockFastPwdRequest
{
    private String userphone;

    public void setUserphone(String userphone)
    {
        this.userphone = userphone;
    }
}
