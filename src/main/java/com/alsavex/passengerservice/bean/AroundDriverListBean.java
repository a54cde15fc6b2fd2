/*
 * Holds nearby driver positions as data.rows, each with latitude and longitude kept as strings and
 * a heading. Callers must parse the coordinate strings before building map positions; only getters
 * exist, so the values come from deserializing the response.
 */
package com.alsavex.passengerservice.bean;

import java.util.List;

/**
 * 附近司机：passenger/getAroundDriverList 的返回，坐标为字符串，方向为度
 */
public class AroundDriverListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String latitude;
            private String longitude;
            private float direction;

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public float getDirection() {
                return direction;
            }
        }
    }
}
