/*
 * Carries one company's id and new short name after an edit, so the company list and company
 * message screens can update the matching entry.
 */
package com.ixrivo.courtyard.module.my.enterprise.event;

/**
 * 企业编辑后通知企业列表和企业消息页更新该企业的简称
 */
public class OnCompanyNameUpdateEvent {
    private int companyId;
    private String companyName;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
