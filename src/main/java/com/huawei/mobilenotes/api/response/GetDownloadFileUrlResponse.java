/*
 * Response whose data carries one download URL string, stored and returned as given with no
 * checks; it stays null until set.
 */
package com.huawei.mobilenotes.api.response;

/**
 * 获取下载文件URL
 */
public class GetDownloadFileUrlResponse extends BaseResponse<GetDownloadFileUrlResponse.Data> {
    public static class Data {
        private String downloadFileUrl;

        public String getDownloadFileUrl() {
            return downloadFileUrl;
        }

        public void setDownloadFileUrl(String downloadFileUrl) {
            this.downloadFileUrl = downloadFileUrl;
        }
    }
}
