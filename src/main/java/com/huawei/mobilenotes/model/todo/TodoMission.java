package com.huawei.mobilenotes.model.todo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.mobilenotes.greendao.TbTodoMission;

// 实现Parcelable接口，使TodoMission可以放入Intent中传递
// 序列化的顺序和反序列化的顺序必须一致
public class TodoMission implements Parcelable {

    public static final int TODOSTATUS_NEW = 0;
    public static final int TODOSTATUS_EDIT = 1;
    public static final int TODOSTATUS_DELETE = 2;
    public static final int TODOSTATUS_SYNCED = 3;
    /**
     * Values for the String field topmost. Compare them with equals, not ==, because topmost is a
     * String, and a null topmost matches neither.
     */
    public static final String TOPMOST_YES = "1";
    public static final String TOPMOST_NO = "0";

    private String oid; // 通用对象编号
    private String userphone; // 用户手机号码
    private String version; // 版本号
    private String title; // 名称
    private String createtime; // 创建时间
    private String modifytime; // 最后更新时间
    private int todostatus; // 状态：0 新增；1 修改；2 删除；3 已同步
    private int effecstatus; // 有效状态
    private String topmost; // 置顶1，非置顶0
    private String todoid; // 一级ID
    private String taskdescription; // 子任务描述
    private String donestatus; // 0 :未完成 1:已完成
    @Deprecated
    private int taskstatus; // 子任务状态，默认0
    private String starred; // 0:未收藏 1 :已收藏
    /**
     * Copied by both conversion methods and parceled like the other fields. Nothing else in this
     * class reads or changes it.
     */
    private int localtasktatus;
    /**
     * createByTbTodoMission copies this field only in its second branch. In every other branch it
     * keeps its default of 0. It is the only long field, and it is written last to the Parcel.
     */
    private long localindex;

    /**
     * Copies all sixteen fields of mission into a fresh TbTodoMission, including the deprecated
     * taskstatus and localindex. mission must not be null, because its getters are called
     * directly.
     */
    public static TbTodoMission buildTbTodoMission(TodoMission mission) {
        TbTodoMission todoMission = new TbTodoMission();
        todoMission.setOid(mission.getOid());
        todoMission.setUserphone(mission.getUserphone());
        todoMission.setVersion(mission.getVersion());
        todoMission.setTitle(mission.getTitle());
        todoMission.setCreatetime(mission.getCreatetime());
        todoMission.setModifytime(mission.getModifytime());
        todoMission.setTodostatus(mission.getTodostatus());
        todoMission.setTopmost(mission.getTopmost());
        todoMission.setTodoid(mission.getTodoid());
        todoMission.setTaskdescription(mission.getTaskdescription());
        todoMission.setEffecstatus(mission.getEffecstatus());
        todoMission.setDonestatus(mission.getDonestatus());
        todoMission.setTaskstatus(mission.getTaskstatus());
        todoMission.setStarred(mission.getStarred());
        todoMission.setLocaltasktatus(mission.getLocaltasktatus());
        todoMission.setLocalindex(mission.getLocalindex());

        return todoMission;
    }

