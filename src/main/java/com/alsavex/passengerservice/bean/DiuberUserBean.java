/*
 * Holds the passenger profile returned by the login and account calls: telephone, name and header
 * image path, all strings reached through data and set only by deserialization.
 */
package com.alsavex.passengerservice.bean;

/**
 * 乘客信息：login/login、login/checkLogin、login/registerActionCus、login/changeDriverPasswordCus 的返回
 */
public class DiuberUserBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String telephone;
        private String name;
        private String header_img_path;

        public String getTelephone() {
            return telephone;
        }

        public String getName() {
            return name;
        }

        public String getHeader_img_path() {
            return header_img_path;
        }
    }
}
