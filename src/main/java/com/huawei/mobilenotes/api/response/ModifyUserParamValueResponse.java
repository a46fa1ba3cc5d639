/*
 * Response to changing a user parameter; its data is a UserParam with nothing added.
 */
package com.huawei.mobilenotes.api.response;

import com.huawei.mobilenotes.api.model.UserParam;

/**
 * 修改用户参数
 */
public class ModifyUserParamValueResponse extends BaseResponse<ModifyUserParamValueResponse.Data> {
    public static class Data extends UserParam{}
}
