/*
 * Binds to SyncService when created and mirrors the service's task events to subclasses. The inner
 * connection stores the bound service in the service field and registers itself as the service's
 * listener. Service callbacks are posted to the UI thread and forwarded to the three abstract
 * hooks. Each public sync method forwards to the service while it is bound; otherwise it logs,
 * requests the binding again and returns null, false or nothing, so callers must handle a missing
 * result. onDestroy drops the listener and unbinds the connection.
 */
package com.huawei.mobilenotes.service.sync;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.huawei.mobilenotes.service.sync.SyncTask.SyncResult;
import com.huawei.mobilenotes.service.sync.SyncTask.SyncTaskInfo;
import com.huawei.mobilenotes.service.sync.SyncTask.SyncTaskListener;
import com.huawei.mobilenotes.ui.base.BaseActivity;
import com.huawei.mobilenotes.util.LogUtil;

import java.util.List;

/**
 * Base activity that binds to <code>SyncService</code> and dispatches the state of sync tasks to
 * its subclasses.
 *
 */
public abstract class SyncActivity extends BaseActivity {

    /**
     * Service connection to <code>SyncService</code>, it implements <code>SyncTaskListener</code> so
     * that it can monitor and dispatch the state of sync task through sub methods.
     */
    private class SyncServiceConnection implements ServiceConnection, SyncTaskListener {

        private void dispatchTaskStarted(SyncTaskInfo taskInfo) {
            SyncActivity.this.onTaskStarted(taskInfo);
        }

        /**
         * Arguments pass through in the same positions they were received in, so whatever the
         * service sends first reaches the subclass hook's first parameter, whatever the names here
         * say.
         */
        private void dispatchSubTaskDone(SyncTaskInfo subTaskInfo, SyncTaskInfo taskInfo,
            int progress) {
            SyncActivity.this.onSubTaskDone(subTaskInfo, taskInfo, progress);
        }

        private void dispatchTaskDone(SyncTaskInfo taskInfo, SyncResult results) {
            SyncActivity.this.onTaskDone(taskInfo, results);
        }

        @Override
        public void onTaskStarted(final SyncTaskInfo taskInfo) {
            // The bound check runs on the calling thread before posting. An event arriving after
            // the connection is lost is only logged, and the subclass never hears of it.
            if (service != null) {
                // runOnUiThread runs the lambda at once when already on the main thread and posts
                // it otherwise, so subclass hooks may touch views.
                runOnUiThread(() -> dispatchTaskStarted(taskInfo));
            } else {
                LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，开始同步无法处理");
            }
        }

        @Override
        public void onSubTaskDone(
            final SyncTaskInfo taskInfo, final SyncTaskInfo subTaskInfo, final int progress) {
            if (service != null) {
                runOnUiThread(() -> dispatchSubTaskDone(taskInfo, subTaskInfo, progress));
            } else {
                LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，完成步骤无法处理");
            }
        }

        @Override
        public void onTaskDone(final SyncTaskInfo taskInfo, final SyncResult results) {
            if (service != null) {
                runOnUiThread(() -> dispatchTaskDone(taskInfo, results));
            } else {
                LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，完成同步无法处理");
            }
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast holds only for a binder from the in-process service; any other IBinder
            // would throw ClassCastException here.
            SyncService.LocalBinder binder = (SyncService.LocalBinder) iBinder;
            service = binder.getService();
            // Listener registration follows the binding: it is added here and removed in
            // onServiceDisconnected or onDestroy.
            service.addListener(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Android calls this when the service's process is lost, not on unbindService. Once
            // service is cleared, later callbacks take their logging branch.
            service.removeListener(this);
            service = null;
        }
    }

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; every forwarding method
     * tests it to decide between calling the service and rebinding.
     */
    private SyncService service;

    private SyncServiceConnection connection;

    /**
     * The three hooks are invoked on the UI thread through the connection, and only while the
     * service is bound.
     */
    public abstract void onTaskStarted(SyncTaskInfo taskInfo);

