package com.huawei.mobilenotes.api.convert.response;

/**
 * Answer to a v2 upload: the content holds the id of the order the upload created.
 */
public class UploadFileResponseV2 extends BaseResponse<UploadFileResponseV2.Content>
{
    public static class Content
    {
        private String orderId;

        public String getOrderId()
        {
            return this.orderId;
        }
    }
}
