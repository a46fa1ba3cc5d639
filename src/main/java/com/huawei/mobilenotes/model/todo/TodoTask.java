package com.huawei.mobilenotes.model.todo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.mobilenotes.greendao.TbTodoTask;

/**
 * Has no localindex field, so both its Parcel layout and its entity copy end with localtaskstatus.
 */
public class TodoTask implements Parcelable {
    //任务状态: 0 新增；1 修改；2 删除；3 已同步
    public static final int TASKSTATUS_NEW = 0; // 新建
    public static final int TASKSTATUS_EDIT = 1; // 修改
    public static final int TASKSTATUS_DELETE = 2; // 删除
    public static final int TASKSTATUS_SYNCED = 3; // 已同步
    // 完成状态 0 :未完成 1:已完成
    public static final String DONESTATUS_DOING = "0"; // 未完成
    public static final String DONESTATUS_DONE = "1"; // 已完成
    // 是否收藏 0:未收藏 1 :已收藏
    public static final String STARRED_YES = "1";
    public static final String STARRED_NO = "0";

    private String oid; // 通用对象编号
    private String userphone; // 用户手机号码
    private String version; // 版本号
    private String title;    // 标题
    @Deprecated
    private int todostatus; // 控制状态
    private int effecstatus; // 有效状态
    private String topmost;  // 置顶1，非置顶0
    private String todoid;    // 一级ID
    private String taskdescription; // 子任务描述
    private int taskstatus;        // 子任务状态，默认0
    private String createtime;  // 创建时间
    private String modifytime;  // 最后更新时间
    private String donestatus;    // 0 :未完成 1:已完成
    private String starred;    // 是否收藏 0:未收藏 1 :已收藏
    private int localtaskstatus; // 本地操作状态

    public static TbTodoTask buildTbTodoTask(TodoTask task) {
        TbTodoTask mission = new TbTodoTask();
        mission.setOid(task.getOid());
        mission.setUserphone(task.getUserphone());
        mission.setVersion(task.getVersion());
        mission.setTitle(task.getTitle());
        mission.setCreatetime(task.getCreatetime());
        mission.setModifytime(task.getModifytime());
        mission.setTodostatus(task.getTodostatus());
        mission.setTopmost(task.getTopmost());
        mission.setTodoid(task.getTodoid());
        mission.setTaskdescription(task.getTaskdescription());
        mission.setEffecstatus(task.getEffecstatus());
        mission.setDonestatus(task.getDonestatus());
        mission.setTaskstatus(task.getTaskstatus());
        mission.setStarred(task.getStarred());
        mission.setLocaltaskstatus(task.getLocaltaskstatus());
        return mission;
    }

