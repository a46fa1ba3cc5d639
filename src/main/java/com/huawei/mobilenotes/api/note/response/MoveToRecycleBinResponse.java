package com.huawei.mobilenotes.api.note.response;

/**
 * 删除笔记返回的数据模型
 * 
 */
public class MoveToRecycleBinResponse extends BaseResponse<MoveToRecycleBinResponse.Data> {

    // 数据
    public static class Data {

    }

}
