/*
 * Response to a file upload whose data carries a content ID, a result code and a phone number.
 */
package com.huawei.mobilenotes.api.response;

import com.huawei.mobilenotes.util.StringUtil;

/**
 * 网盘文件上传接口
 */
public class UploadFileResponse extends BaseResponse<UploadFileResponse.Data>{
    /**
     * Success here ignores ERRORCODE: it needs the data to be present and reCode to equal "9000".
     * Null data gives false rather than an exception.
     */
    @Override
    public boolean isSuccess() {
        return getData() != null && StringUtil.isEqual(getData().getReCode(), "9000");
    }

    public static class Data{
        private String contentId;
        private String reCode;
        private String userPhone;

        public String getContentId() {
            return contentId;
        }

        public String getReCode() {
            return reCode;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setReCode(String reCode) {
            this.reCode = reCode;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

    }
}
