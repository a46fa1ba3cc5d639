/*
 * Response holding one download address for an attachment, returned as received, with no check
 * that it is present.
 */
package com.huawei.mobilenotes.api.note.response;

/**
 * 获取下载地址返回的数据模型
 */
public class GetDownloadFileUrlResponse extends
		BaseResponse<GetDownloadFileUrlResponse.Data> {
	/**
	 * 附件下载地址
	 */
	public static class Data {
		private String downloadFileUrl;

		public String getDownloadFileUrl() {
			return this.downloadFileUrl;
		}

		public void setDownloadFileUrl(String downloadFileUrl) {
			this.downloadFileUrl = downloadFileUrl;
		}
	}
}
