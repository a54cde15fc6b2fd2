// Stand-in for the Baidu location SDK's BDLocation: one fix, filled in by LocationClient.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType;
    double latitude;
    double longitude;
    float direction;
    float speed;
    double altitude;
    int satelliteNumber;
    String operators;
    String city;
    String addrStr;
    private final Address address = new Address();

    public int getLocType() {
        return locType;
    }

    /**
     * Returns Android's raw WGS-84 value; the real SDK gives coordinates in the type chosen with
     * setCoorType, which this stub ignores.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getDirection() {
        return direction;
    }

    /** km/h. */
    public float getSpeed() {
        return speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public String getOperators() {
        return operators;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getStreet() {
        return address.street;
    }

    public Address getAddress() {
        return address;
    }
}
