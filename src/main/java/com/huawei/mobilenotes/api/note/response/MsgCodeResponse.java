/*
 * Adds a check for one specific error code on a response whose payload is a User.
 */
package com.huawei.mobilenotes.api.note.response;

import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.model.note.User;

public class MsgCodeResponse extends BaseResponse<User>{
	public static final String CODE_OUT_OF_LIMIT = "200059508";
	/**
	 * True only for that one code, whatever DATA holds.
	 */
	public boolean isOutOfLimit() {
        return StringUtils.equals(getErrorCode(),CODE_OUT_OF_LIMIT);
    }
}
