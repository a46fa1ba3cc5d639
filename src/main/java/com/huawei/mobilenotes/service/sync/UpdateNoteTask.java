/*
 * Pushes one local note to the server after uploading its attachments that have not been uploaded
 * yet. The constructor turns each attachment that has no rsid and whose file exists on disk into
 * an upload child. SyncTask.run() executes those children first and skips the note update if any
 * upload fails. execute() then builds the request from the stored note and passes the server's
 * copy to a SyncNoteListTask helper chosen by the note's status.
 */
package com.huawei.mobilenotes.service.sync;

import android.content.Context;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.UpdateNoteRequest;
import com.huawei.mobilenotes.api.note.response.UpdateNoteResponse;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.TbNoteAttachment;
import com.huawei.mobilenotes.greendao.TbNoteAttachmentDao;
import com.huawei.mobilenotes.model.note.Note;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateNoteTask extends SyncTask {

    private AttachmentPaths localNote;
    private String appNumber;
    /**
     * This class keeps its own copy of the note ID because the base class field is private.
     */
    private String noteId;

    public UpdateNoteTask(Context context,
                          PreferenceHelper account,
                          DaoSession daoSession,
                          NoteApi noteApi,
                          AttachmentPaths localNote,
                          String noteId) {
        super(context, account, daoSession, noteApi, SyncTaskType.UPDATE_NOTE, noteId, false, null);

        this.localNote = localNote;
        this.appNumber = this.account.getString("app_number");
        this.noteId = noteId;

        // Always non-null but possibly empty; when nothing needs uploading, run() goes straight to
        // execute().
        this.subTasks = new ArrayList<>();
        List<TbNoteAttachment> attachmentList = this.daoSession.getNoteAttachmentDao().queryBuilder().where(TbNoteAttachmentDao.Properties.NoteId.eq(noteId))
                .list();
        for (TbNoteAttachment attachment : attachmentList) {
            // An attachment that already has an rsid is treated as uploaded and gets no child.
            if (StringUtils.isEmpty(attachment.getRsid())) {
                //附件文件可能以带前缀或不带前缀的名称保存，两者都不存在时跳过
                String fileName = attachment.getFileName();
                if (!StringUtils.isEmpty(fileName) && fileName.startsWith("和笔记附件_")) {
                    fileName = fileName.substring("和笔记附件_".length());
                }
                // Example: for a stored name made of the prefix plus "a.jpg", this first tries
                // relativePath/a.jpg, then relativePath/ with the prefix plus "a.jpg".
                String filePath = attachment.getRelativePath() + "/" + fileName;
                File file = new File(filePath);
                if (!file.exists() || !file.isFile()) {
                    String prefixedName = attachment.getFileName();
                    if (!StringUtils.isEmpty(prefixedName) && !prefixedName.startsWith("和笔记附件_")) {
                        prefixedName = "和笔记附件_" + prefixedName;
                    }
                    String prefixedPath = attachment.getRelativePath() + "/" + prefixedName;
                    File prefixedFile = new File(prefixedPath);
                    if (!prefixedFile.exists() || !prefixedFile.isFile()) {
                        continue;
                    }
                }

                UploadAttachmentTask task = new UploadAttachmentTask(context,
                        account,
                        daoSession,
                        noteApi,
                        this.appNumber,
                        attachment);
                // Links the child so that its reportSubTask calls reach this task's listener.
                task.parentTask = this;
                this.subTasks.add(task);
            }
        }

        LogUtil.debug("SyncTask", this.getTag() + "=>更新笔记任务，笔记ID=" + this.noteId + "，子任务总数=" + this.subTasks.size());
    }

    @Override
    public SyncResult execute() {
        SyncResult result = new SyncResult();
        TbNote note = (TbNote) this.daoSession.getNoteDao().load(this.noteId);
        UpdateNoteRequest request = new UpdateNoteRequest();
        // fromTbNote returns its error instead of throwing it; a non-null error ends the task as a
        // failure before any network call.
        Exception exception = request.fromTbNote(note, this.daoSession);
        if (exception != null) {
            result.setException(exception);
            return result;
        }

        UpdateNoteResponse response = result.execute(this.noteApi.updateNote(request));
        if (response != null) {
            Note remoteNote = response.getData();
            // Server status 0 saves the note as new and status 1 updates it, both after setting
            // the status to 3. Status 2 deletes the local note and its summary, status 3 only
            // marks the note deleted, and other values change nothing.
            switch (remoteNote.getNotestatus()) {
                case 0:
                    remoteNote.setNotestatus(3);
                    SyncNoteListTask.saveNote(this.context, this.daoSession, this.localNote, this.appNumber, remoteNote);
                    break;

                case 1:
                    remoteNote.setNotestatus(3);
                    SyncNoteListTask.updateNote(this.context, this.daoSession, this.localNote, this.appNumber, remoteNote);
                    break;

                case 2: {
                    SyncNoteListTask.deleteNoteLocal(this.context, this.daoSession, this.localNote, remoteNote.getNoteid(), true);
                    SyncNoteListTask.deleteSummary(this.daoSession, remoteNote.getNoteid());
                    break;
                }

                case 3:
                    SyncNoteListTask.markNoteDeleted(this.daoSession, this.appNumber, remoteNote.getNoteid());
                    break;

                default:
                    break;
            }
        } else {
            LogUtil.debug("SyncTask", this.getTag() + "=>更新笔记失败，笔记ID=" + this.noteId +
                    "，错误编码=" + result.getErrorCode() + "，错误信息=" + result.getErrorMessage() + "，异常=" + result.getException());
        }

        // Success reflects only the HTTP call and the status in the response body.
        return result;
    }
}
