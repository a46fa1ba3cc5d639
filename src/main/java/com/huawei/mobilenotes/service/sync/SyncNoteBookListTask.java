/*
 * Sends the user's pending notebook changes to the server and replaces the local notebook tables
 * with the server's reply. execute builds the request from local notebook rows with status 0, 1 or
 * 3 and from notebook-reference rows whose status is not 2, then sends it through NoteApi via
 * SyncResult. On a non-null response it deletes every local notebook and reference row for the
 * user and inserts the returned ones with status 2, which the next request skips. Progress goes to
 * the release log only when the task runs under a parent task.
 */
package com.huawei.mobilenotes.service.sync;

import android.content.Context;

import retrofit2.Call;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.SyncNoteBookRequest;
import com.huawei.mobilenotes.api.note.response.SyncNoteBookResponse;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.TbNoteBook;
import com.huawei.mobilenotes.greendao.TbNoteBookDao;
import com.huawei.mobilenotes.greendao.TbNoteBookRef;
import com.huawei.mobilenotes.greendao.TbNoteBookRefDao;
import com.huawei.mobilenotes.model.note.NoteBook;
import com.huawei.mobilenotes.model.note.NoteBookRef;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SyncNoteBookListTask extends SyncTask {

    /**
     * Scopes every query, delete and reference insert; set once in the constructor.
     */
    private String userPhone;

    public SyncNoteBookListTask(
        Context context, PreferenceHelper preferences, DaoSession daoSession, NoteApi noteApi,
        String userPhone) {
        this(context, preferences, daoSession, noteApi, null, userPhone);
    }

    public SyncNoteBookListTask(
        Context context, PreferenceHelper preferences, DaoSession daoSession, NoteApi noteApi,
        Float maxProgress, String userPhone) {
        super(
            context,
            preferences,
            daoSession,
            noteApi,
            SyncTaskType.SYNC_NOTE_BOOK_LIST,
            null,
            false,
            maxProgress);
        this.userPhone = userPhone;
        // A null or empty phone falls back to the value stored under app_number in the inherited
        // account object, so the task can be built without the caller knowing the user.
        if (StringUtils.isEmpty(userPhone)) {
            this.userPhone = account.getString("app_number");
        }
        LogUtil.debug("SyncTask", getTag() + "=>同步笔记本列表任务，用户号码=" + this.userPhone);
    }

    /**
     * Replaces rather than merges: all rows for userPhone are deleted before the server lists are
     * inserted. An exception at any step is only printed, stops the remaining writes and is not
     * seen by execute, whose result reflects the network outcome alone.
     */
    private void saveNoteBooks(List<NoteBook> noteBooks, List<NoteBookRef> noteBookRefs) {
        try {
            // 1.1& Clear Note Book.
            daoSession
                .getNoteBookDao()
                .queryBuilder()
                .where(TbNoteBookDao.Properties.Userphone.eq(userPhone))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
            // The bulk delete bypasses greenDAO's identity scope, so cached entities are detached
            // here; otherwise later loads could return rows that no longer exist.
            daoSession.getNoteBookDao().detachAll();
            // 1.2& Clear Note Book Ref.

            daoSession
                .getNoteBookRefDao()
                .queryBuilder()
                .where(TbNoteBookRefDao.Properties.UserPhone.eq(userPhone))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
            daoSession.getNoteBookRefDao().detachAll();
            // 2&Insert Note Book.
            if (noteBooks != null && noteBooks.size() > 0) {
                for (NoteBook noteBook : noteBooks) {
                    TbNoteBook tbNoteBook = new TbNoteBook();
                    tbNoteBook.setNotebookId(noteBook.getNotebookId());
                    tbNoteBook.setText(noteBook.getText());
                    // Status 2 marks a row as matching the server; buildRequest's switch falls to
                    // default for it, so it is not sent back.
                    tbNoteBook.setNoteBookStatus(2);
                    // The notebook phone comes from the server data, while reference rows below
                    // take the task's userPhone. The next clear removes only notebooks whose phone
                    // equals userPhone.
                    tbNoteBook.setUserphone(noteBook.getUserphone());
                    tbNoteBook.setIsDefault(noteBook.getIsDefault());
                    tbNoteBook.setSourceNotebookId(noteBook.getSourceNotebookId());
                    tbNoteBook.setParentName(noteBook.getParentName());
                    // Plain insert: a constraint violation throws, and the catch ends the loop,
                    // leaving the remaining notebooks and all references unsaved.
                    daoSession.getNoteBookDao().insert(tbNoteBook);
                }
            }
            // 3&Insert Note Book Ref.
            if (noteBookRefs != null && noteBookRefs.size() > 0) {
                for (NoteBookRef noteBookRef : noteBookRefs) {
                    TbNoteBookRef tbNoteBookRef = new TbNoteBookRef();
                    tbNoteBookRef.setNotebookId(noteBookRef.getNotebookId());
                    tbNoteBookRef.setNoteId(noteBookRef.getNoteId());
                    tbNoteBookRef.setStatus(2);
                    tbNoteBookRef.setUserPhone(userPhone);
                    // insertOrReplace lets a repeated key overwrite the earlier row instead of
                    // throwing.
                    daoSession.getNoteBookRefDao().insertOrReplace(tbNoteBookRef);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SyncNoteBookRequest buildRequest() {
        SyncNoteBookRequest request = new SyncNoteBookRequest();
        // On an exception, the lists already set stay in the request and it is still returned; any
        // list not yet set keeps the request's own initial value.
        try {
            // Notebooks to add, update and delete.
            List<NoteBook> addNoteBooksList = new ArrayList<>();
            List<NoteBook> updateNoteBooksList = new ArrayList<>();
            List<NoteBook> delNoteBooksList = new ArrayList<>();
            // Load local notebooks.
            List<TbNoteBook> tbNoteBooks =
                daoSession
                    .getNoteBookDao()
                    .queryBuilder()
                    .where(TbNoteBookDao.Properties.Userphone.eq(userPhone))
                    .list();
            if (tbNoteBooks.size() != 0) {
                for (TbNoteBook tbNoteBook : tbNoteBooks) {
                    // Status codes: 0 is sent as an add, 1 as a delete, 3 as an update; 2 and any
                    // other value are not sent. For example, rows with statuses 0, 2, 3, 1 yield
                    // one add, one update and one delete.
                    switch (tbNoteBook.getNoteBookStatus()) {
                        case 0: // add
                            NoteBook noteBook = new NoteBook();
                            noteBook.setNotebookId(tbNoteBook.getNotebookId());
                            noteBook.setText(tbNoteBook.getText());
                            noteBook.setIsDefault(tbNoteBook.getIsDefault());
                            noteBook.setSourceNotebookId(tbNoteBook.getSourceNotebookId());
                            noteBook.setParentName(tbNoteBook.getParentName());
                            addNoteBooksList.add(noteBook);
                            break;
                        case 1: // delete
                            NoteBook delnoteBook = new NoteBook();
                            delnoteBook.setNotebookId(tbNoteBook.getNotebookId());
                            delnoteBook.setText(tbNoteBook.getText());
                            delnoteBook.setIsDefault(tbNoteBook.getIsDefault());
                            delnoteBook.setSourceNotebookId(tbNoteBook.getSourceNotebookId());
                            delnoteBook.setParentName(tbNoteBook.getParentName());
                            delNoteBooksList.add(delnoteBook);
                            break;
                        case 3: // update
                            NoteBook updateNoteBook = new NoteBook();
                            updateNoteBook.setNotebookId(tbNoteBook.getNotebookId());
                            updateNoteBook.setText(tbNoteBook.getText());
                            updateNoteBook.setIsDefault(tbNoteBook.getIsDefault());
                            updateNoteBook.setSourceNotebookId(tbNoteBook.getSourceNotebookId());
                            updateNoteBook.setParentName(tbNoteBook.getParentName());
                            updateNoteBooksList.add(updateNoteBook);
                            break;
                        default:
                            break;
                    }
                }
            }
            request.setAddNotebooks(addNoteBooksList);
            request.setDelNotebooks(delNoteBooksList);
            request.setUpdateNotebooks(updateNoteBooksList);
            List<NoteBookRef> noteBookRef = new ArrayList<>();
            List<TbNoteBookRef> tbNoteBookRefs =
                daoSession
                    .getNoteBookRefDao()
                    .queryBuilder()
                    .where(TbNoteBookRefDao.Properties.UserPhone.eq(userPhone),
                        TbNoteBookRefDao.Properties.Status.notEq(Integer.valueOf(2)))
                    .list();

            for (TbNoteBookRef tbNoteBookRef : tbNoteBookRefs) {
                NoteBookRef noteBookRefEntity = new NoteBookRef();
                noteBookRefEntity.setNoteId(tbNoteBookRef.getNoteId());
                noteBookRefEntity.setNotebookId(tbNoteBookRef.getNotebookId());
                noteBookRef.add(noteBookRefEntity);
            }
            request.setNotebookRefs(noteBookRef);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public SyncResult execute() {
        SyncResult results = new SyncResult();
        SyncNoteBookRequest request = buildRequest();
        // parentTask is inherited; these release-log lines appear only for a task running as a
        // step of another task.
        if (parentTask != null) {
            LogUtil.release(
                context, "创建同步笔记本请求，新增笔记本数=" + request.getAddNotebooks().size() + "，删除笔记本数="
                    + request.getDelNotebooks().size() + "，更新笔记本数=" + request.getUpdateNotebooks().size()
                    + "，笔记本关系数=" + request.getNotebookRefs().size());
        }

        Call netCall = noteApi.syncNoteBook(request);
        if (parentTask != null) {
            LogUtil.release(context, "发送同步笔记本请求");
        }
        // A null response is treated as failure, with the error code and message read back from
        // results.
        SyncNoteBookResponse response = (SyncNoteBookResponse) results.execute(netCall);
        if (response != null) {
            if (parentTask != null) {
                LogUtil.release(context, "获取同步笔记本响应成功");
            }
            SyncNoteBookResponse.Data data = response.getData();
            if (parentTask != null) {
                LogUtil.release(
                    context, "开始处理响应数据，笔记本数=" + data.getNotebooks().size() + "，笔记本关系数="
                        + data.getNotebookRefs().size());
            }
            // An empty or null list from the server still clears the user's rows, so the local
            // tables end up empty.
            saveNoteBooks(data.getNotebooks(), data.getNotebookRefs());
            if (parentTask != null) {
                LogUtil.release(context, "完成处理响应数据");
            }
        } else {
            if (parentTask != null) {
                LogUtil.release(context, "获取同步笔记本响应失败");
            }
            LogUtil.debug(
                "SyncTask", getTag() + "=>同步笔记本列表失败，错误编码=" + results.getErrorCode() + "，错误信息="
                    + results.getErrorMessage() + "，异常=" + results.getErrorMessage());
        }
        // Returned on success and failure alike; the caller reads the outcome or error from it.
        return results;
    }
}
