package com.huawei.mobilenotes.api.convert.response;

/**
 * Extends the raw BaseResponse, so getContent is typed as Object.
 */
public class SubmitOrderResponse extends BaseResponse
{
}
