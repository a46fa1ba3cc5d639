package com.huawei.mobilenotes.ui.todo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.data.NotesDatabaseAccess;
import com.huawei.mobilenotes.data.Todo;
import com.huawei.mobilenotes.data.TodoTask2;
import com.huawei.mobilenotes.data.UserInfoHelper;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.TbTodoMissionDao;
import com.huawei.mobilenotes.greendao.TbTodoTaskDao;
import com.huawei.mobilenotes.greendao.TbTodoMission;
import com.huawei.mobilenotes.greendao.TbTodoTask;
import com.huawei.mobilenotes.greendao.SyncStateEntity;
import com.huawei.mobilenotes.model.todo.TodoMission;
import com.huawei.mobilenotes.model.todo.TodoTask;
import com.huawei.mobilenotes.service.sync.SyncTask;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import com.trello.rxlifecycle2.android.FragmentEvent;

public class TodoListPresenter implements TodoContract.TodoView {
    /**
     * Set by attachView and cleared by onComplete; showSyncDetail is the only method that checks
     * it for null.
     */
    private TodoContract.TodoPresenter view;
    private MainActivity activity;
    private NoteApplication app;
    private DaoSession daoSession;
    private PreferenceHelper prefs;
    private SQLiteDatabase database;
    /**
     * Local settings row for userPhone, loaded in attachView; when getIsautosync() is 0, edits
     * start a background sync.
     */
    private SyncStateEntity settings;
    /**
     * The queued task the service reported as running, set by showSyncStatus and cleared by
     * showSyncDetail; null means nothing of ours is running.
     */
    private SyncTask.SyncTaskInfo currentSyncTask;
    /**
     * Holds at most two entries, the running one and one waiting; index i here matches index i in
     * syncFlags.
     */
    private List<SyncTask.SyncTaskInfo> syncTasks = new ArrayList<>();
    // One entry per queued sync task: whether the user asked for it explicitly
    private List<Boolean> syncFlags = new ArrayList<>();
    /**
     * Cache filled by reloadTodos and sorted with missionComparator; it still holds status-2
     * entries, which getActiveMissions filters out.
     */
    private List<TodoMission> missions = new ArrayList<>();
    /**
     * Cache filled by reloadTodos and sorted with taskComparator; status-2 entries are filtered
     * out by getActiveTasks.
     */
    private List<TodoTask> tasks = new ArrayList<>();
    /**
     * Legacy notes read by syncNotes during migration.
     */
    private List<Todo> notes;
    /**
     * Set on the first attachView, so the full load and migration check run once per presenter.
     */
    private boolean initialized = false;
    /**
     * Created lazily by reloadTodos.
     */
    private Comparator missionComparator;
    private Comparator taskComparator;
    /**
     * The top and bottom heights arrive through separate callbacks; the layout offset is sent only
     * once both are above 0.
     */
    private int topOffset;
    private int bottomOffset;
    /**
     * Mirrors the "is_synced_todo" preference; it becomes true after the first successful sync.
     */
    private boolean syncedTodo;
    /**
     * The syncEnabled argument saved while the storage permission dialog is open, replayed by
     * handlePermissionResult on grant.
     */
    private boolean pendingExport;
    private boolean requestingPermission;
    /**
     * Set by hidePrompts while a permission request is outstanding, so the next attachView returns
     * early once.
     */
    private boolean resumeFromPermission;
    /**
     * Set when the permission can no longer be asked for; it stops showHandlePrompt from saving
     * its preference until showFailurePrompt clears it.
     */
    private boolean permissionDenied;
    /**
     * True while migrateOldDatabase runs; it blocks a second migration and the check signal in
     * later attachView calls.
     */
    private boolean handlingOldDb;
    private boolean controlsHidden;
    /**
     * Ensures view.refresh() runs only the first time the controls are hidden.
     */
    private boolean footerShown;
    /**
     * Read from the "app_number" preference in attachView; every query filters on it.
     */
    private String userPhone;

