/*
 * Location result with two constructors. One fills latitude, longitude, region code and address
 * and leaves errorCode at 0. The other fills only the error code and message and leaves every
 * location field null.
 */
package com.ixrivo.courtyard.common.bean;

/**
 * SimpleLocateBean
 */

public class SimpleLocateBean {
    private String lat;//纬度
    private String lon;//经度
    private String regionCode;//行政区域区域码
    private String address;
    private String errorMsg;
    private int errorCode;

    public SimpleLocateBean(String lat, String lon, String regionCode, String address) {
        this.lat = lat;
        this.lon = lon;
        this.regionCode = regionCode;
        this.address = address;
    }

    public SimpleLocateBean(int errorCode, String errorMsg) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }
}
