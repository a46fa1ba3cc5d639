/*
 * Response for syncing user parameters, which can also be built locally from a code, a message and
 * a list.
 */
package com.huawei.mobilenotes.api.note.response;

import com.huawei.mobilenotes.model.note.UserParam;

import java.util.ArrayList;

/**
 * 同步用户参数的返回值模型
 * 
 */
public class SyncUserParamValuesResponse extends BaseResponse<ArrayList<UserParam>> {
	
	/**
	 * Fills the inherited fields directly, without going through any setters.
	 */
	public SyncUserParamValuesResponse(String errorCode,String errorMessage, ArrayList<UserParam> array) {
		ERRORCODE= errorCode;
		ERRORMESSAGE=errorMessage;
		DATA=array;
	}
}
