/*
 * Bound Android service that fronts a SyncManager. Clients obtain it through LocalBinder and call
 * methods that build note or list sync tasks, and each task is queued on the manager and started
 * at once. The service is also the tasks' listener: it passes start, step and finish events to
 * registered listeners, tells the manager when a task finishes, and refreshes the widget list
 * after certain task types. Context, API, database and preferences all come from the manager, and
 * destroying or removing the service cancels all tasks.
 */
package com.huawei.mobilenotes.service.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.service.widget.WidgetListUpdateService;

import dagger.android.DaggerService;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步服务
 */

public class SyncService extends DaggerService implements SyncTask.SyncTaskListener {
    /**
     * Both fields are package-private so injection can set them. They are filled during
     * super.onCreate, before onCreate passes this service to the manager.
     */
    AttachmentPaths noteOperator;
    SyncManager manager;
    /**
     * Created in onCreate and set to null on destroy or task removal, so onBind afterwards returns
     * null.
     */
    private LocalBinder binder;
    /**
     * Created in onCreate; addListener ignores null, while removeListener removes the given object
     * if present.
     */
    private List<SyncTask.SyncTaskListener> listeners;
    private String tag;

    /**
     * 执行同步任务
     */
    private SyncTask.SyncTaskInfo executeTask(SyncTask task) {
        // The manager queues the task first and then starts; the returned info describes the
        // submitted task.
        SyncTask.SyncTaskInfo info = manager.submit(task);
        manager.start();
        return info;
    }

