/*
 * Carries a filename and noteid, with client preset to "android"; the first two read null until
 * set, and setClient replaces the preset with any value, null included.
 */
package com.huawei.mobilenotes.api.request;

public class GetUploadFileUrlRequest {
	private String client = "android";
	private String filename;
	private String noteid;

	public String getClient() {
		return this.client;
	}

	public String getFilename() {
		return this.filename;
	}

	public String getNoteid() {
		return this.noteid;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setNoteid(String noteid) {
		this.noteid = noteid;
	}
}
