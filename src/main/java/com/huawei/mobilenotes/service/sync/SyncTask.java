/*
 * Runs one sync job on a single executor thread, after first running each of its child jobs, and
 * reports progress to a listener. run() calls every child's execute() directly in list order and
 * stops at the first result that is not a success; only then does it call its own execute(), and
 * children never go through their own run(). setSyncLock and setTaskId copy the shared monitor and
 * the task ID down the whole child tree. The monitor must be set before start, cancel, isCancelled
 * or run, because each of them synchronizes on it. The finished flag is read and written only
 * under that monitor, so cancel() and run() can race and onTaskDone still fires at most once.
 */
package com.huawei.mobilenotes.service.sync;

import android.content.Context;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.response.BaseResponse;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public abstract class SyncTask implements Runnable {

    protected Context context;
    protected PreferenceHelper account;
    protected DaoSession daoSession;
    protected NoteApi noteApi;
    private SyncTaskType taskType;
    private String noteId;
    private boolean reportResult;
    protected SyncTask parentTask;
    protected List<SyncTask> subTasks;
    /**
     * Monitor shared by a whole task tree through setSyncLock; it guards cancelled, runningFuture
     * and finished.
     */
    private Object lock;
    private boolean cancelled;
    /**
     * Set by start() only when the task is not cancelled; cancel() interrupts it and then clears
     * it.
     */
    private Future runningFuture;
    private SyncTaskInfo taskInfo;
    protected float progress;
    /**
     * The constructor keeps this between 0 and 100.
     */
    protected float maxProgress;
    /**
     * Count of successful children reported so far; it is pre-incremented, so the first success is
     * reported as 1.
     */
    private int completedCount;
    /**
     * Becomes true once, under the lock, right before the single onTaskDone call.
     */
    private boolean finished;
    private SyncTaskListener listener;
    private String tag;

    public enum SyncTaskType {
        CREATE_NOTE,
        DELETE_NOTE,
        UPDATE_NOTE,
        SYNC_NOTE_BOOK_LIST,
        SYNC_NOTE_LIST,
        UPLOAD_ATTACHMENT, SYNC_TODO_LIST
    }

    /**
     * Does not set the lock, the task ID or subTasks: subclasses fill subTasks, and start() needs
     * setSyncLock to have been called first.
     */
    public SyncTask(Context context,
                    PreferenceHelper account,
                    DaoSession daoSession,
                    NoteApi noteApi,
                    SyncTaskType taskType,
                    String noteId,
                    boolean reportResult,
                    Float maxProgress) {
        this.context = context;
        this.account = account;
        this.daoSession = daoSession;
        this.noteApi = noteApi;
        this.taskType = taskType;
        this.noteId = noteId;
        this.reportResult = reportResult;

        this.progress = 0.0f;
        // Clamps maxProgress to 0..100 and defaults it to 100 when null; for example, 150 becomes
        // 100 and -5 becomes 0.
        if (maxProgress != null) {
            if (maxProgress < 0.0f) {
                this.maxProgress = 0.0f;
            } else if (maxProgress > 100.0f) {
                this.maxProgress = 100.0f;
            } else {
                this.maxProgress = maxProgress.floatValue();
            }
        } else {
            this.maxProgress = 100.0f;
        }
        this.completedCount = 0;
    }

    private void handleResult(SyncResult syncResult) {
        if (this.reportResult) {
            if (this.taskType == SyncTaskType.SYNC_NOTE_LIST) {
            }
        }
    }

    /**
     * Does the task's own work on the calling thread; run() wraps any exception thrown here into a
     * failed SyncResult.
     */
    public abstract SyncResult execute();

    public void setListener(SyncTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Walks up the parentTask links to the root, which increments its own completedCount and
     * notifies its listener; a root with no listener drops the report. The root's counter is
     * shared with run(), so counts from both paths form one sequence.
     */
    protected void reportSubTask(SyncTaskInfo subTaskInfo) {
        if (this.parentTask == null) {
            if (this.listener != null) {
                this.listener.onSubTaskDone(this.taskInfo, subTaskInfo, ++this.completedCount);
            }
        } else {
            this.parentTask.reportSubTask(subTaskInfo);
        }
    }

    /**
     * Recurses so that every descendant synchronizes on the same object; children added to
     * subTasks after this call get no lock.
     */
    public void setSyncLock(final Object lock, String lockName) {
        this.lock = lock;
        LogUtil.debug("SyncTask", this.getTag() + "=>设置同步锁，锁名称=" + lockName);
        if (this.subTasks != null) {
            for (SyncTask child : this.subTasks) {
                child.setSyncLock(lock, lockName);
            }
        }
    }

    /**
     * Each child gets a SyncTaskInfo with the same task ID but its own type and note ID; until
     * this is called, taskInfo is null and listener callbacks receive null.
     */
    public void setTaskId(String taskId) {
        this.taskInfo = new SyncTaskInfo(this.taskType, taskId, this.noteId);
        LogUtil.debug("SyncTask", this.getTag() + "=>设置任务信息，任务ID=" + taskId + "，笔记ID=" + this.noteId);
        if (this.subTasks != null) {
            for (SyncTask child : this.subTasks) {
                child.setTaskId(taskId);
            }
        }
    }

    /**
     * The check and the submit hold the same lock as cancel(): if cancel() ran first, nothing is
     * submitted, and if start() ran first, cancel() finds runningFuture and cancels it.
     */
    public void start(ExecutorService executor) {
        synchronized (this.lock) {
            if (!this.cancelled) {
                this.runningFuture = executor.submit(this);
            }
        }
    }

    public SyncTaskInfo getTaskInfo() {
        return this.taskInfo;
    }

    /**
     * Built lazily from hashCode() in hex, e.g. "SyncTask@1b6d3586", and reused afterwards.
     */
    public String getTag() {
        if (StringUtils.isEmpty(this.tag)) {
            this.tag = "SyncTask@" + Integer.toHexString(this.hashCode());
        }
        return this.tag;
    }

    protected boolean isCancelled() {
        synchronized (this.lock) {
            return this.cancelled;
        }
    }

    /**
     * Can be called from any thread, before or during run(). If nothing has been reported yet, it
     * reports a cancelled result at once, so when run() later finishes it finds finished set and
     * stays silent.
     */
    public void cancel() {
        synchronized (this.lock) {
            this.cancelled = true;

            if (this.runningFuture != null) {
                // Passing true interrupts the running thread; execute() notices this only if its
                // blocking calls respond to interruption.
                this.runningFuture.cancel(true);
                this.runningFuture = null;
            }

            if (!this.finished) {
                this.finished = true;
                SyncResult syncResult = new SyncResult();
                syncResult.setCancelled(true);
                if (this.taskType == SyncTaskType.SYNC_NOTE_LIST) {
                    LogUtil.release(this.context, "完成同步笔记列表任务，任务结果=" + syncResult);
                }
                if (this.listener != null) {
                    this.listener.onTaskDone(this.taskInfo, syncResult);
                }
            }
        }
    }

    /**
     * Reports the start, runs the children and then itself, and ends by emitting one onTaskDone
     * unless cancel() already did. Example: with three children where the second fails, the
     * listener gets onSubTaskDone with count 1, then onTaskDone carrying the second child's
     * result; the third child and this task's execute() never run.
     */
    public void run() {
        SyncResult syncResult;

        if (this.taskType == SyncTaskType.SYNC_NOTE_LIST) {
            LogUtil.release(this.context, "开始同步笔记列表任务，任务ID=" + this.taskInfo.getTaskId());
        }

        if (this.listener != null) {
            this.listener.onTaskStarted(this.taskInfo);
        }

        //首先执行所有子任务
        if (this.subTasks != null && this.subTasks.size() > 0) {
            for (SyncTask task : this.subTasks) {
                // Cancellation is checked before each child, so a child that is already running
                // finishes its execute() before the loop notices.
                if (this.isCancelled()) {
                    //lock
                    synchronized (this.lock) {
                        if (!this.finished) {
                            this.finished = true;
                            SyncResult result = new SyncResult();
                            result.setCancelled(true);
                            this.handleResult(result);
                            if (this.taskType == SyncTaskType.SYNC_NOTE_LIST) {
                                LogUtil.release(this.context, "完成同步笔记列表任务，任务结果=" + result);
                            }
                            if (this.listener != null) {
                                this.listener.onTaskDone(this.taskInfo, result);
                            }
                        }
                    }
                    return;
                }

                try {
                    // Children run inline on this thread; their own listener, lock and finished
                    // flag are not used here.
                    syncResult = task.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    syncResult = new SyncResult();
                    syncResult.setException(e);
                    LogUtil.debug("SyncTask", this.getTag() + "=>执行子任务失败，任务ID=" + this.taskInfo.getTaskId() + "，异常=" + syncResult.getException());
                }

                // Any result that is not a success, whether an error code, an exception or a
                // cancellation, skips the remaining children and this task's own execute().
                if (syncResult.isSuccess()) {
                    if (this.listener != null) {
                        // Reports the child's info with the incremented count; for example, the
                        // second success passes 2.
                        this.listener.onSubTaskDone(this.taskInfo, task.getTaskInfo(), ++this.completedCount);
                    }
                } else {
                    //lock
                    synchronized (this.lock) {
                        if (!this.finished) {
                            this.finished = true;
                            this.handleResult(syncResult);
                            if (this.taskType == SyncTaskType.SYNC_NOTE_LIST) {
                                LogUtil.release(this.context, "完成同步笔记列表任务，任务结果=" + syncResult);
                            }
                            if (this.listener != null) {
                                this.listener.onTaskDone(this.taskInfo, syncResult);
                            }
                        }
                    }
                    return;
                }
            }
        }

        //如果已经取消则直接跳出
        if (this.isCancelled()) {
            //lock
            synchronized (this.lock) {
                if (!this.finished) {
                    this.finished = true;
                    SyncResult result = new SyncResult();
                    result.setCancelled(true);
                    this.handleResult(result);
                    if (this.taskType == SyncTaskType.SYNC_NOTE_LIST) {
                        LogUtil.release(this.context, "完成同步笔记列表任务，任务结果=" + result);
                    }
                    if (this.listener != null) {
                        this.listener.onTaskDone(this.taskInfo, result);
                    }
                }
            }
            return;
        }

        //执行自身逻辑
        try {
            // Reached only when every child succeeded and no cancel was seen before this point.
            syncResult = this.execute();
        } catch (Exception e) {
            e.printStackTrace();
            syncResult = new SyncResult();
            syncResult.setException(e);
            LogUtil.debug("SyncTask", this.getTag() + "=>执行任务失败，任务ID=" + this.taskInfo.getTaskId() + "，异常=" + syncResult.getException());
        }

        //lock
        synchronized (this.lock) {
            // finished is already true if cancel() ran during execute(); this result is then
            // dropped without a callback.
            if (!this.finished) {
                this.finished = true;
                this.handleResult(syncResult);
                if (this.taskType == SyncTaskType.SYNC_NOTE_LIST) {
                    LogUtil.release(this.context, "完成同步笔记列表任务，任务结果=" + syncResult);
                }
                if (this.listener != null) {
                    this.listener.onTaskDone(this.taskInfo, syncResult);
                }
            }
        }
    }

    public interface SyncTaskListener {
        void onTaskStarted(final SyncTaskInfo taskInfo);

        void onSubTaskDone(final SyncTaskInfo taskInfo, final SyncTaskInfo subTaskInfo, final int completedSubTaskCount);

        void onTaskDone(final SyncTaskInfo taskInfo, final SyncResult syncResult);
    }

    /**
     * Identity of a task as passed to listener callbacks; it has no setters.
     */
    public static class SyncTaskInfo {
        public SyncTaskInfo(SyncTaskType type, String taskId, String noteId) {
            this.type = type;
            this.taskId = taskId;
            this.noteId = noteId;
        }

        private SyncTaskType type;
        private String taskId;
        private String noteId;

        public SyncTaskType getType() {
            return this.type;
        }

        public String getTaskId() {
            return this.taskId;
        }

        public String getNoteId() {
            return this.noteId;
        }

        @Override
        public String toString() {
            return "{" +
                    "任务类型=" + this.type +
                    "，任务ID=" + this.taskId +
                    "，笔记ID=" + this.noteId +
                    "}";
        }
    }


    //支持基于泛型的HttpResponse处理

    public static class SyncResult {

        /**
         * A new result counts as a failure. The setters keep success apart from a cancellation and
         * from a non-null exception.
         */
        private boolean isSuccess;
        private boolean isCancelled;
        private Exception exception;
        private String errorCode;
        private String errorMessage;

        public SyncResult() {
            this.isSuccess = false;
            this.isCancelled = false;
            this.exception = null;
            this.errorCode = null;
            this.errorMessage = null;
        }

        public void setException(Exception exception) {
            this.exception = exception;
            if (this.exception != null) {
                this.isSuccess = false;
            }
        }

        /**
         * setSuccess(true) clears the cancelled flag and the exception; setSuccess(false) leaves
         * them unchanged.
         */
        public void setSuccess(boolean success) {
            this.isSuccess = success;
            if (this.isSuccess) {
                this.isCancelled = false;
                this.exception = null;
            }
        }

        public boolean isSuccess() {
            return this.isSuccess;
        }

        /**
         * setCancelled(false) does not restore success.
         */
        public void setCancelled(boolean cancelled) {
            this.isCancelled = cancelled;
            if (this.isCancelled) {
                this.isSuccess = false;
            }
        }

        public boolean isCancelled() {
            return this.isCancelled;
        }

        public Exception getException() {
            return this.exception;
        }

        public String getErrorCode() {
            return this.errorCode;
        }

        public String getErrorMessage() {
            return this.errorMessage;
        }

        /**
         * Resets every field, so one instance reflects only the latest call. It returns the typed
         * response only when netResponse.isSuccessful() and the body's isSuccess() are both true.
         * Otherwise it returns null with either errorCode and errorMessage set, or exception set. It
         * catches every Exception and never rethrows. If netResponse.body() yields null, the resulting
         * NullPointerException is stored in exception.
         */
        public <T extends BaseResponse> T execute(Call<T> call) {
            this.isSuccess = false;
            this.isCancelled = false;
            this.exception = null;
            this.errorCode = null;
            this.errorMessage = null;

            try {
                // Retrofit's Call.execute() blocks this thread until the HTTP exchange ends, and a
                // Call can be executed only once.
                Response netResponse = call.execute();
                if (netResponse.isSuccessful()) {
                    BaseResponse response = (BaseResponse) netResponse.body();
                    if (response.isSuccess()) {
                        this.isSuccess = true;
                        // errorCode is copied even on success, while errorMessage stays null.
                        this.errorCode = response.getErrorCode();
                        return (T) response;
                    }

                    this.errorCode = response.getErrorCode();
                    this.errorMessage = response.getErrorMessage();
                    return null;
                }

                // A non-2xx status is stored as an exception; for example, status 500 gives the
                // message "HTTP status code is 500".
                this.exception = new Exception("HTTP status code is " + netResponse.code());
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                this.exception = e;
                return null;
            }
        }

        @Override
        public String toString() {
            return "{" +
                    "是否成功=" + this.isSuccess +
                    "，是否取消=" + this.isCancelled +
                    "，错误编码=" + this.errorCode +
                    "，错误信息=" + this.errorMessage +
                    "，异常=" + this.exception +
                    "}";
        }
    }
}
