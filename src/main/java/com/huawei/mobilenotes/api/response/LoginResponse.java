/*
 * Login response whose data is a User with no added members.
 */
package com.huawei.mobilenotes.api.response;

import com.huawei.mobilenotes.api.model.User;

/**
 * 手机密码登录
 */
public class LoginResponse extends BaseResponse<LoginResponse.Data>{
    public static class Data extends User{}
}
