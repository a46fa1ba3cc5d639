/*
 * User-parameter sync response whose data is a list of UserParam entries.
 */
package com.huawei.mobilenotes.api.response;

import com.huawei.mobilenotes.api.model.UserParam;

import java.util.ArrayList;

/**
 * 同步用户参数接口
 */
public class SyncUserParamValuesResponse extends BaseResponse<SyncUserParamValuesResponse.Data>{
    public static class Data extends ArrayList<UserParam>{}

    public SyncUserParamValuesResponse(){}

    /**
     * Fills the protected base fields directly so a response can be built in code; the no-arg
     * constructor leaves all three null.
     */
    public SyncUserParamValuesResponse(String errorCode, String errorMessage, Data data){
        this.ERRORCODE = errorCode;
        this.ERRORMESSAGE = errorMessage;
        this.DATA = data;
    }
}
