/*
 * Holds audio both as raw bytes and as a Base64 string, with getters only and no setters or
 * constructor.
 */
package com.ixrivo.courtyard.common.bean;

/**
 * JsAudioBean
 */

public class JsAudioBean {
    private byte[] bytes;
    private String base64Code;

    public byte[] getBytes() {
        return bytes;
    }

    public String getBase64Code() {
        return base64Code;
    }
}
