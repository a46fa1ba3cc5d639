package com.huawei.mobilenotes.api.convert.request;

import com.google.gson.Gson;

/**
 * Upload body of the signed v2 interface: the order is created by the upload itself, so no order
 * id is carried; the parameters travel in the upload address.
 */
public class UploadFileRequestV2 extends UploadFileRequest
{
    private final Gson gson;

    public UploadFileRequestV2(Gson gson)
    {
        this.gson = gson;
    }
}
