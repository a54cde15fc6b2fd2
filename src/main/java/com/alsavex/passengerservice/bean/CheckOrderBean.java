/*
 * Holds the passenger's ongoing orders as a count and a list of rows with an id, addresses, a
 * start date and time, and a status. OrderOngoingAdapter uses each row's status as an index into
 * its text table and joins start_date and start_time with a space. Only getters exist, so the
 * values come from deserializing the response.
 */
package com.alsavex.passengerservice.bean;

import java.util.List;

/**
 * 进行中的订单：passenger/checkOrder 的返回
 */
public class CheckOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * It is read from the response separately from rows; nothing here checks it against
         * rows.size().
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private int order_id;
            private String start_address;
            private String end_address;
            private String start_date;
            private String start_time;
            /**
             * 订单状态 1..7
             */
            private int status;

            public int getOrder_id() {
                return order_id;
            }

            public String getStart_address() {
                return start_address;
            }

            public String getEnd_address() {
                return end_address;
            }

            public String getStart_date() {
                return start_date;
            }

            public String getStart_time() {
                return start_time;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
