/*
 * Carries one scanned QR code as raw, unparsed text from the scanner to any subscriber of the
 * event.
 */
package com.ixrivo.courtyard.common.qr;

/**
 * 调用方模式下的扫码结果（原始文本，不解析）
 */
public class OnScanResultEvent {
    private String qrString;

    public OnScanResultEvent(String qrString) {
        this.qrString = qrString;
    }

    public String getQrString() {
        return qrString;
    }
}
