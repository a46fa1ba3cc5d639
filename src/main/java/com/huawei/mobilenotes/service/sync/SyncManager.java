package com.huawei.mobilenotes.service.sync;

import android.content.Context;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.service.sync.SyncTask.SyncTaskInfo;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sync task manager, it takes responsibility for start, stop and cancel all tasks.
 *
 */
public class SyncManager {

    /**
     * Initial synchronization lock, meaning that when the lock object is acquired, all actions that
     * use this lock can't be executed until the lock is released.
     */
    public static final Object LOCK = new Object();

    private Context context;

    private PreferenceHelper preferences;

    private DaoSession daoSession;

    private NoteApi noteApi;

    private SyncService service;

    /**
     * Guarded by LOCK through setActive/isActive. It is true from start() until the queue runs
     * empty or pause() is called. submit() never sets it, so queued tasks wait for start().
     */
    private boolean active;

    private ExecutorService executor;

    /**
     * Tasks to be executed, and if there is a new task need to execute, it will be added to the queue.
     */
    private List<SyncTask> pendingTasks;

    /**
     * Task currently executing.
     */
    private SyncTask currentTask;

    /**
     * String tag of lock.
     */
    private String lockTag;

    /**
     * Task id prefix, generated from the current timestamp.
     */
    private String idPrefix;

    /**
     * Counter appended to the id prefix.
     */
    private int idCounter;

    public SyncManager(
        Context context, PreferenceHelper preferences, DaoSession daoSession,
        NoteApi noteApi) {
        this.context = context;
        this.preferences = preferences;
        this.daoSession = daoSession;
        this.noteApi = noteApi;
        // A single worker thread, so task bodies run one at a time on it.
        executor = Executors.newSingleThreadExecutor();
        pendingTasks = new ArrayList<SyncTask>();
        idPrefix = DateUtils.getCurrentTimestamp();
        idCounter = 1;
    }

    /**
     * Set service
     */
    public void setService(SyncService service) {
        this.service = service;
    }

    /**
     * Set active.
     */
    private void setActive(boolean isActive) {
        synchronized (LOCK) {
            active = isActive;
        }
    }

    /**
     * Get is active.
     */
    private boolean isActive() {
        synchronized (LOCK) {
            return active;
        }
    }

    /**
     * Get context.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Generate task id from the prefix and the counter padded to 5 characters with '0'. When the
     * counter exceeds 99999, a new prefix is generated and the counter is reset to 1.
     *
     * @return the task id to be generated.
     */
    private String nextTaskId() {
        // A counter of 100000 would need six digits, so at that point the prefix is refreshed and
        // counting restarts at 1. Only submit() calls this, under LOCK, which keeps the increment
        // atomic.
        if (idCounter > 99999) {
            idPrefix = DateUtils.getCurrentTimestamp();
            idCounter = 1;
        }
        // Example: a counter of 42 yields the prefix followed by "00042", and the counter becomes
        // 43.
        return idPrefix + StringUtils.padLeft(String.valueOf(idCounter++), 5, '0');
    }

    /**
     * Start the next task, if there is no task to execute, synchronization status will be reset.
     */
    private void startNextTask() {
        // Reached from start() without LOCK and from onTaskFinished() with it. Clearing active on
        // an empty queue means later submissions stay queued until start() is called again.
        if (isActive()) {
            currentTask = pollNextTask();
            if (currentTask == null) {
                setActive(false);
            } else {
                currentTask.start(executor);
            }
        }
    }

    /**
     * Poll out the next one, if there is no task to execute, return null instead.
     *
     * @return the task waiting to be executed, null if there are no pending tasks.
     */
    private SyncTask pollNextTask() {
        synchronized (LOCK) {
            // FIFO: the oldest submission runs first.
            if (pendingTasks.size() > 0) {
                SyncTask task = pendingTasks.get(0);
                pendingTasks.remove(0);
                return task;
            }
            return null;
        }
    }

