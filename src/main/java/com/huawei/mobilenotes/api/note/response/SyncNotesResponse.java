package com.huawei.mobilenotes.api.note.response;

import com.huawei.mobilenotes.model.note.Note;

import java.util.ArrayList;

/**
 * 同步笔记详细内容返回的数据模型
 * 
 */
public class SyncNotesResponse extends BaseResponse<ArrayList<Note>> {

}
