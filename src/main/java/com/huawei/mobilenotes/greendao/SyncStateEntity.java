/*
 * Carries one user's local settings as a mutable value object: a String key plus three int
 * settings, each set through the all-arguments constructor or its setter and read back by its
 * getter, with no validation or derived state between them.
 */
package com.huawei.mobilenotes.greendao;

/**
 * Local settings of a user (TB_USER_LOCAL_SET, key: user phone): notification shortcut, auto sync, image quality.
 */
public class SyncStateEntity {

    private String userPhone;

    /**
     * The settings are ints rather than booleans, so any int is accepted. The no-arg constructor
     * leaves all three at 0 and userPhone null.
     */
    private int isnotification;

    private int isautosync;

    private int imagequality;

    public SyncStateEntity() {
    }

    /** Arguments follow the column order of the table. */
    public SyncStateEntity(String userPhone, int isnotification, int isautosync, int imagequality) {
        this.userPhone = userPhone;
        this.isnotification = isnotification;
        this.isautosync = isautosync;
        this.imagequality = imagequality;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getIsnotification() {
        return isnotification;
    }

    public void setIsnotification(int isnotification) {
        this.isnotification = isnotification;
    }

    public int getIsautosync() {
        return isautosync;
    }

    public void setIsautosync(int isautosync) {
        this.isautosync = isautosync;
    }

    public int getImagequality() {
        return imagequality;
    }

    public void setImagequality(int imagequality) {
        this.imagequality = imagequality;
    }
}
