/*
 * Sync task that moves one or more notes to the server's recycle bin in a single request. Only
 * after a non-null response does it delete each note's local data and summary. Both constructors
 * fill the same id list, and the list form gives the base task a null note id.
 */
package com.huawei.mobilenotes.service.sync;

import android.content.Context;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.MoveToRecycleBinRequest;
import com.huawei.mobilenotes.api.note.response.MoveToRecycleBinResponse;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Note 删除笔记任务
 */

public class DeleteNoteTask extends SyncTask {
    //存储着所有要删除的笔记
    private List<String> noteIds;

    /**
     * Passed on to the local deletion helper for every removed note.
     */
    private AttachmentPaths noteOperator;

    public DeleteNoteTask(Context context,
                          PreferenceHelper preferences,
                          DaoSession noteDao,
                          NoteApi noteApi,
                          AttachmentPaths appPaths,
                          String noteId) {
        super(context, preferences, noteDao, noteApi, SyncTaskType.DELETE_NOTE, noteId, false, null);
        this.noteOperator = appPaths;
        this.noteIds = new ArrayList<>();
        this.noteIds.add(noteId);
        LogUtil.debug(SyncTask.class.getSimpleName(),getTag() + "=>删除笔记任务，笔记ID=[" + noteId + "]");
    }

    public DeleteNoteTask(Context context,
                          PreferenceHelper preferences,
                          DaoSession noteDao,
                          NoteApi noteApi,
                          AttachmentPaths appPaths,
                          List<String> noteIds) {
        super(context, preferences, noteDao, noteApi, SyncTaskType.DELETE_NOTE, null, false, null);
        this.noteOperator = appPaths;
        // The list is stored as given, without copying, so later changes to the caller's list
        // alter which ids the request carries.
        this.noteIds = noteIds;
        StringBuilder builder = new StringBuilder();
        // Joins the ids with commas for the log; for example, [a, b, c] logs as a,b,c with no
        // trailing comma.
        for (int i = 0; i < this.noteIds.size(); i++) {
            builder.append(this.noteIds.get(i));
            if (i != this.noteIds.size() - 1) {
                builder.append(",");
            }
        }
        LogUtil.debug(SyncTask.class.getSimpleName(),getTag() + "=>删除笔记任务，笔记ID=[" + builder.toString() + "]");
    }

    /**
     * 删除本地的笔记数据
     */
    private void deleteLocalNotes() {
        for (String noteId : noteIds) {
            // Each note is handled in its own try block, so a failure on one id is printed and the
            // remaining ids are still deleted locally.
            try {
                SyncNoteListTask.deleteNoteLocal(context,daoSession,noteOperator,noteId,true);
                SyncNoteListTask.deleteSummary(daoSession,noteId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public SyncResult execute() {
        SyncResult result = new SyncResult();
        // 删除笔记
        MoveToRecycleBinRequest deleteRequest = new MoveToRecycleBinRequest();
        // This local list shadows the field; each id string is wrapped in a NoteId entry.
        List<MoveToRecycleBinRequest.NoteId> noteIds = new ArrayList<>();
        for (String noteId : this.noteIds) {
            noteIds.add(new MoveToRecycleBinRequest.NoteId(noteId));
        }
        deleteRequest.setNoteids(noteIds);
        MoveToRecycleBinResponse response = result.execute(this.noteApi.moveToRecycleBin(deleteRequest));
        // When the response is null, the local notes are left untouched and only the failure is
        // logged.
        if(response != null){
            // 执行完网络删除后删除本地数据
            this.deleteLocalNotes();
        }else {
            LogUtil.debug(SyncTask.class.getSimpleName(),getTag() + "=>删除笔记失败，错误编码=" + result.getErrorCode() +  "，错误信息=" + result.getErrorMessage() + "，异常=" + result.getException());
        }
        return result;
    }
}
