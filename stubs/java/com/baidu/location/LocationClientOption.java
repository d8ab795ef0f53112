// Stand-in for the Baidu Location SDK (com.baidu.location), not served by the registry: only the members this app calls; it talks to no server.
package com.baidu.location;

/**
 * What a LocationClient should report.
 */
public class LocationClientOption {

    /**
     * Hight_Accuracy (spelled as in the SDK) uses GPS and network, Battery_Saving network only,
     * Device_Sensors GPS only.
     */
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode mLocationMode = LocationMode.Hight_Accuracy;
    String mCoorType = "gcj02";
    boolean mIsNeedAddress;
    boolean mIsNeedLocationDescribe;
    boolean mIgnoreKillProcess = true;
    boolean mOpenGps;

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    /**
     * "bd09ll", "gcj02" or "wgs84".
     */
    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        mIsNeedLocationDescribe = isNeedLocationDescribe;
    }

    /**
     * Kept for the SDK's API: this stand-in runs in the app's process, so there is no separate
     * location process to keep.
     */
    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        mIgnoreKillProcess = ignoreKillProcess;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }
}
