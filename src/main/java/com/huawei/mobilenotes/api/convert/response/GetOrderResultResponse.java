/*
 * Reply to an order-result query whose payload is one raw string.
 */
package com.huawei.mobilenotes.api.convert.response;

public class GetOrderResultResponse extends BaseResponse<String>
{
}
