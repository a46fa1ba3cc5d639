package com.huawei.mobilenotes.service.sync;

import android.content.Context;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.SyncTodoRequest;
import com.huawei.mobilenotes.api.note.response.SyncTodoResponse;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.TbTodoMission;
import com.huawei.mobilenotes.greendao.TbTodoMissionDao;
import com.huawei.mobilenotes.greendao.TbTodoTask;
import com.huawei.mobilenotes.greendao.TbTodoTaskDao;
import com.huawei.mobilenotes.model.todo.TodoMission;
import com.huawei.mobilenotes.model.todo.TodoTask;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SyncTodoTask extends SyncTask {

    /**
     * Phone number used to select the local rows; falls back to the stored "app_number" preference
     * when it is passed as null or empty.
     */
    private String appNumber;

    public SyncTodoTask(Context context,
                        PreferenceHelper account,
                        DaoSession daoSession,
                        NoteApi noteApi,
                        Float maxProgress,
                        String appNumber) {
        // Passes a null noteId and false for reportResult; a null maxProgress gives 100.
        super(context, account, daoSession, noteApi, SyncTaskType.SYNC_TODO_LIST, null, false, maxProgress);
        this.appNumber = appNumber;
        if (StringUtils.isEmpty(this.appNumber)) {
            this.appNumber = this.account.getString("app_number");
        }

        LogUtil.debug("SyncTodoTask", this.getTag() + "=>同步代办任务，用户号码=" + this.appNumber);
    }

    public SyncTodoTask(Context context,
                        PreferenceHelper account,
                        DaoSession daoSession,
                        NoteApi noteApi,
                        String appNumber) {
        // Same as the main constructor, with the default maxProgress.
        this(context, account, daoSession, noteApi, null, appNumber);
    }

    /**
     * Applies missions before tasks, each list in server order; records whose status is not 0 to 3
     * are ignored. An exception from the database propagates out of execute(), and run() turns it
     * into a failed result.
     */
    private void applyTodoChanges(List<TodoMission> remoteMissions, List<TodoTask> remoteTodoTasks) {
        // A list the server leaves out is read as empty.
        remoteMissions = remoteMissions != null ? remoteMissions : new ArrayList<TodoMission>();
        remoteTodoTasks = remoteTodoTasks != null ? remoteTodoTasks : new ArrayList<TodoTask>();
        for (TodoMission mission : remoteMissions) {
            TbTodoMission tbTodoMission;
            switch (mission.getTodostatus()) {
                // Status 1: the server's copy replaces the stored row with the same key.
                case 1: {//更新记录
                    tbTodoMission = TodoMission.buildTbTodoMission(mission);
                    tbTodoMission.setLocaltasktatus(3);
                    tbTodoMission.setTodostatus(3);
                    this.daoSession.getTodoMissionDao().update(tbTodoMission);
                    break;
                }

                // Status 0: the server's new mission is stored as a new row.
                case 0: //新增记录
                    tbTodoMission = TodoMission.buildTbTodoMission(mission);
                    tbTodoMission.setLocaltasktatus(3);
                    tbTodoMission.setTodostatus(3);
                    this.daoSession.getTodoMissionDao().insert(tbTodoMission);
                    break;

                case 3: {//修改同步标签
                    // Status 3: only the sync markers on the existing local row change, and its
                    // other fields are kept.
                    tbTodoMission = (TbTodoMission) this.daoSession.getTodoMissionDao().load(mission.getOid());
                    tbTodoMission.setLocaltasktatus(3);
                    tbTodoMission.setTodostatus(3);
                    this.daoSession.getTodoMissionDao().update(tbTodoMission);
                    break;
                }

                case 2: {//删除任务
                    // Status 2: the row is removed by oid without being loaded first.
                    this.daoSession.getTodoMissionDao().deleteByKey(mission.getOid());
                    break;
                }

                default:
                    break;
            }
        }

        for (TodoTask task : remoteTodoTasks) {
            TbTodoTask tbTodoTask;
            // Uses the same code mapping as missions, read from the task's own status field.
            switch (task.getTaskstatus()) {
                case 1: {//更新记录
                    tbTodoTask = TodoTask.buildTbTodoTask(task);
                    tbTodoTask.setLocaltaskstatus(3);
                    tbTodoTask.setTaskstatus(3);
                    this.daoSession.getTodoTaskDao().update(tbTodoTask);
                    break;
                }

                case 0: { //新增记录
                    tbTodoTask = TodoTask.buildTbTodoTask(task);
                    tbTodoTask.setLocaltaskstatus(3);
                    tbTodoTask.setTaskstatus(3);
                    this.daoSession.getTodoTaskDao().insert(tbTodoTask);
                    break;
                }

                case 3: {//修改同步标签
                    tbTodoTask = (TbTodoTask) this.daoSession.getTodoTaskDao().load(task.getOid());
                    tbTodoTask.setLocaltaskstatus(3);
                    tbTodoTask.setTaskstatus(3);
                    this.daoSession.getTodoTaskDao().update(tbTodoTask);
                    break;
                }

                case 2: {//删除任务
                    this.daoSession.getTodoTaskDao().deleteByKey(task.getOid());
                    break;
                }

                default:
                    break;
            }
        }

    }


    /**
     * Includes all of the user's missions and tasks, whatever their local status, since the
     * queries filter only on the phone number.
     */
    private SyncTodoRequest buildRequest() {
        SyncTodoRequest request = new SyncTodoRequest();
        List<TodoMission> tofetchMissions = new ArrayList<>();
        List<TodoTask> toFetchTodoTasks = new ArrayList<>();
        List<TbTodoMission> tbTodoMissions = this.daoSession.getTodoMissionDao().queryBuilder().where(TbTodoMissionDao.Properties.userphone.eq(this.appNumber))
                .list();
        List<TbTodoTask> tbTodoTasks = this.daoSession.getTodoTaskDao().queryBuilder().where(TbTodoTaskDao.Properties.userphone.eq(this.appNumber))
                .list();

        for (TbTodoMission tbTodoMission : tbTodoMissions) {
            TodoMission todoMission = TodoMission.createByTbTodoMission(tbTodoMission, true);
            tofetchMissions.add(todoMission);
        }

        for (TbTodoTask tbTodoTask : tbTodoTasks) {
            TodoTask todoTask = TodoTask.createByTbTodotask(tbTodoTask, true);
            toFetchTodoTasks.add(todoTask);
        }

        request.setTodos(tofetchMissions);
        request.setTodoTasks(toFetchTodoTasks);

        return request;
    }

    @Override
    public SyncResult execute() {
        SyncResult result = new SyncResult();
        SyncTodoRequest request = buildRequest();
        LogUtil.debug("SyncTodoTask", "realExecute-->>" + request.getTodos() + " \n --- " + request.getTodoTasks());
        // Blocks on the executor thread. A null response means an HTTP failure, an error code in
        // the body or an exception, and each of these is recorded in result.
        SyncTodoResponse response = result.execute(this.noteApi.syncTodoAndTask(request));
        if (response != null) {
            SyncTodoResponse.Data data = response.getData();
            // applyTodoChanges treats any list missing from the reply as empty.
            applyTodoChanges(data.getTodos(), data.getTodotasks());
            LogUtil.debug("SyncTodoTask", "realExecute-->>todos: " + data.getTodos() + "tasks: " + data.getTodotasks());
        } else {
            LogUtil.debug("SyncTodoTask", this.getTag() + "=>同步笔记本列表失败，错误编码=" + result.getErrorCode() +
                    "，错误信息=" + result.getErrorMessage() + "，异常=" + result.getException());
        }

        // Logs the reply body, handling both a null response and null data.
        LogUtil.debug("SyncTodoTask", response == null ? "null response" : response.getData() == null ? "null data" : response.getData().toString());
        // Success is decided by the HTTP call alone; errors while writing locally reach the caller
        // only as exceptions thrown out of this method.
        return result;
    }
}
