package com.huawei.mobilenotes.api.convert;

import com.huawei.mobilenotes.api.convert.request.UploadFileRequestV2;
import com.huawei.mobilenotes.api.convert.response.GetOrderResultResponseV2;
import com.huawei.mobilenotes.api.convert.response.UploadFileResponseV2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Speech-to-text conversion server. Both calls take the full signed address (upload?... or
 * getResult?...) and the signature of its query parameters.
 */
public interface ConvertApi
{
    @POST
    Call<UploadFileResponseV2> uploadFile(@Header("signature") String signature, @Url String url,
                                          @Body UploadFileRequestV2 request);

    @POST
    Call<GetOrderResultResponseV2> getOrderResult(@Header("signature") String signature, @Url String url);
}
