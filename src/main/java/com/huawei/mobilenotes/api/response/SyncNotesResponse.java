/*
 * Note-sync response whose data is itself a list of Note objects.
 */
package com.huawei.mobilenotes.api.response;

import com.huawei.mobilenotes.api.model.Note;

import java.util.ArrayList;

/**
 * 同步笔记
 */
public class SyncNotesResponse extends BaseResponse<SyncNotesResponse.Data> {
    public static class Data extends ArrayList<Note>{}
}
