// Stand-in for the Baidu Location SDK (com.baidu.location), not served by the registry: only the members this app calls; it talks to no server.
package com.baidu.location;

/**
 * One location result.
 */
public class BDLocation {

    /** Fix from GPS. */
    public static final int TypeGpsLocation = 61;
    /** No fix could be had (no permission, no provider, no last position). */
    public static final int TypeCriteriaException = 62;
    /** Fix from the offline cache (this stand-in gives none). */
    public static final int TypeOffLineLocation = 66;
    /** Fix from the network provider. */
    public static final int TypeNetWorkLocation = 161;

    private final int mLocType;
    private final double mLatitude;
    private final double mLongitude;
    private final float mRadius;
    private final String mCoorType;
    private final Address mAddress;

    BDLocation(int locType, double latitude, double longitude, float radius, String coorType,
            Address address) {
        mLocType = locType;
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        mCoorType = coorType;
        mAddress = address;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /**
     * Accuracy radius in metres.
     */
    public float getRadius() {
        return mRadius;
    }

    /**
     * Coordinate system of latitude/longitude: "bd09ll", "gcj02" or "wgs84".
     */
    public String getCoorType() {
        return mCoorType;
    }

    public int getLocType() {
        return mLocType;
    }

    /**
     * Full address text, null when unknown.
     */
    public String getAddrStr() {
        return mAddress.address;
    }

    /**
     * Never null; its parts are null when unknown.
     */
    public Address getAddress() {
        return mAddress;
    }
}
