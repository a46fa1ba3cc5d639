/*
 * Response to updating the safety mailbox; the payload is a UserParam.
 */
package com.huawei.mobilenotes.api.note.response;

import com.huawei.mobilenotes.model.note.UserParam;

public class UpdateSafetyMailboxResponse extends BaseResponse<UserParam> {

}
