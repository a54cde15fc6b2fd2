/*
 * Holds only the payment string; its format depends on the request type, and the WeChat form is
 * parsed into WxRequestBean.
 */
package com.alsavex.passengerservice.bean;

/**
 * 支付参数：Pay/pay 的返回。type 1 为支付宝订单串，type 2 为微信支付参数的 JSON 串
 */
public class PayRequestBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderString;

        public String getOrderString() {
            return orderString;
        }
    }
}