    /**
     * Submit a task, the queue will add the task to the end.
     *
     * @param task     the task to be submitted.
     */
    public SyncTaskInfo submit(SyncTask task) {
        synchronized (LOCK) {
            // Generate the ID of task.
            String taskId = nextTaskId();
            // Set sync lock.
            task.setSyncLock(LOCK, getLockTag());
            // Set task id to task.
            task.setTaskId(taskId);
            // Set service as listener.
            task.setListener(service);
            // Add task to queue.
            pendingTasks.add(task);
            // Return task information.
            return task.getTaskInfo();
        }
    }

    /**
     * Task completion callback.
     */
    public void onTaskFinished(String taskId) {
        synchronized (LOCK) {
            // Only the finish of the current task clears it and starts the next. A finish for any
            // other id leaves currentTask running alone.
            if (currentTask != null
                && StringUtils.equals(currentTask.getTaskInfo().getTaskId(), taskId)) {
                currentTask = null;
                startNextTask();
            }
        }
    }

    public void start() {
        if (!isActive()) {
            setActive(true);
            startNextTask();
        }
    }

    public void pause() {
        if (isActive()) {
            // Active goes false before the cancel, so the cancelled task's finish does not start
            // another task. Pending tasks stay queued for the next start().
            setActive(false);
            synchronized (LOCK) {
                if (currentTask != null) {
                    cancelTask(currentTask.getTaskInfo().getTaskId());
                }
            }
        }
    }

    public void cancelTask(String taskId) {
        synchronized (LOCK) {
            if (currentTask != null
                && StringUtils.equals(currentTask.getTaskInfo().getTaskId(), taskId)) {
                // The running task is cancelled but left as currentTask; only onTaskFinished
                // clears it.
                currentTask.cancel();
            }
            // The loop does not stop at the first match, so every queued task with this id is
            // removed and cancelled.
            Iterator<SyncTask> iter = pendingTasks.iterator();
            while (iter.hasNext()) {
                SyncTask task = iter.next();
                if (StringUtils.equals(task.getTaskInfo().getTaskId(), taskId)) {
                    iter.remove();
                    task.cancel();
                }
            }
        }
    }

    public void cancelNoteTasks(String noteId) {
        synchronized (LOCK) {
            if (currentTask != null
                && StringUtils.equals(currentTask.getTaskInfo().getNoteId(), noteId)) {
                currentTask.cancel();
            }
            Iterator<SyncTask> iter = pendingTasks.iterator();
            while (iter.hasNext()) {
                SyncTask task = iter.next();
                if (StringUtils.equals(task.getTaskInfo().getNoteId(), noteId)) {
                    iter.remove();
                    task.cancel();
                }
            }
        }
    }

    public void cancelAll() {
        synchronized (LOCK) {
            // Leaves active unchanged.
            if (currentTask != null) {
                currentTask.cancel();
            }
            while (!pendingTasks.isEmpty()) {
                SyncTask task = pendingTasks.get(0);
                pendingTasks.remove(0);
                task.cancel();
            }
        }
    }

    /**
     * Get a lock tag.
     */
    public String getLockTag() {
        // Built once per manager. LOCK is static, so every manager in the process gets the same
        // tag.
        if (StringUtils.isEmpty(lockTag)) {
            lockTag = "SyncLock@" + Integer.toHexString(LOCK.hashCode());
        }
        return lockTag;
    }

    public boolean isRunningNote(String noteId) {
        synchronized (LOCK) {
            // Looks only at the running task; queued tasks for the same note do not count.
            return currentTask != null
                && StringUtils.equals(currentTask.getTaskInfo().getNoteId(), noteId);
        }
    }

    /**
     * @return the DaoSession
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * @return the NoteApi
     */
    public NoteApi getNoteApi() {
        return noteApi;
    }

    /** @return the preferences */
    public PreferenceHelper getPreferences() {
        return preferences;
    }
}
