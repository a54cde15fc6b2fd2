/*
 * Holds one page of system messages as data.rows, each with a title, content and creation time as
 * strings, which SystemMessageAdapter shows unchanged. Only getters exist, so the values come from
 * deserializing the response.
 */
package com.alsavex.passengerservice.bean;

import java.util.List;

/**
 * 系统消息分页：Passenger/getSystemLog 的返回
 */
public class DiuberMessageBean {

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
            private String title;
            private String content;
            private String create_time;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
