/*
 * Plain holder for one to-do row and its tasks. It has ten fields, and each getter and setter
 * stores or returns its value as is, with no checks or conversion. The times and the version are
 * kept as raw strings, and status, effectStatus and top are ints that default to 0. The task list
 * is the only state that needs care.
 */
package com.huawei.mobilenotes.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A to-do read from the legacy notes_todo table (see NotesDatabaseHelper), with its tasks, before it
 * is copied into the greenDAO tables.
 */
public class Todo {

    private String oid;

    private String createtime;

    private String updatetime;

    private int status;

    private int effectStatus;

    private String title;

    private int top;

    private String userphone;

    private String version;

    private List<TodoTask2> tasks = new ArrayList<TodoTask2>();

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getEffectStatus() {
        return effectStatus;
    }

    public void setEffectStatus(int effectStatus) {
        this.effectStatus = effectStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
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

    public List<TodoTask2> getTasks() {
        return tasks;
    }

    /**
     * Any list can be stored here, null included, and it replaces the earlier list instead of
     * being merged with it.
     */
    public void setTasks(List<TodoTask2> tasks) {
        this.tasks = tasks;
    }

    /**
     * Guards against a null list left by setTasks, which gives 0 instead of a
     * NullPointerException.
     */
    public int getTaskCount() {
        return tasks == null ? 0 : tasks.size();
    }

}
