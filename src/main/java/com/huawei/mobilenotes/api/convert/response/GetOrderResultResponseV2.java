/*
 * Models the second form of the order-result reply, whose payload pairs an OrderInfo status record
 * with the result text. OrderInfo's codes for in progress and done are 3 and 4, not 1 and 2 as in
 * GetOrderResponse.Audio, so the two sets of constants must not be mixed. Here originalDuration
 * arrives as a string rather than an int.
 */
package com.huawei.mobilenotes.api.convert.response;

public class GetOrderResultResponseV2 extends BaseResponse<GetOrderResultResponseV2.Content>
{
    public static class Content
    {
        private OrderInfo orderInfo;

        /**
         * Result text stored exactly as received.
         */
        private String orderResult;

        public OrderInfo getOrderInfo()
        {
            return this.orderInfo;
        }

        public String getOrderResult()
        {
            return this.orderResult;
        }

        public void setOrderInfo(OrderInfo orderInfo)
        {
            this.orderInfo = orderInfo;
        }

        public void setOrderResult(String orderResult)
        {
            this.orderResult = orderResult;
        }

        /**
         * Status record of one order; status should hold one of the STATUS constants below, which
         * the setter does not check.
         */
        public static class OrderInfo
        {
            /**
             * 转写失败
             */
            public static final int STATUS_FAILURE = -1;

            /**
             * 未开始转写
             */
            public static final int STATUS_PENDING = 0;

            /**
             * 正在转写
             */
            public static final int STATUS_HANDLING = 3;

            /**
             * 转写完成
             */
            public static final int STATUS_SUCCESS = 4;

            /**
             * Has a getter and setter but is not printed by toString.
             */
            private int failType;

            private String orderId;

            /**
             * Kept as a String, so any arithmetic on it needs parsing first.
             */
            private String originalDuration;

            private int status;

            public int getFailType()
            {
                return this.failType;
            }

            public String getOrderId()
            {
                return this.orderId;
            }

            public String getOriginalDuration()
            {
                return this.originalDuration;
            }

            public int getStatus()
            {
                return this.status;
            }

            public void setFailType(int failType)
            {
                this.failType = failType;
            }

            public void setOrderId(String orderId)
            {
                this.orderId = orderId;
            }

            public void setOriginalDuration(String originalDuration)
            {
                this.originalDuration = originalDuration;
            }

            public void setStatus(int status)
            {
                this.status = status;
            }

            @Override
            public String toString()
            {
                StringBuilder sb = new StringBuilder();
                sb.append('{');
                sb.append("orderId=").append(this.orderId).append('，');
                sb.append("originalDuration=").append(this.originalDuration).append('，');
                sb.append("status=").append(this.status);
                sb.append('}');
                return sb.toString();
            }
        }
    }
}
