/*
 * Response to a lock password reset request; its Data has no fields, so only the error fields
 * matter.
 */
package com.huawei.mobilenotes.api.note.response;

public class ApplyResetLockFastPwdResponse extends BaseResponse<ApplyResetLockFastPwdResponse.Data> {

    public static class Data {
    }
}