    /**
     * Only stores dependencies; nothing is read until attachView.
     */
    public TodoListPresenter(MainActivity activity, NoteApplication app, DaoSession session, PreferenceHelper helper, SQLiteDatabase database) {
        this.activity = activity;
        this.app = app;
        this.daoSession = session;
        this.prefs = helper;
        this.database = database;
    }
        /**
         * Maps one notes_todo row by column name; getColumnIndexOrThrow throws if a column is
         * missing. Tasks are attached later by loadNotes.
         */
        private static Todo buildNoteFromCursor(Cursor data) {
            String oid = data.getString(data.getColumnIndexOrThrow("todo_oid"));
            String strCreate = data.getString(data.getColumnIndexOrThrow("createtime"));
            String strUpdate = data.getString(data.getColumnIndexOrThrow("updatetime"));
            int iTemp = data.getInt(data.getColumnIndexOrThrow("status"));
            int iEffectStatus = data.getInt(data.getColumnIndexOrThrow("effect_status"));
            String strTemp = data.getString(data.getColumnIndexOrThrow("title"));
            int iTop = data.getInt(data.getColumnIndexOrThrow("top"));
            String strUserPhone = data.getString(data.getColumnIndexOrThrow("userphone"));
            String strVersion = data.getString(data.getColumnIndexOrThrow("version"));
            Todo todo = new Todo();
            todo.setOid(oid);
            todo.setCreatetime(strCreate);
            todo.setUpdatetime(strUpdate);
            todo.setStatus(iTemp);
            todo.setEffectStatus(iEffectStatus);
            todo.setTop(iTop);
            todo.setUserphone(strUserPhone);
            todo.setVersion(strVersion);
            todo.setTitle(strTemp);
            return todo;
        }
        /**
         * Orders tasks with donestatus "0" first, then starred ("1") first, then newer createtime
         * first. Example: t1 done "1" and t2 done "0" returns 1, so t2 sorts ahead. Times compare
         * as strings, so millisecond strings of equal length order like numbers.
         */
        private class TaskComparator implements Comparator {
            @Override
            public int compare(Object firstObj, Object secondObj) {
                TodoTask t1 = (TodoTask)firstObj;
                TodoTask t2 = (TodoTask)secondObj;
                if (StringUtils.equals(t1.getDonestatus(), t2.getDonestatus())) {
                    if (StringUtils.equals(t1.getStarred(), "1") == StringUtils.equals(t2.getStarred(), "1")) {
                        return StringUtils.compare(t2.getCreatetime(), t1.getCreatetime());
                    } else {
                        return StringUtils.equals(t2.getStarred(), "1") ? 1 : -1;
                    }
                } else {
                    return StringUtils.equals(t2.getDonestatus(), "0") ? 1 : -1;
                }
            }
        }
        /**
         * Orders topmost "1" missions first, then by createtime descending; swapping m2 and m1 in
         * compare gives the descending order.
         */
        private class MissionComparator implements Comparator {
            @Override
            public int compare(Object firstObj, Object secondObj) {
                TodoMission m1 = (TodoMission)firstObj;
                TodoMission m2 = (TodoMission)secondObj;
                if (StringUtils.equals(m1.getTopmost(), "1") == StringUtils.equals(m2.getTopmost(), "1")) {
                    return StringUtils.compare(m2.getCreatetime(), m1.getCreatetime());
                } else {
                    return StringUtils.equals(m2.getTopmost(), "1") ? 1 : -1;
                }
            }
        }
        /**
         * Copies each legacy note and its tasks into the session tables, then deletes the legacy
         * rows. User info is updated first if needed, so it is current before the rows are read.
         * The deletion runs after every note has been tried, and takes only the notes saved in full.
         */
        private void syncNotes(ObservableEmitter<Object> emitter) throws Exception {
            // Updates the user phone only when a default user exists, before any legacy rows are
            // read.
            if (UserInfoHelper.hasDefaultUser(database)) {
                UserInfoHelper.updateUserPhone(database, userPhone);
            }
            // Queries by userPhone, so attachView must have set it.
            notes = loadNotes(activity);
            if (notes.size() > 0) {
                List<Todo> saved = new ArrayList<>();
                for(Todo todo : notes) {
                    try {
                        saveNote(todo);
                        saveTasks(todo.getTasks());
                        saved.add(todo);
                    } catch (RuntimeException e) {
                        // its legacy rows stay; the other notes still move
                    }
                }
                deleteNotes(activity, saved);
                // The observer ignores both booleans; only completion or error moves the UI on.
                emitter.onNext(Boolean.valueOf(true));
            }
            // Emitted in every case, so an empty legacy table emits only false and then completes.
            emitter.onNext(Boolean.valueOf(false));
            emitter.onComplete();
        }
        /**
         * The int top is stored as a string, so 1 becomes "1", which MissionComparator checks. Any
         * exception is printed and rethrown, so this note's legacy rows are not deleted.
         */
        private void saveNote(Todo todo) {
            try {
                TbTodoMission tm = new TbTodoMission();
                tm.setOid(todo.getOid());
                tm.setUserphone(todo.getUserphone());
                tm.setVersion(todo.getVersion());
                tm.setTitle(todo.getTitle());
                tm.setCreatetime(todo.getCreatetime());
                tm.setModifytime(todo.getUpdatetime());
                tm.setTodostatus(todo.getStatus());
                tm.setTopmost(String.valueOf(todo.getTop()));
                tm.setEffecstatus(todo.getEffectStatus());
                // A rerun for the same oid replaces the row instead of adding a second one, since
                // oid is the key used by deleteByKey elsewhere.
                daoSession.getTodoMissionDao().insertOrReplace(tm);
            }catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        /**
         * Only status 2 bumps the version, for example "4" becomes "5"; an unparsable version is
         * printed and left as it is, but the status is still set.
         */
        private void setMissionStatus(TodoMission mission, int todostatus) {
            if(2 == todostatus) {
                try {
                    int version = Integer.parseInt(mission.getVersion());
                    version = version + 1;
                    mission.setVersion(version + "");
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mission.setTodostatus(todostatus);
        }
        /**
         * Unlike setMissionStatus, this changes the status without touching the version.
         */
        private void setTaskStatus(final TodoTask task, int statusDelete) {
            task.setTaskstatus(statusDelete);
        }
        /**
         * A single try wraps the whole loop, so an exception skips the remaining tasks and is
         * rethrown, so this note's legacy rows are not deleted. Star and done status are stored as strings such as "1" and "0", which
         * TaskComparator compares.
         */
        private void saveTasks(List<TodoTask2> list) {
            try {
                StringBuffer sb = new StringBuffer();
                sb.append("todoTask：");
                for (TodoTask2 todoTask : list) {
                    TbTodoTask tk = new TbTodoTask();
                    tk.setOid(todoTask.getTaskOid());
                    tk.setUserphone(todoTask.getUserphone());
                    tk.setVersion(todoTask.getVersion());
                    tk.setCreatetime(todoTask.getCreatetime());
                    tk.setModifytime(todoTask.getUpdatetime());
                    tk.setStarred(String.valueOf(todoTask.getStar()));
                    tk.setTodoid(todoTask.getTodoOid());
                    tk.setTaskdescription(todoTask.getDescription());
                    tk.setEffecstatus(todoTask.getEffectStatus());
                    tk.setDonestatus(String.valueOf(todoTask.getDoneStatus()));
                    tk.setTaskstatus(todoTask.getTaskStatus());
                    sb.append(tk.toString() + "\n");
                    // Keyed by task oid, so repeating a migration replaces rather than duplicates.
                    daoSession.getTodoTaskDao().insertOrReplace(tk);
                }
            }catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        private static TodoTask2 buildTaskFromCursor(Cursor task) {
            String strOid = task.getString(task.getColumnIndexOrThrow("task_oid"));
            String strTodo = task.getString(task.getColumnIndexOrThrow("todo_oid"));
            String strCreate = task.getString(task.getColumnIndexOrThrow("createtime"));
            String strDesc = task.getString(task.getColumnIndexOrThrow("description"));
            int iStatus = task.getInt(task.getColumnIndexOrThrow("done_status"));

            int iEffStatus = task.getInt(task.getColumnIndexOrThrow("effect_status"));
            String strUpdate = task.getString(task.getColumnIndexOrThrow("updatetime"));
            int iTop = task.getInt(task.getColumnIndexOrThrow("star"));
            int iDelete = task.getInt(task.getColumnIndexOrThrow("status"));
            String strPhone = task.getString(task.getColumnIndexOrThrow("userphone"));
            String strVersion = task.getString(task.getColumnIndexOrThrow("version"));
            TodoTask2 todoTask2 = new TodoTask2();
            todoTask2.setCreatetime(strCreate);
            todoTask2.setDescription(strDesc);
            todoTask2.setDoneStatus(iStatus);
            todoTask2.setEffectStatus(iEffStatus);
            todoTask2.setUpdatetime(strUpdate);
            todoTask2.setStar(iTop);
            todoTask2.setTaskStatus(iDelete);
            todoTask2.setUserphone(strPhone);
            todoTask2.setVersion(strVersion);
            todoTask2.setTaskOid(strOid);
            todoTask2.setTodoOid(strTodo);
            return todoTask2;
        }
        /**
         * Closes the note cursor before loading tasks, then runs one task query per note with
         * exportActivated false, so tasks of every status are kept. A null cursor gives an empty
         * list.
         */
        public List<Todo> loadNotes(Context context) {
            List<Todo> todos = new ArrayList<>();
            Cursor cursor = NotesDatabaseAccess.queryRows(context, "select * from notes_todo where userphone = '" + userPhone + "'", null);
            while (cursor != null && cursor.moveToNext()) {
                todos.add(buildNoteFromCursor(cursor));
            }
            if (null != cursor) {
                cursor.close();
            }
            for (Todo todo : todos) {
                todo.setTasks(loadTasks(context, todo.getOid(), false));
            }
            return todos;
        }

        public List<TodoTask2> loadTasks(Context context, String uuid, boolean exportActivated) {
            List<TodoTask2> tasks = new ArrayList<>();
            String url = "select * from todo_task where todo_oid = '" + uuid + "'";
            // With exportActivated true, only tasks whose status is 0, 1 or 3 are returned;
            // otherwise the unfiltered query in url is used.
            Cursor task = NotesDatabaseAccess.queryRows(context, exportActivated ? "select * from todo_task where status in(0,1,3) and todo_oid = '" + uuid + "'" : url, null);
            while (task != null && task.moveToNext()) {
                tasks.add(buildTaskFromCursor(task));
            }
            if (null != task) {
                task.close();
            }
            return tasks;
        }

    @Override
    public void onComplete() {
        view = null;
    }

    @Override
    public void attachView(TodoContract.TodoPresenter view) {
        this.view = view;
        if (!initialized) {
            initialized = true;
            syncedTodo = prefs.getBoolean("is_synced_todo", false);
            userPhone = prefs.getString("app_number");
            settings = (SyncStateEntity) daoSession.getUserLocalSetDao().load(userPhone);
            if (!syncedTodo) {
                // The handled flag is scoped to userPhone, so each user's legacy data is migrated
                // once.
                if (!prefs.getBoolean("is_handled_old_todo_db", userPhone, false)) {
                    migrateOldDatabase();
                } else {
                    this.view.onCheckChanged(true);
                }
            } else {
                reloadTodos();
                this.view.onDataLoaded(getActiveMissions(), getActiveTasks());
                synchronized (this) {
                    // True when auto sync is 0 and the app has not enabled recording, which
                    // setLoading's success path in showSyncDetail switches on.
                    boolean autoSyncPending = settings.getIsautosync() == 0 && !app.isRecordingEnabled();
                    // Parsed as (syncedTodo && !autoSyncPending) || a user sync is queued;
                    // syncedTodo is already true here, so the prompt path runs unless only a
                    // pending auto sync applies. Example: three missions, one with status 3,
                    // prompts with 2.
                    if (syncedTodo && !autoSyncPending || syncFlags.contains(true)) {
                        int unsyncedCount = countUnsyncedTodos();
                        if (unsyncedCount > 0) {
                            this.view.createTodo(activity.getString(R.string.todo_unsync_todo_prompt, Integer.valueOf(unsyncedCount)));
                        }
                    } else {
                        this.view.onCheckChanged(true);
                    }
                }
            }
            return;
        }
        // Returning from the permission dialog re-attaches the view; that one call is skipped.
        if (resumeFromPermission) {
            resumeFromPermission = false;
            return;
        }
        synchronized (this) {
            boolean autoSyncPending = settings.getIsautosync() == 0 && !app.isRecordingEnabled();
            // Signals again only when no migration is running, no user sync is queued, and the
            // list is unsynced or auto sync is pending.
            if (!handlingOldDb && (!syncedTodo || autoSyncPending) && !syncFlags.contains(true)) {
                this.view.onCheckChanged(true);
            }
        }
    }

    @Override
    public void showSelectedIndex(int topTaskHeight) {
        synchronized (this) {
            this.topOffset = topTaskHeight;
            if (topOffset > 0 && bottomOffset > 0) {
                int bottomOffset = activity.getResources().getDimensionPixelOffset(R.dimen.titlebar_height)
                        + activity.getResources().getDimensionPixelOffset(R.dimen.ui_margin_small)
                        + activity.getResources().getDimensionPixelOffset(R.dimen.ui_margin) + this.topOffset + this.bottomOffset;
                view.deleteTask(bottomOffset);
            }
        }
    }

    @Override
    public void showTaskCount(int bottomTaskHeight) {
        synchronized (this) {
            this.bottomOffset = bottomTaskHeight;
            if(topOffset > 0 && this.bottomOffset > 0) {
                final int offset = activity.getResources().getDimensionPixelOffset(R.dimen.titlebar_height) +
                        activity.getResources().getDimensionPixelOffset(R.dimen.ui_margin_small) +
                        activity.getResources().getDimensionPixelOffset(R.dimen.ui_margin) + topOffset + this.bottomOffset;
                view.deleteTask(offset);
            }
        }
    }

    @Override
    public void showPrompt(int dx, int dy, int topHeight, int bottomHeight) {
        // When the top area is taller and movement is mostly vertical with dy above |dx| (for
        // example dx=3 and dy=10), the controls are shown again; otherwise they are hidden once.
        // The inner test repeats the outer one, so only controlsHidden decides.
        if (topHeight > bottomHeight && Math.abs(dx) < dy) {
            if (Math.abs(dx) < dy && controlsHidden) {
                controlsHidden = false;
                view.setSyncEnabled(controlsHidden);
            }
            return;
        }
        if (!controlsHidden) {
            controlsHidden = true;
            view.setSyncEnabled(controlsHidden);
            if(!footerShown) {
                footerShown = true;
                view.refresh();
            }
        }
    }

    @Override
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        requestingPermission = false;
        if (requestCode == 1) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setLoading(pendingExport);
                return;
            }
            if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                permissionDenied = true;
                view.updateTaskStatus(R.string.app_permission_storage_denied_prompt,
                        R.string.dialog_prompt_btn_ok, true);
            }
            view.onCheckChanged(false);
        }
    }

