/*
 * Response to moving items to the recycle bin; its data has no fields.
 */
package com.huawei.mobilenotes.api.response;

/**
 * 移入回收站接口
 */
public class MoveToRecycleBinResponse extends BaseResponse<MoveToRecycleBinResponse.Data>{
    public static class Data{}
}
