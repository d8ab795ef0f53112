/*
 * Name and phone pair of a contact, fixed at construction with no getters.
 */
package com.ixrivo.courtyard.common.bean;

/**
 * WebContactBean
 */

public class WebContactBean {
    private String name;
    private String tel;

    public WebContactBean(String name, String tel) {
        this.name = name;
        this.tel = tel;
    }
}
