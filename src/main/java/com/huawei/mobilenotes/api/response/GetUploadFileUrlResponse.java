/*
 * Response for requesting an upload target: the data holds the upload URL plus the catalog ID,
 * content ID and upload task ID that go with it, all as plain strings.
 */
package com.huawei.mobilenotes.api.response;

/**
 * 获取上传文件url
 */
public class GetUploadFileUrlResponse extends BaseResponse<GetUploadFileUrlResponse.Data> {
    /**
     * Every field is null until its setter is called.
     */
    public static class Data {
        private String catalogId;
        private String contentId;
        private String uploadFileUrl;
        /**
         * The field and its accessors share this exact casing, so a rename must change all three
         * together.
         */
        private String uploadtaskID;

        /**
         * 目录ID
         * @return ID
         */
        public String getCatalogId() {
            return catalogId;
        }

        /**
         * 文件ID
         * @return ID
         */
        public String getContentId() {
            return contentId;
        }

        /**
         * 上传文件URL
         * @return URL
         */
        public String getUploadFileUrl() {
            return uploadFileUrl;
        }

        public String getUploadtaskID() {
            return uploadtaskID;
        }

        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setUploadFileUrl(String uploadFileUrl) {
            this.uploadFileUrl = uploadFileUrl;
        }

        public void setUploadtaskID(String uploadtaskID) {
            this.uploadtaskID = uploadtaskID;
        }
    }
}
