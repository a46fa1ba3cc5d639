/*
 * Carries a userphone, a mailbox and a lockfastPassword as plain strings. Nothing here validates
 * them, and each reads null until its setter runs.
 */
package com.huawei.mobilenotes.api.request;

public class UpdateSafetyMailboxRequest {
	private String lockfastPassword;
	private String mailbox;
	private String userphone;

	public String getLockfastPassword() {
		return this.lockfastPassword;
	}

	public String getMailbox() {
		return this.mailbox;
	}

	public String getUserphone() {
		return this.userphone;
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
