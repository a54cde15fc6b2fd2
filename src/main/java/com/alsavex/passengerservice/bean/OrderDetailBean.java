/*
 * Holds one order's details: start and end points, order and payment status, the trip's distance,
 * duration and amount, and driver_name, driver_tel, header_img_path, car_no, car_template and
 * car_color as strings. Only getters exist, so every value comes from deserializing the response.
 */
package com.alsavex.passengerservice.bean;

/**
 * 订单详情：Passenger/getOrderInfo 的返回。距离为米，时长为秒，金额为分
 */
public class OrderDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * These points use double coordinates, unlike the string coordinates in OrderStatusBean
         * and AroundDriverListBean, so they can build a map LatLng without parsing.
         */
        private PointBean start_location;
        private PointBean end_location;
        /**
         * 订单状态 1..7
         */
        private int status;
        /**
         * 支付状态 0 未支付 1 已支付
         */
        private int pay_status;
        private int distance;
        private int duration;
        private int amount;
        private String driver_name;
        private String driver_tel;
        private String header_img_path;
        private String car_no;
        private String car_template;
        private String car_color;

        public PointBean getStart_location() {
            return start_location;
        }

        public PointBean getEnd_location() {
            return end_location;
        }

        public int getStatus() {
            return status;
        }

        public int getPay_status() {
            return pay_status;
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

        public String getDriver_name() {
            return driver_name;
        }

        public String getDriver_tel() {
            return driver_tel;
        }

        public String getHeader_img_path() {
            return header_img_path;
        }

        public String getCar_no() {
            return car_no;
        }

        public String getCar_template() {
            return car_template;
        }

        public String getCar_color() {
            return car_color;
        }

        public static class PointBean {
            private double latitude;
            private double longitude;

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }
    }
}
