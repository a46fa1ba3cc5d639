package com.huawei.mobilenotes.api.note.response;

import com.huawei.mobilenotes.model.note.Note;

/**
 * 修改笔记返回的数据模型
 * 
 */
public class UpdateNoteResponse extends BaseResponse<Note> {

}