    public abstract void onSubTaskDone(
        SyncTaskInfo taskInfo, SyncTaskInfo subTaskInfo, int progress);

    public abstract void onTaskDone(SyncTaskInfo taskInfo, SyncResult results);

    /**
     * Synchronize the notebook list.
     */
    public SyncTaskInfo syncAll(boolean isTimerSync) {
        // Binding is asynchronous, so a call made right after onCreate but before
        // onServiceConnected returns null. In that case no task was queued, and another bind is
        // requested for a later retry.
        if (service != null) {
            return service.syncAll(isTimerSync);
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法同步笔记本列表");
            bindService(new Intent(this, SyncService.class), connection, BIND_AUTO_CREATE);
            return null;
        }
    }

    /**
     * Synchronize the notebook list.
     */
    public SyncTaskInfo fullSync() {
        if (service != null) {
            return service.fullSync();
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法同步笔记本列表");
            bindService(new Intent(this, SyncService.class), connection, BIND_AUTO_CREATE);
            return null;
        }
    }

    /**
     * Synchronize the to-do list.
     */
    public SyncTaskInfo incrementalSync() {
        if (service != null) {
            return service.incrementalSync();
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法同步待办列表");
            bindService(new Intent(this, SyncService.class), connection, BIND_AUTO_CREATE);

            return null;
        }
    }

    /**
     * Update a note.
     */
    public SyncTaskInfo updateNote(String noteId) {
        if (service != null) {
            return service.updateNote(noteId);
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法更新笔记");
            bindService(new Intent(this, SyncService.class), connection, BIND_AUTO_CREATE);

            return null;
        }
    }

    /**
     * Create a note.
     */
    public SyncTaskInfo createNote(String noteId) {
        if (service != null) {
            return service.createNote(noteId);
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法创建笔记");
            bindService(new Intent(this, SyncService.class), connection, BIND_AUTO_CREATE);

            return null;
        }
    }

    /**
     * Delete a note.
     */
    public SyncTaskInfo deleteNote(String noteId) {
        if (service != null) {
            return service.deleteNote(noteId);
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法删除笔记");
            bindService(new Intent(this, SyncService.class), connection, BIND_AUTO_CREATE);

            return null;
        }
    }

    /**
     * Delete a list of note.
     */
    public SyncTaskInfo deleteNotes(List<String> idList) {
        if (service != null) {
            return service.deleteNotes(idList);
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法删除笔记列表");
            bindService(new Intent(this, SyncService.class), connection, BIND_AUTO_CREATE);

            return null;
        }
    }

    /**
     * Suspend all tasks in synchronize task queue.
     */
    public void pauseSync() {
        if (service != null) {
            // When unbound, the pause is neither applied nor remembered; only a bind is requested.
            service.pauseSync();
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法取消所有任务");
            bindService(new Intent(this, SyncService.class), connection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Determine whether the specified note is being synchronized.
     */
    public boolean isSyncing(String noteId) {
        if (service != null) {
            return service.isSyncing(noteId);
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法判断笔记是否正在同步");
            bindService(new Intent(this, SyncService.class), connection, BIND_AUTO_CREATE);

            // An unbound service yields false, which callers cannot tell apart from a note that is
            // not syncing.
            return false;
        }
    }

    /**
     * Whether the service is bound.
     */
    public boolean isServiceBound() {
        // Reflects only whether onServiceConnected has run without a later disconnect; onDestroy
        // does not clear this field.
        return service != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize service connection.
        connection = new SyncServiceConnection();
        // Bind to service after creating.
        bindService(new Intent(this, SyncService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Guards against onDestroy running without onCreate having created the connection, since
        // unbinding a never-bound connection throws IllegalArgumentException.
        if (connection != null) {
            // unbindService does not trigger onServiceDisconnected, so the listener must be
            // removed here or the service would keep calling into a destroyed activity.
            if (service != null) {
                service.removeListener(connection);
            }
            unbindService(connection);
        }

        super.onDestroy();
    }

}
