package com.huawei.mobilenotes.api.note.response;

import com.huawei.mobilenotes.model.note.User;

/**
 * 登录返回的数据
 * 
 */
public class LoginResponse extends BaseResponse<User> {

}
