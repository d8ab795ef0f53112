/*
 * Holds a response whose data part is a list of device records, each a plain bean with one getter
 * and one setter per field. BaseResult supplies the rest of the response, and this class adds only
 * the device list.
 */
package com.ixrivo.courtyard.module.garden;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

public class GardenDeviceResult extends BaseResult{

    /**
     * getData returns null until setData has run, so callers must check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One device record. Its accessors only read and write their field, with no checks or
     * conversion, so any String or Object field can hold null.
     */
    public static class DataBean {

        /**
         * The fields typed Object declare no concrete type, so a reader has to test or cast what
         * they hold before using it.
         */
        private Object addrConfig;
        private Object area;
        private Object connectType;
        private Object createMan;
        private Object createTime;
        private String deviceCode;
        private String deviceId;
        private String deviceName;
        /**
         * deviceType, modelDeviceId and status are ints, so they read 0 when never set, not null.
         */
        private int deviceType;
        private Object gisPosition;
        private Object isBought;
        private Object mapPosition;
        private int modelDeviceId;
        private String modelNumber;
        /**
         * The field and its accessors keep the underscore spelling, so callers must use
         * getNet_system_id and setNet_system_id.
         */
        private String net_system_id;
        private Object portConfig;
        private String qrCode;
        private int status;
        private Object upDevice;

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public int getModelDeviceId() {
            return modelDeviceId;
        }

        public void setModelDeviceId(int modelDeviceId) {
            this.modelDeviceId = modelDeviceId;
        }

        public Object getUpDevice() {
            return upDevice;
        }

        public void setUpDevice(Object upDevice) {
            this.upDevice = upDevice;
        }

        public Object getPortConfig() {
            return portConfig;
        }

        public void setPortConfig(Object portConfig) {
            this.portConfig = portConfig;
        }

        public Object getCreateMan() {
            return createMan;
        }

        public void setCreateMan(Object createMan) {
            this.createMan = createMan;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the raw int as stored; nothing in this class maps it to a name.
         */
        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public Object getConnectType() {
            return connectType;
        }

        public void setConnectType(Object connectType) {
            this.connectType = connectType;
        }

        public Object getIsBought() {
            return isBought;
        }

        public void setIsBought(Object isBought) {
            this.isBought = isBought;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        /**
         * Returns 0 both when status was set to 0 and when it was never set, so those two cases
         * cannot be told apart.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public Object getAddrConfig() {
            return addrConfig;
        }

        public void setAddrConfig(Object addrConfig) {
            this.addrConfig = addrConfig;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getNet_system_id() {
            return net_system_id;
        }

        public void setNet_system_id(String net_system_id) {
            this.net_system_id = net_system_id;
        }

        public Object getGisPosition() {
            return gisPosition;
        }

        public void setGisPosition(Object gisPosition) {
            this.gisPosition = gisPosition;
        }

        public Object getArea() {
            return area;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public Object getMapPosition() {
            return mapPosition;
        }

        public void setMapPosition(Object mapPosition) {
            this.mapPosition = mapPosition;
        }

        public String getModelNumber() {
            return modelNumber;
        }

        public void setModelNumber(String modelNumber) {
            this.modelNumber = modelNumber;
        }
    }
}
