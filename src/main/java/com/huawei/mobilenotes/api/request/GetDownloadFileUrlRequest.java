/*
 * Carries a contentId with appname preset to "mobile" until setAppname replaces it; contentId
 * reads null until set.
 */
package com.huawei.mobilenotes.api.request;

public class GetDownloadFileUrlRequest {
	private String contentId;
	private String appname = "mobile";

	public String getAppname() {
		return this.appname;
	}

	public String getContentId() {
		return this.contentId;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
}
