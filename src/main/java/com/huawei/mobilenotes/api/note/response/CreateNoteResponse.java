package com.huawei.mobilenotes.api.note.response;

/**
 * 笔记创建返回的数据模型
 * 
 */
public class CreateNoteResponse extends BaseResponse<CreateNoteResponse.Data> {

    // 数据
    public static class Data {

    }
}
