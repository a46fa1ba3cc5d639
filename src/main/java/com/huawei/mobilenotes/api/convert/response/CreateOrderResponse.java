/*
 * Reply to order creation whose payload is a single plain string.
 */
package com.huawei.mobilenotes.api.convert.response;

public class CreateOrderResponse extends BaseResponse<String>
{
}
