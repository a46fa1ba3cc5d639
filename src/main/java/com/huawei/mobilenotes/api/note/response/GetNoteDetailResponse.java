package com.huawei.mobilenotes.api.note.response;

import com.huawei.mobilenotes.model.note.Note;

/**
 * 获取笔记详情返回的数据模型
 * 
 */
public class GetNoteDetailResponse extends BaseResponse<Note> {
}
