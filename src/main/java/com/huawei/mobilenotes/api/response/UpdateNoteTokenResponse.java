/*
 * Response to a note token request; its data is a User.
 */
package com.huawei.mobilenotes.api.response;

import com.huawei.mobilenotes.api.model.User;

/**
 * 获取笔记token
 */
public class UpdateNoteTokenResponse extends BaseResponse<UpdateNoteTokenResponse.Data> {
    public static class Data extends User{}
}
