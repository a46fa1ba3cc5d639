/*
 * Response to syncing or creating a note; its data is a Note.
 */
package com.huawei.mobilenotes.api.response;

import com.huawei.mobilenotes.api.model.Note;

/**
 * 同步或新建笔记 Response
 */
public class UpdateNoteResponse extends BaseResponse<UpdateNoteResponse.Data> {
    public static class Data extends Note{}
}
