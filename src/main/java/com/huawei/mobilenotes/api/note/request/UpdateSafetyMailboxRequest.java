/*
 * Holds the three strings of a safety mailbox update request (lock password, mailbox and user
 * phone), each with a plain getter and setter and no checks.
 */
package com.huawei.mobilenotes.api.note.request;

public class UpdateSafetyMailboxRequest {
    private String lockfastPassword;
    private String mailbox;
    private String userphone;

    public String getLockfastPassword() {
        return lockfastPassword;
    }

    public String getMailbox() {
        return mailbox;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setLockfastPassword(String lockfastPassword) {
        this.lockfastPassword = lockfastPassword;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }
}