    /**
     * The reduced branch runs only when simple is true and taskstatus is 2 (delete) or 3 (synced);
     * every other case, including simple false, runs the full copy. Example: simple true with
     * taskstatus 1 gives a full copy, while simple true with taskstatus 3 gives the reduced one.
     */
    public static TodoTask createByTbTodotask(TbTodoTask tbTodoTask, boolean simple) {
        TodoTask task = new TodoTask();
        if (simple && (tbTodoTask.getTaskstatus() == TASKSTATUS_DELETE || tbTodoTask.getTaskstatus() == TASKSTATUS_SYNCED)) {
            task.setOid(tbTodoTask.getOid());
            task.setTodoid(tbTodoTask.getTodoid());
            task.setTaskdescription(tbTodoTask.getTaskdescription());
            task.setDonestatus(tbTodoTask.getDonestatus());
            task.setStarred(tbTodoTask.getStarred());
            task.setCreatetime(tbTodoTask.getCreatetime());
            task.setModifytime(tbTodoTask.getModifytime());
            task.setVersion(tbTodoTask.getVersion());
            task.setTaskstatus(tbTodoTask.getTaskstatus());
            task.setUserphone(tbTodoTask.getUserphone());
        } else {
            // 新增、修改状态无额外处理
            if (tbTodoTask.getTaskstatus() == TASKSTATUS_NEW || tbTodoTask.getTaskstatus() == TASKSTATUS_EDIT) {
            }
            // 全量复制
            task.setOid(tbTodoTask.getOid());
            task.setUserphone(tbTodoTask.getUserphone());
            task.setVersion(tbTodoTask.getVersion());
            task.setTitle(tbTodoTask.getTitle());
            task.setCreatetime(tbTodoTask.getCreatetime());
            task.setModifytime(tbTodoTask.getModifytime());
            task.setTodostatus(tbTodoTask.getTodostatus());
            task.setEffecstatus(tbTodoTask.getEffecstatus());
            task.setTopmost(tbTodoTask.getTopmost());
            task.setTodoid(tbTodoTask.getTodoid());
            task.setTaskdescription(tbTodoTask.getTaskdescription());
            task.setDonestatus(tbTodoTask.getDonestatus());
            task.setTaskstatus(tbTodoTask.getTaskstatus());
            task.setStarred(tbTodoTask.getStarred());
            // localtaskstatus is copied only in this branch, so a reduced copy leaves it at 0.
            task.setLocaltaskstatus(tbTodoTask.getLocaltaskstatus());
        }
        return task;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDonestatus() {
        return donestatus;
    }

    public int getEffecstatus() {
        return effecstatus;
    }

    public int getLocaltaskstatus() {
        return localtaskstatus;
    }

    public String getModifytime() {
        return modifytime;
    }

    public String getOid() {
        return oid;
    }

    public String getStarred() {
        return starred;
    }

    public String getTaskdescription() {
        return taskdescription;
    }

    public int getTaskstatus() {
        return taskstatus;
    }

    public String getTitle() {
        return title;
    }

    public String getTodoid() {
        return todoid;
    }

    @Deprecated
    public int getTodostatus() {
        return todostatus;
    }

    public String getTopmost() {
        return topmost;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDonestatus(String donestatus) {
        this.donestatus = donestatus;
    }

    public void setEffecstatus(int effecstatus) {
        this.effecstatus = effecstatus;
    }

    public void setLocaltaskstatus(int localtaskstatus) {
        this.localtaskstatus = localtaskstatus;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setStarred(String starred) {
        this.starred = starred;
    }

    public void setTaskdescription(String taskdescription) {
        this.taskdescription = taskdescription;
    }

    public void setTaskstatus(int taskstatus) {
        this.taskstatus = taskstatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodoid(String todoid) {
        this.todoid = todoid;
    }

    @Deprecated
    public void setTodostatus(int todostatus) {
        this.todostatus = todostatus;
    }

    public void setTopmost(String topmost) {
        this.topmost = topmost;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "oid: " + oid
                + "\n userphone: " + userphone
                + "\n version: " + version
                + "\n status: " + taskstatus
                + "\n description: " + taskdescription
                + "\n effectstatus: " + effecstatus
                + "\n createtime: " + createtime
                + "\n modifytime: " + modifytime + " --- " + super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //数据写入Parcel保存，写入顺序应和读取顺序一致
        dest.writeString(oid);
        dest.writeString(userphone);
        dest.writeString(version);
        dest.writeString(title);
        dest.writeString(createtime);
        dest.writeString(modifytime);
        dest.writeInt(todostatus);
        dest.writeInt(effecstatus);
        dest.writeString(topmost);
        dest.writeString(todoid);
        dest.writeString(taskdescription);
        dest.writeString(donestatus);
        dest.writeInt(taskstatus);
        dest.writeString(starred);
        // Last value written; createFromParcel reads it last with readInt.
        dest.writeInt(localtaskstatus);
    }

    public static final Creator<TodoTask> CREATOR = new Creator<TodoTask>() {
        @Override
        public TodoTask createFromParcel(Parcel source) {
            //创建一个TodoTask对象
            TodoTask todoMission = new TodoTask();
            //去数据source中恢复对象的数据
            todoMission.oid = source.readString();
            todoMission.userphone = source.readString();
            todoMission.version = source.readString();
            todoMission.title = source.readString();
            todoMission.createtime = source.readString();
            todoMission.modifytime = source.readString();
            todoMission.todostatus = source.readInt();
            todoMission.effecstatus = source.readInt();
            todoMission.topmost = source.readString();
            todoMission.todoid = source.readString();
            todoMission.taskdescription = source.readString();
            todoMission.donestatus = source.readString();
            todoMission.taskstatus = source.readInt();
            todoMission.starred = source.readString();
            todoMission.localtaskstatus = source.readInt();

            return todoMission;
        }

        @Override
        public TodoTask[] newArray(int size) {
            return new TodoTask[size];
        }
    };
}