    /**
     * Polls every 100 ms, blocking the calling thread, then asks the activity to queue an
     * incremental sync. setLoading checks binding before calling this, so the loop normally exits
     * at once; interrupts are printed and polling goes on.
     */
    private SyncTask.SyncTaskInfo waitForSyncTask() {
        while (!activity.isServiceBound()) {
            try {
                Thread.sleep(100);
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        return activity.incrementalSync();
    }

    @Override
    public void setLoading(boolean syncEnabled) {
        BaseFragment fragment = (BaseFragment) view;
        int hasSdCard = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        if(hasSdCard == PackageManager.PERMISSION_DENIED) {
            pendingExport = syncEnabled;
            requestingPermission = true;
            // Code 1 is what handlePermissionResult checks.
            fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},1);
            return;
        }
        if(!DeviceUtils.isNetworkAvailable(activity)) {
            if(syncEnabled) {
                view.onCheckChanged(false);
                view.onSyncResult(false,
                        activity.getString(R.string.todo_network_unavailable_prompt));
            }
            return;
        }
        if(!DeviceUtils.isExternalStorageWritable(activity)) {
            if(syncEnabled) {
                view.onCheckChanged(false);
                view.onSyncResult(false, activity.getString(R.string.todo_sdcard_unavailable_prompt));
            }
            return;
        }
        // The service connects on the main thread, so the request waits for it off that thread
        // and comes back here once it is bound.
        if (!activity.isServiceBound()) {
            Observable.interval(100, TimeUnit.MILLISECONDS)
                    .filter(tick -> activity.isServiceBound())
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(tick -> setLoading(syncEnabled));
            return;
        }
        // A user request with nothing running adds a task if the queue is empty, otherwise it
        // upgrades the last flag to true. While a background task runs, it adds a second task or
        // upgrades the waiting one, and it does nothing if the running task is already
        // user-flagged. A background request adds a task only when none is waiting. Example:
        // background running [false], user taps sync, giving [false, true].
        synchronized (this) {
            if(syncEnabled) {
                if(currentSyncTask == null) {
                    if(syncTasks.size() == 0) {
                        syncTasks.add(waitForSyncTask());
                        syncFlags.add(true);
                    }else {
                        int lastElementIndex = syncFlags.size() - 1;
                        if(!syncFlags.get(lastElementIndex).booleanValue()) {
                            // The remove-then-add pair at the same index replaces the flag in
                            // place.
                            syncFlags.remove(lastElementIndex);
                            syncFlags.add(lastElementIndex, true);
                        }
                    }
                }else {
                    int executingSyncIndex = syncTasks.indexOf(currentSyncTask);
                    if(!syncFlags.get(executingSyncIndex).booleanValue()) {
                        if(syncTasks.size() == 1) {
                            syncTasks.add(waitForSyncTask());
                            syncFlags.add(true);
                        }else {
                            int lastElementIndex = syncFlags.size() - 1;
                            if(!syncFlags.get(lastElementIndex).booleanValue()) {
                                syncFlags.remove(lastElementIndex);
                                syncFlags.add(lastElementIndex, true);
                            }
                        }
                    }
                }
            }else {
                if(currentSyncTask == null) {
                    if(syncTasks.size() == 0) {
                        syncTasks.add(waitForSyncTask());
                        syncFlags.add(false);
                    }
                }else {
                    if(syncTasks.size() == 1) {
                        syncTasks.add(waitForSyncTask());
                        syncFlags.add(false);
                    }
                }
            }
        }
    }

