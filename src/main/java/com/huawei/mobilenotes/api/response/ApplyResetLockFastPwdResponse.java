/*
 * Typed response for a reset request whose data has no fields.
 */
package com.huawei.mobilenotes.api.response;

/**
 * 申请重置锁屏快速密码
 */
public class ApplyResetLockFastPwdResponse extends BaseResponse<ApplyResetLockFastPwdResponse.Data>{
    public static class Data {}
}
