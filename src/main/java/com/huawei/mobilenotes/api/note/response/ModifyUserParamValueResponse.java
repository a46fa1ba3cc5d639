package com.huawei.mobilenotes.api.note.response;

import com.huawei.mobilenotes.model.note.UserParam;

/**
 * 修改用户参数的返回值模型
 */
public class ModifyUserParamValueResponse extends BaseResponse<UserParam> {
}
