/*
 * Reuses the UserParam model unchanged as the modifyUserParamValue body.
 */
package com.huawei.mobilenotes.api.note.request;

import com.huawei.mobilenotes.model.note.UserParam;

public class ModifyUserParamValueRequest extends UserParam
{
}
