/*
 * Mutable place record with a name, a detailed address, and a latitude and longitude;
 * BaiduMapUtilByRacer.toBean fills all four fields, and AddressListAdapter shows the name and
 * address.
 */
package com.alsavex.passengerservice.bean;

/**
 * 地点：地点检索和反地理编码的结果（名称、坐标、详细地址）
 */
public class LocationBean {

    private String locName;
    /**
     * Both coordinates stay 0.0 until their setters are called.
     */
    private double latitude;
    private double longitude;
    private String addStr;

    public String getLocName() {
        return locName;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddStr() {
        return addStr;
    }

    public void setAddStr(String addStr) {
        this.addStr = addStr;
    }
}
