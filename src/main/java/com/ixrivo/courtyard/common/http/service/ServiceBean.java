/*
 * Row of module, description and address, set once in the constructor; only module and address
 * have getters.
 */
package com.ixrivo.courtyard.common.http.service;

/**
 * 权限头对照表的一行：模块、说明、接口地址
 */
public class ServiceBean {
    private String module;
    private String desc;
    private String url;

    public ServiceBean(String module, String desc, String url) {
        this.module = module;
        this.desc = desc;
        this.url = url;
    }

    public String getModule() {
        return module;
    }

    public String getUrl() {
        return url;
    }
}
