/*
 * Typed response for creating a note; its data type has no fields.
 */
package com.huawei.mobilenotes.api.response;

/**
 * 新建笔记
 */
public class CreateNoteResponse extends BaseResponse<CreateNoteResponse.Data> {
    public static class Data {}
}
