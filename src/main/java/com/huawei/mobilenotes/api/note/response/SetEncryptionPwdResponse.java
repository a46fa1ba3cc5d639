/*
 * Response to setting the encryption password; the payload is a UserParam.
 */
package com.huawei.mobilenotes.api.note.response;

import com.huawei.mobilenotes.model.note.UserParam;

public class SetEncryptionPwdResponse extends BaseResponse<UserParam> {
}
