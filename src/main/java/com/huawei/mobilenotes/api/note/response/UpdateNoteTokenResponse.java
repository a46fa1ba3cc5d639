package com.huawei.mobilenotes.api.note.response;

import com.huawei.mobilenotes.model.note.User;

/**
 * 更新token的返回参数
 */
public class UpdateNoteTokenResponse extends BaseResponse<User> {

}