    public void addListener(SyncTask.SyncTaskListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Only asks the manager to cancel tasks for this note; no flag is set here.
     */
    private void markSyncing(String noteId) {
        manager.cancelNoteTasks(noteId);
    }

    /*创建删除还有更新*/
    public SyncTask.SyncTaskInfo createNote(String noteId) {
        // Tasks still queued or running for the note are cancelled before the new one is
        // submitted.
        markSyncing(noteId);
        return executeTask(new CreateNoteTask(getContext(),getPreferences(),getNoteDao(),getNoteApi(),noteId));
    }
    public SyncTask.SyncTaskInfo deleteNote(String noteId) {
        markSyncing(noteId);
        return executeTask(new DeleteNoteTask(getContext(),getPreferences(),getNoteDao(),getNoteApi(),noteOperator,noteId));
    }
    public SyncTask.SyncTaskInfo updateNote(String noteId) {
        markSyncing(noteId);
        return executeTask(new UpdateNoteTask(getContext(),getPreferences(),getNoteDao(),getNoteApi(),noteOperator,noteId));
    }

    /**
     * 删除多个笔记
     */
    public SyncTask.SyncTaskInfo deleteNotes(List<String> noteId) {
        // Tasks of every id are cancelled before the single batch task is built; a null list
        // throws here.
        for(String note : noteId){
            markSyncing(note);
        }
        return executeTask(new DeleteNoteTask(getContext(),getPreferences(),getNoteDao(),getNoteApi(),noteOperator,noteId));
    }

    public SyncTask.SyncTaskInfo syncAll(boolean deleteLocalData) {
        // deleteLocalData is passed straight to SyncNoteListTask; unlike the note methods, no
        // earlier tasks are cancelled first.
        return executeTask(new SyncNoteListTask(getContext(),getPreferences(),getNoteDao(),getNoteApi(),noteOperator,deleteLocalData));
    }

    public SyncTask.SyncTaskInfo fullSync() {
        // Submits a SyncNoteBookListTask with a null last argument; no task is cancelled
        // beforehand.
        return executeTask(new SyncNoteBookListTask(getContext(),getPreferences(),getNoteDao(),getNoteApi(),null));
    }

    public SyncTask.SyncTaskInfo incrementalSync() {
        // Submits a SyncTodoTask the same way as fullSync.
        return executeTask(new SyncTodoTask(getContext(),getPreferences(),getNoteDao(),getNoteApi(),null));
    }

    public String getTag() {
        // Built once and cached from the class name and hex hash code, for example
        // SyncService@1b2c3d.
        if (StringUtils.isEmpty(tag)) {
            tag = SyncService.class.getSimpleName() + "@" + Integer.toHexString(hashCode());
        }
        return tag;
    }

    public boolean isSyncing(String noteId) {
        // True while the manager reports a task for this note as running.
        return manager.isRunningNote(noteId);
    }

    public void pauseSync() {
        manager.pause();
    }

    public void removeListener(SyncTask.SyncTaskListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onTaskStarted(SyncTask.SyncTaskInfo task) {
        for (SyncTask.SyncTaskListener listener : listeners) {
            listener.onTaskStarted(task);
        }
        LogUtil.debug(SyncService.class.getSimpleName(),getTag() + "=>开始同步，任务信息=" + task.toString());
    }

    @Override
    public void onSubTaskDone(SyncTask.SyncTaskInfo task, SyncTask.SyncTaskInfo subTask, int count) {
        for (SyncTask.SyncTaskListener listener : listeners) {
            listener.onSubTaskDone(task,subTask,count);
        }
        LogUtil.debug(SyncService.class.getSimpleName(),getTag() + "=>完成步骤，任务信息=" + task.toString() + "，步骤信息=" + subTask + "，步骤数=" + count);
        // The widget list is refreshed on every step of a note-list or notebook-list sync, without
        // checking any result.
        if(task.getType() == SyncTask.SyncTaskType.SYNC_NOTE_LIST||task.getType() == SyncTask.SyncTaskType.SYNC_NOTE_BOOK_LIST){
            WidgetListUpdateService.updateWidgetList(getContext());
        }
    }

    @Override
    public void onTaskDone(SyncTask.SyncTaskInfo task, SyncTask.SyncResult result) {
        // The task leaves the manager, and the next one starts, before listeners run, whether it
        // succeeded or not.
        manager.onTaskFinished(task.getTaskId());
        for (SyncTask.SyncTaskListener listener : listeners) {
            listener.onTaskDone(task,result);
        }
        LogUtil.debug(SyncService.class.getSimpleName(),getTag() + "=>完成同步，任务信息=" + task.toString() + "，任务结果=" + result);
        // Only successful runs of the four note-changing and note-list types refresh the widget;
        // failed tasks and other types do not.
        if (result.isSuccess()) {
            if(task.getType() == SyncTask.SyncTaskType.SYNC_NOTE_LIST||task.getType() == SyncTask.SyncTaskType.CREATE_NOTE
                    ||task.getType() == SyncTask.SyncTaskType.UPDATE_NOTE ||task.getType() == SyncTask.SyncTaskType.DELETE_NOTE){
                WidgetListUpdateService.updateWidgetList(getContext());
            }
        }
    }

    public Context getContext() {
        return manager.getContext();
    }

    public NoteApi getNoteApi() {
        return manager.getNoteApi();
    }

    public DaoSession getNoteDao() {
        return manager.getDaoSession();
    }

    public PreferenceHelper getPreferences() {
        return manager.getPreferences();
    }

    public void stopSync() {
        manager.cancelAll();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.debug(SyncService.class.getSimpleName(),getTag() + "=>onBind()，intent=" + intent);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new LocalBinder();
        listeners = new ArrayList<>();
        // Registers this service with the manager after super.onCreate has injected the manager.
        manager.setService(this);
        LogUtil.debug(SyncService.class.getSimpleName(),getTag() + "=>SyncService()");
    }

    @Override
    public void onDestroy() {
        // Cancels all manager tasks before the binder is dropped.
        stopSync();
        binder = null;
        LogUtil.debug(SyncService.class.getSimpleName(),getTag() + "=>onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Same teardown as onDestroy, run when the app's task is removed.
        stopSync();
        binder = null;
        LogUtil.debug(SyncService.class.getSimpleName(),getTag() + "=>onTaskRemoved()，rootIntent=" + rootIntent);
        super.onTaskRemoved(rootIntent);
    }


    public class LocalBinder extends Binder {
        public SyncService getService() {
            return SyncService.this;
        }
    }
}