    /**
     * TbTodoMission数据类转换成TodoMission业务类
     *
     * @param simple        true: 简单转换,默认转换主要属性，针对已同步和删除的几个属性
     */
    public static TodoMission createByTbTodoMission(TbTodoMission tbTodoMission, boolean simple) {
        // Fields that the chosen branch does not set keep Java defaults: null for Strings and 0
        // for int and long.
        TodoMission todoMission = new TodoMission();
        if (simple && (tbTodoMission.getTodostatus() == TODOSTATUS_DELETE || tbTodoMission.getTodostatus() == TODOSTATUS_SYNCED)) {
            todoMission.setOid(tbTodoMission.getOid());
            todoMission.setTitle(tbTodoMission.getTitle());
            todoMission.setTodostatus(tbTodoMission.getTodostatus());
            todoMission.setVersion(tbTodoMission.getVersion());
        } else if (tbTodoMission.getTodostatus() != TODOSTATUS_NEW && tbTodoMission.getTodostatus() != TODOSTATUS_EDIT) {
            todoMission.setOid(tbTodoMission.getOid());
            todoMission.setUserphone(tbTodoMission.getUserphone());
            todoMission.setVersion(tbTodoMission.getVersion());
            todoMission.setTitle(tbTodoMission.getTitle());
            todoMission.setCreatetime(tbTodoMission.getCreatetime());
            todoMission.setModifytime(tbTodoMission.getModifytime());
            todoMission.setTodostatus(tbTodoMission.getTodostatus());
            todoMission.setEffecstatus(tbTodoMission.getEffecstatus());
            todoMission.setTopmost(tbTodoMission.getTopmost());
            todoMission.setTodoid(tbTodoMission.getTodoid());
            todoMission.setTaskdescription(tbTodoMission.getTaskdescription());
            todoMission.setDonestatus(tbTodoMission.getDonestatus());
            todoMission.setTaskstatus(tbTodoMission.getTaskstatus());
            todoMission.setStarred(tbTodoMission.getStarred());
            todoMission.setLocaltasktatus(tbTodoMission.getLocaltasktatus());
            todoMission.setLocalindex(tbTodoMission.getLocalindex());
        } else {
            // 新增、修改状态全量复制，不含本地索引
            todoMission.setOid(tbTodoMission.getOid());
            todoMission.setUserphone(tbTodoMission.getUserphone());
            todoMission.setVersion(tbTodoMission.getVersion());
            todoMission.setTitle(tbTodoMission.getTitle());
            todoMission.setCreatetime(tbTodoMission.getCreatetime());
            todoMission.setModifytime(tbTodoMission.getModifytime());
            todoMission.setTodostatus(tbTodoMission.getTodostatus());
            todoMission.setEffecstatus(tbTodoMission.getEffecstatus());
            todoMission.setTopmost(tbTodoMission.getTopmost());
            todoMission.setTodoid(tbTodoMission.getTodoid());
            todoMission.setTaskdescription(tbTodoMission.getTaskdescription());
            todoMission.setDonestatus(tbTodoMission.getDonestatus());
            todoMission.setTaskstatus(tbTodoMission.getTaskstatus());
            todoMission.setStarred(tbTodoMission.getStarred());
            todoMission.setLocaltasktatus(tbTodoMission.getLocaltasktatus());
        }
        return todoMission;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the Parcel carries no special objects.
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

    public long getLocalindex() {
        return localindex;
    }

    public int getLocaltasktatus() {
        return localtasktatus;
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

    @Deprecated
    public int getTaskstatus() {
        return taskstatus;
    }

    public String getTitle() {
        return title;
    }

    public String getTodoid() {
        return todoid;
    }

    public int getTodostatus() {
        return todostatus;
    }

    public String getTopmost() {
        return topmost;
    }

    public String getUserphone() {
        return userphone;
    }

    // 名为CREATOR的静态常量对框架来说是必须的，负责从Parcel中恢复TodoMission对象
    public static final Creator<TodoMission> CREATOR = new Creator<TodoMission>() {
        @Override
        public TodoMission createFromParcel(Parcel source) {
            //创建一个TodoMission对象
            TodoMission todoMission = new TodoMission();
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
            todoMission.localtasktatus = source.readInt();
            // readLong matches the final writeLong of localindex. It must stay last unless
            // writeToParcel changes in the same way.
            todoMission.localindex = source.readLong();

            return todoMission;
        }

        @Override
        public TodoMission[] newArray(int size) {
            return new TodoMission[size];
        }
    };

    public String getVersion() {
        return version;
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

    public void setLocalindex(long localindex) {
        this.localindex = localindex;
    }

    public void setLocaltasktatus(int localtasktatus) {
        this.localtasktatus = localtasktatus;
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

    @Deprecated
    public void setTaskstatus(int taskstatus) {
        this.taskstatus = taskstatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodoid(String todoid) {
        this.todoid = todoid;
    }

    public void setTodostatus(int todostatus) {
        this.todostatus = todostatus;
    }

    public void setTopmost(String topmost) {
        this.topmost = topmost;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * flags is not used, and every field is written unconditionally. writeString accepts null, and
     * readString returns it as null, so unset Strings survive the round trip.
     */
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
        dest.writeInt(localtasktatus);
        dest.writeLong(localindex);
    }

    @Override
    public String toString() {
        return "\n oid: " + oid
                + "\n userphone: " + userphone
                + "\n version: " + version
                + "\n status: " + todostatus
                + "\n title: " + title
                + "\n effectstatus: " + effecstatus
                + "\n createtime: " + createtime
                + "\n modifytime: " + modifytime + " --- " + super.toString();
    }
}
