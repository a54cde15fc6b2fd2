/*
 * Holds only the id of the newly created order, read through data.order_id.
 */
package com.alsavex.passengerservice.bean;

/**
 * 下单结果：Passenger/addOrder 的返回
 */
public class OrderResultBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int order_id;

        public int getOrder_id() {
            return order_id;
        }
    }
}
