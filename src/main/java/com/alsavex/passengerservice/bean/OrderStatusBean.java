/*
 * Holds one poll of an order's state as data.row. The row has the order status and end_status,
 * which carries the driver's position and heading and the trip's distance, duration and amount so
 * far. The coordinates are strings and must be parsed before map use; only getters exist.
 */
package com.alsavex.passengerservice.bean;

/**
 * 订单状态轮询：passenger/getOrderStatus 的返回。end_status 为司机位置和当前行程（米、秒、分）
 */
public class OrderStatusBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private RowBean row;

        public RowBean getRow() {
            return row;
        }

        public static class RowBean {
            /**
             * This uses the same 1..7 order status scale as CheckOrderBean and OrderDetailBean.
             */
            private int status;
            private EndStatusBean end_status;

            public int getStatus() {
                return status;
            }

            public EndStatusBean getEnd_status() {
                return end_status;
            }

            public static class EndStatusBean {
                private String latitude;
                private String longitude;
                private float direction;
                private int distance;
                private int duration;
                private int amount;

                public String getLatitude() {
                    return latitude;
                }

                public String getLongitude() {
                    return longitude;
                }

                public float getDirection() {
                    return direction;
                }

                public int getDistance() {
                    return distance;
                }

                public int getDuration() {
                    return duration;
                }

                public int getAmount() {
                    return amount;
                }
            }
        }
    }
}
