/*
 * Adds no members of its own, so it has exactly the seven fields and accessors of UserParam.
 */
package com.huawei.mobilenotes.api.request;

import com.huawei.mobilenotes.api.model.UserParam;

public class ModifyUserParamValueRequest extends UserParam {

}
