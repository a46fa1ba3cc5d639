/*
 * Body for safetyMailbox: the mailbox to register and the phone number of the user it belongs to,
 * both stored as plain strings.
 */
package com.huawei.mobilenotes.api.note.request;

public class SetSafetyMailboxRequest
{
    private String mailbox;

    private String userphone;

    public String getMailbox()
    {
        return this.mailbox;
    }

    public String getUserphone()
    {
        return this.userphone;
    }

    public void setMailbox(String mailbox)
    {
        this.mailbox = mailbox;
    }

    public void setUserphone(String userphone)
    {
        this.userphone = userphone;
    }
}
