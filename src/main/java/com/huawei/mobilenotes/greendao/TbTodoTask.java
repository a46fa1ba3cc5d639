package com.huawei.mobilenotes.greendao;

/**
 * A task of a to-do (TB_TODO_TASK, key: oid; todoid is the owning to-do).
 */
public class TbTodoTask {

    /**
     * Null after the no-arg constructor until setOid is called.
     */
    private String oid;

    private String userphone;

    private String version;

    private String title;

    private String createtime;

    private String modifytime;

    private int todostatus;

    private int effecstatus;

    private String topmost;

    private String todoid;

    private String taskdescription;

    /**
     * A String, while taskstatus below is an int; nothing keeps the two consistent, so donestatus
     * can be set while taskstatus stays 0.
     */
    private String donestatus;

    private int taskstatus;

    /**
     * starred and topmost are Strings, so their values must be compared with equals; null means
     * the value was never set.
     */
    private String starred;

    /**
     * A long that defaults to 0, so a freshly built task and one explicitly given index 0 look the
     * same.
     */
    private long localindex;

    /**
     * Accessors are getLocaltaskstatus and setLocaltaskstatus, not the getLocaltasktatus pair used
     * by TbTodoMission.
     */
    private int localtaskstatus;

    public TbTodoTask() {
    }

    /** Arguments follow the column order of the table. */
    public TbTodoTask(String oid, String userphone, String version, String title, String createtime, String modifytime, int todostatus, int effecstatus, String topmost, String todoid, String taskdescription, String donestatus, int taskstatus, String starred, long localindex, int localtaskstatus) {
        // Assigns all sixteen arguments in declaration order without checks; effecstatus is the
        // eighth argument here.
        this.oid = oid;
        this.userphone = userphone;
        this.version = version;
        this.title = title;
        this.createtime = createtime;
        this.modifytime = modifytime;
        this.todostatus = todostatus;
        this.effecstatus = effecstatus;
        this.topmost = topmost;
        this.todoid = todoid;
        this.taskdescription = taskdescription;
        this.donestatus = donestatus;
        this.taskstatus = taskstatus;
        this.starred = starred;
        this.localindex = localindex;
        this.localtaskstatus = localtaskstatus;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getModifytime() {
        return modifytime;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

    public int getTodostatus() {
        return todostatus;
    }

    public void setTodostatus(int todostatus) {
        this.todostatus = todostatus;
    }

    public int getEffecstatus() {
        return effecstatus;
    }

    public void setEffecstatus(int effecstatus) {
        this.effecstatus = effecstatus;
    }

    public String getTopmost() {
        return topmost;
    }

    public void setTopmost(String topmost) {
        this.topmost = topmost;
    }

    public String getTodoid() {
        return todoid;
    }

    public void setTodoid(String todoid) {
        this.todoid = todoid;
    }

    public String getTaskdescription() {
        return taskdescription;
    }

    public void setTaskdescription(String taskdescription) {
        this.taskdescription = taskdescription;
    }

    public String getDonestatus() {
        return donestatus;
    }

    public void setDonestatus(String donestatus) {
        this.donestatus = donestatus;
    }

    public int getTaskstatus() {
        return taskstatus;
    }

    public void setTaskstatus(int taskstatus) {
        this.taskstatus = taskstatus;
    }

    public String getStarred() {
        return starred;
    }

    public void setStarred(String starred) {
        this.starred = starred;
    }

    public long getLocalindex() {
        return localindex;
    }

    public void setLocalindex(long localindex) {
        this.localindex = localindex;
    }

    public int getLocaltaskstatus() {
        return localtaskstatus;
    }

    public void setLocaltaskstatus(int localtaskstatus) {
        this.localtaskstatus = localtaskstatus;
    }
}
