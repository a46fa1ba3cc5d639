/*
 * Response to an SMS code request whose data is a User.
 */
package com.huawei.mobilenotes.api.response;

import com.huawei.mobilenotes.api.model.User;
import com.huawei.mobilenotes.util.StringUtil;

/**
 * 获取短信验证码接口
 */
public class MsgCodeResponse extends BaseResponse<MsgCodeResponse.Data>{
    public static final String CODE_OUT_OF_LIMIT = "200059508";

    public static class Data extends User{}

    /**
     * 错误码是否为超出限制
     * @return true for out of limit
     */
    public boolean isOutOfLimit() {
        return StringUtil.isEqual(getErrorCode(), CODE_OUT_OF_LIMIT);

    }
}