    @Override
    public void showSyncStatus(SyncTask.SyncTaskInfo syncTask) {
        synchronized (this) {
            if(syncTask.getType() == SyncTask.SyncTaskType.SYNC_TODO_LIST) {
                if(syncTasks.contains(syncTask)) {
                    currentSyncTask = syncTask;
                }
            }
        }
    }

    @Override
    public void showSyncDetail(SyncTask.SyncTaskInfo syncTask, SyncTask.SyncResult result) {
        // While detached, the finished task leaves the queue but results are not applied.
        synchronized (this) {
            // Compared by reference, so only the exact object from showSyncStatus completes the
            // queue entry.
            if(currentSyncTask == syncTask) {
                final int executingIndex = syncTasks.indexOf(currentSyncTask);
                final boolean flgSync = syncFlags.get(executingIndex);
                syncTasks.remove(currentSyncTask);
                syncFlags.remove(executingIndex);
                currentSyncTask = null;
                if (view == null) {
                    return;
                }
                // When another user-requested sync is still queued, the view is not signalled yet,
                // so its state holds until that sync ends.
                boolean flag = syncFlags.contains(true);
                if(result.isCancelled()) {
                    if(flgSync) {
                        if(!flag) {
                            view.onCheckChanged(false);
                        }
                    }
                }else {
                    // Success marks the list as synced and reloads it, whoever asked; only a user
                    // request also gets the success message.
                    if(result.isSuccess()) {
                        if(flgSync) {
                            if(!flag) {
                                view.onCheckChanged(false);
                            }
                        }
                        syncedTodo = true;
                        app.setRecordingEnabled(true);
                        prefs.putBoolean("is_synced_todo", true);
                        reloadTodos();
                        view.onDataLoaded(getActiveMissions(), getActiveTasks());
                        if(flgSync) {
                            view.onSyncResult(true,
                                    activity.getString(R.string.todo_sync_success_prompt));
                        }
                    }else {
                        if(flgSync) {
                            if(!flag) {
                                view.onCheckChanged(false);
                            }
                            // For user requests, this error code shows the offline error string as
                            // the title, an empty message shows the generic failure result, and
                            // any other message is shown as the title.
                            if("999696".equals(result.getErrorCode())) {
                                view.onTitleChanged(activity.getResources().getString(R.string.app_offline_error_message));
                            }else {
                                if(StringUtils.isEmpty(result.getErrorMessage())) {
                                    view.onSyncResult(false,
                                            activity.getString(R.string.todo_sync_failure_prompt));
                                }else {
                                    view.onTitleChanged(result.getErrorMessage());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showMissionTasks(TodoMission todo, List<TodoTask> list) {
        if (todo.getTodostatus() == 0) {
            daoSession.getTodoMissionDao().deleteByKey(todo.getOid());
            missions.remove(todo);
        } else {
            setMissionStatus(todo, 2);
            daoSession.getTodoMissionDao().update(TodoMission.buildTbTodoMission(todo));
        }
        for (TodoTask task :list) {
            if(task.getTaskstatus() == 0) {
                daoSession.getTodoTaskDao().deleteByKey(task.getOid());
            }else {
                setTaskStatus(task,2);
                daoSession.getTodoTaskDao().update(TodoTask.buildTbTodoTask(task));
            }
        }
        view.onDataLoaded(getActiveMissions(), getActiveTasks());
        view.onTitleChanged(activity.getString(R.string.todo_delete_success_prompt));
        if (settings.getIsautosync() == 0) {
            setLoading(false);
        }
    }

    @Override
    public void showEmpty() {
        reloadTodos();
        view.onDataLoaded(getActiveMissions(), getActiveTasks());

        if (settings.getIsautosync() == 0) {
            setLoading(false);
        }
    }

    @Override
    public void showSuccessPrompt() {
        if (initialized) {
            view.clearCompleted();
        }
    }

    @Override
    public void showFailurePrompt() {
        permissionDenied = false;
    }

    @Override
    public void showHandlePrompt() {
        // While the storage permission is marked denied, the prompt-shown preference is not saved.
        if (!permissionDenied) {
            prefs.putBoolean("todo_prompt_have_show", true);
        }
    }

    @Override
    public void hidePrompts() {
        if (requestingPermission) {
            resumeFromPermission = true;
        }

    }

    public void deleteNotes(Context context, List<Todo> notes) {
        for (Todo note : notes) {
            NotesDatabaseAccess.deleteRows(context, "notes_todo", "todo_oid= ?", new String[]{note.getOid()});
            for (int i = 0; i < note.getTaskCount(); i++) {
                NotesDatabaseAccess.deleteRows(context, "todo_task", "task_oid= ?", new String[]{((TodoTask2) note.getTasks().get(i)).getTaskOid()});
            }
        }
    }

    @Override
    public void setMissionCompleted(TodoMission todo, boolean includeCompleted) {
        todo.setLocalindex(System.currentTimeMillis());
        todo.setModifytime(System.currentTimeMillis() + "");
        todo.setTopmost(includeCompleted ? "1" : "0");
        todo.setTodostatus(1);
        int version = Integer.parseInt(todo.getVersion());
        version = version + 1;
        todo.setVersion(version + "");
        daoSession.getTodoMissionDao().update(TodoMission.buildTbTodoMission(todo));
        Collections.sort(missions, missionComparator);
        view.onDataLoaded(getActiveMissions(), getActiveTasks());
        if (settings.getIsautosync() == 0) {
            setLoading(false);
        }

    }

    /**
     * Counts this user's missions whose status is not 3; attachView shows the count in its prompt.
     */
    private int countUnsyncedTodos() {
        QueryBuilder<TbTodoMission> query =  daoSession.getTodoMissionDao().queryBuilder();
        query.where(TbTodoMissionDao.Properties.userphone.eq(userPhone),
                TbTodoMissionDao.Properties.todostatus.notEq(3));
        return query.build().list().size();
    }

    /**
     * Returns a new list without status-2 missions, so the view never holds the cache itself.
     */
    private List<TodoMission> getActiveMissions() {
        List<TodoMission> items = new ArrayList<>();
        for(TodoMission mission :missions) {
            if(mission.getTodostatus() != 2) {
                items.add(mission);
            }
        }
        return items;
    }

    /**
     * Returns a new list without status-2 tasks.
     */
    private List<TodoTask> getActiveTasks() {
        List<TodoTask> items = new ArrayList<>();
        for(TodoTask task : tasks) {
            if(task.getTaskstatus() != 2) {
                items.add(task);
            }
        }
        return items;
    }

    /**
     * Replaces both caches from the database, then re-sorts with the comparators; the stable sort
     * keeps the query order only between entries the comparator treats as equal. The local named
     * tasks shadows the field, hence this.tasks.
     */
    private void reloadTodos() {
        final List<TbTodoMission> data;
        final List<TbTodoTask> tasks;
        QueryBuilder<TbTodoMission> query1 =  daoSession.getTodoMissionDao().queryBuilder();
        query1.where(TbTodoMissionDao.Properties.userphone.eq(userPhone));
        query1.orderDesc(TbTodoMissionDao.Properties.createtime);
        data = query1.build().list();
        QueryBuilder<TbTodoTask> query2 = daoSession.getTodoTaskDao().queryBuilder();
        query2.where(TbTodoTaskDao.Properties.userphone.eq(userPhone));
        query2.orderAsc(new Property[]{TbTodoTaskDao.Properties.createtime});
        tasks = query2.build().list();
        this.missions.clear();
        this.tasks.clear();
        for(TbTodoMission mission : data) {
            this.missions.add(TodoMission.createByTbTodoMission(mission, false));
        }
        for(TbTodoTask task : tasks) {
            this.tasks.add(TodoTask.createByTbTodotask(task, false));
        }
        if(null == missionComparator) {
            missionComparator = new MissionComparator();
        }
        Collections.sort(this.missions, this.missionComparator);
        if(null == taskComparator) {
            taskComparator = new TaskComparator();
        }
        Collections.sort(this.tasks, this.taskComparator);
    }
    /**
     * Runs syncNotes on an IO thread, delivers on the main thread, and disposes when the
     * fragment's view is destroyed. Completion and error both mark this user as handled, so a
     * failed migration is not retried and its legacy rows stay.
     */
    public void migrateOldDatabase() {
        if (handlingOldDb) {
            return;
        }
        handlingOldDb = true;
        view.onTabChanged(R.string.todo_handle_old_database_progress_prompt);
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            syncNotes(emitter);
        }).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).compose(((BaseFragment) view).bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new DisposableObserver<Object>() {
                    // Receives the true and false values that syncNotes emits, and ignores them.
                    public void onResult(Boolean flag) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        prefs.putBoolean("is_handled_old_todo_db", userPhone, true);
                        handlingOldDb = false;
                        view.loadTodos();
                        view.onCheckChanged(true);
                    }

                    @Override
                    public void onNext(Object value) {
                        onResult((Boolean) value);
                    }

                    @Override
                    public void onComplete() {
                        prefs.putBoolean("is_handled_old_todo_db", userPhone, true);
                        handlingOldDb = false;
                        view.loadTodos();
                        view.onCheckChanged(true);
                    }
                });
    }
}
