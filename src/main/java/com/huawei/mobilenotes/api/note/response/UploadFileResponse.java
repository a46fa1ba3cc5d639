/*
 * Response to an attachment upload. The payload holds the server-assigned file id, a result code
 * and a phone number. Success is judged from the result code in the payload, not from the
 * envelope's error code.
 */
package com.huawei.mobilenotes.api.note.response;

import com.huawei.mobilenotes.util.StringUtils;

/**
 * 上传附件返回的数据模型
 * 
 */
public class UploadFileResponse extends BaseResponse<UploadFileResponse.Data> {
    /**
     * 附件上传后返回的数据
     * 
     */
    public static class Data {
        // 文件上传到服务器时生成的文件ID
        private String contentId;

        // 响应码
        private String reCode;

        // 手机号码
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

    /**
     * 附件上传结果以子数据中的reCode为准，9000为成功
     */
    @Override
    public boolean isSuccess() {
        // A null DATA or any reCode other than "9000" counts as failure, even when ERRORCODE is
        // "0".
        if (DATA != null && StringUtils.equals(DATA.getReCode(), "9000")) {
            return true;
        } else {
            return false;
        }
    }
}
