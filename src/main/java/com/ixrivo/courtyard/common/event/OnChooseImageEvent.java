/*
 * Carries one chosen image as a Base64 string, fixed at construction and read through its getter.
 */
package com.ixrivo.courtyard.common.event;

public class OnChooseImageEvent {
    private String base64Code;

    public OnChooseImageEvent(String base64Code) {
        this.base64Code = base64Code;
    }

    public String getBase64Code() {
        return base64Code;
    }
}
