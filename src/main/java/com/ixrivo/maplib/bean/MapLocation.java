package com.ixrivo.maplib.bean;

/**
 * A point (bd09ll) with an optional address, used as start or end of a navigation.
 */
public class MapLocation {
    private double latitude;
    private double longitude;
    private String addrStr;

    public MapLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
