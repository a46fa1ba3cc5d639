/*
 * Sync task that uploads a note's new attachments and then creates the note on the server. The
 * constructor queries the note's attachments and keeps those that have no rsid and whose file can
 * be found on disk. Each kept attachment becomes an UploadAttachmentTask child. The execute method
 * loads the note, builds a CreateNoteRequest from it and sends it through NoteApi, then calls
 * SyncNoteListTask.markNoteDeleted on a non-null response.
 */
package com.huawei.mobilenotes.service.sync;

import android.content.Context;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.CreateNoteRequest;
import com.huawei.mobilenotes.api.note.response.CreateNoteResponse;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.TbNoteAttachment;
import com.huawei.mobilenotes.greendao.TbNoteAttachmentDao;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * @Note 创建笔记任务
 */

public class CreateNoteTask extends SyncTask {
    /**
     * The note id is kept by this class for the lookup in execute and for logging.
     */
    private String noteId2;

    public CreateNoteTask(Context context,
                          PreferenceHelper preferences,
                          DaoSession noteDao,
                          NoteApi noteApi,
                          String noteId) {
        super(context, preferences, noteDao, noteApi, SyncTaskType.CREATE_NOTE, noteId, false, null);

        String account = preferences.getString("app_number");
        this.noteId2 = noteId;
        subTasks = new ArrayList<>();
        // 获取所有附件
        // 创建附件同步任务
        for (TbNoteAttachment attachment : noteDao.getNoteAttachmentDao().queryBuilder()
                .where(TbNoteAttachmentDao.Properties.NoteId.eq(noteId)).list()) {
            // 不存在Rsid时才需要上传
            if (StringUtils.isEmpty(attachment.getRsid())) {
                String fileName = attachment.getFileName();
                // The name without the attachment prefix is tried first: for 和笔记附件_a.jpg the path
                // checked is relativePath/a.jpg, while a.jpg is checked unchanged.
                if (!StringUtils.isEmpty(fileName) && fileName.startsWith("和笔记附件_")) {
                    fileName = fileName.substring("和笔记附件_".length());
                }
                // 获取文件的路径
                File file = new File(attachment.getRelativePath() + "/" + fileName);
                // Fallback to the prefixed name, so a.jpg is retried as relativePath/和笔记附件_a.jpg.
                // If neither path is a regular file, the attachment gets no upload task.
                if (!file.exists() || !file.isFile()) {
                    fileName = attachment.getFileName();
                    if (!StringUtils.isEmpty(fileName) && !fileName.startsWith("和笔记附件_")) {
                        fileName = "和笔记附件_" + fileName;
                    }
                    // 若该路径不存在则继续判空是否是文件附件路径
                    file = new File(attachment.getRelativePath() + "/" + fileName);
                    if (!file.exists() || !file.isFile()) {
                        continue;
                    }
                }
                // 如果是文件，则完成添加附件
                UploadAttachmentTask task = new UploadAttachmentTask(context, preferences, noteDao, noteApi, account, attachment);
                task.parentTask = this;
                subTasks.add(task);
            }
        }
        LogUtil.debug(SyncTask.class.getSimpleName(),getTag() + "=>创建笔记任务，笔记ID=" + this.noteId2 + "，子任务总数=" + subTasks.size());
    }


    @Override
    public SyncResult execute() {
        SyncResult result = new SyncResult();
        //获取要操作的笔记
        TbNote note = daoSession.getNoteDao().load(noteId2);
        // Status 3 ends the task as successful without any network request.
        if (note.getNoteStatus() == 3) {
            result.setSuccess(true);
            return result;
        }
        //构造创建便签的请求
        CreateNoteRequest request = new CreateNoteRequest();
        Exception ex = request.fromTbNote(note, daoSession);
        // fromTbNote reports failure by returning an exception rather than throwing, so the
        // exception is stored on the result and the request is skipped.
        if(ex!=null){//处理异常
            result.setException(ex);
            return result;
        }
        //发请求创建笔记
        CreateNoteResponse response = result.execute(noteApi.createNote(request));
        // A null response means the call failed, and the error code, message and exception read
        // from result are logged.
        if(response != null){
            SyncNoteListTask.markNoteDeleted(daoSession,note.getNoteId(),noteId2);
        }else {
            LogUtil.debug(SyncTask.class.getSimpleName(),getTag() + "=>创建笔记失败，笔记ID=" + this.noteId2 + "，错误编码=" + result.getErrorCode() + "，错误信息=" + result.getErrorMessage() + "，异常=" + result.getException());
        }
        return result;
    }
}
