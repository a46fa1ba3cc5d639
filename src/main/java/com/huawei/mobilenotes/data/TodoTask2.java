package com.huawei.mobilenotes.data;

/**
 * A task read from the legacy todo_task table; todoOid is the owning to-do.
 */
public class TodoTask2 {

    private String taskOid;

    private String todoOid;

    /**
     * The times are kept as strings in whatever form they were read; they are never parsed here.
     */
    private String createtime;

    private String description;

    /**
     * doneStatus, effectStatus, star and taskStatus are plain ints that default to 0, and no set
     * of allowed values is enforced.
     */
    private int doneStatus;

    private int effectStatus;

    private String updatetime;

    private int star;

    private int taskStatus;

    private String userphone;

    /**
     * version is a string, so any comparison with another version is left to the caller.
     */
    private String version;

    public String getTaskOid() {
        return taskOid;
    }

    public void setTaskOid(String taskOid) {
        this.taskOid = taskOid;
    }

    public String getTodoOid() {
        return todoOid;
    }

    public void setTodoOid(String todoOid) {
        this.todoOid = todoOid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDoneStatus() {
        return doneStatus;
    }

    public void setDoneStatus(int doneStatus) {
        this.doneStatus = doneStatus;
    }

    public int getEffectStatus() {
        return effectStatus;
    }

    public void setEffectStatus(int effectStatus) {
        this.effectStatus = effectStatus;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getUserphone() {
        return userphone;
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
}
