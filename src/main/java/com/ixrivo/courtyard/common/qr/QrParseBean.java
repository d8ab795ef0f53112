/*
 * Mutable holder for the three text parts of a parsed QR code. Each field starts null and is only
 * set and read through its matching setter and getter.
 */
package com.ixrivo.courtyard.common.qr;

/**
 * 二维码解析结果：所属应用名、应用备注、服务名
 */
public class QrParseBean {
    private String appName;
    private String note;
    private String serviceName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
