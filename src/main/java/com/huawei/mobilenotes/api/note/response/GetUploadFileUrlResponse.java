/*
 * Response for requesting an upload address. Its data carries the target directory id, the file id
 * the server assigns, the full upload address and an upload task id. All four are strings with
 * plain getters and setters, and nothing here checks that any of them is present.
 */
package com.huawei.mobilenotes.api.note.response;

/**
 * 获取上传地址返回的数据模型
 * 
 */
public class GetUploadFileUrlResponse extends BaseResponse<GetUploadFileUrlResponse.Data> {
    /**
     * 附件上传地址的数据
     * 
     */
    public static class Data {
        // 附件上传的目录ID
        private String catalogId;

        // 文件上传到服务器时生成的文件ID
        private String contentId;

        // 文件上传到服务器时的完整地址
        private String uploadFileUrl;

        // 上传任务ID
        private String uploadtaskID;

        public String getCatalogId() {
            return catalogId;
        }

        public String getContentId() {
            return contentId;
        }

        /**
         * The complete address the file is sent to, used as received.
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
