/*
 * Carries one company's id and new avatar after an edit, so the company list and company message
 * screens can update the matching entry.
 */
package com.ixrivo.courtyard.module.my.enterprise.event;

/**
 * 企业编辑后通知企业列表和企业消息页更新该企业的头像
 */
public class OnCompanyAvatarUpdateEvent {
    private int companyId;
    private String companyAvatar;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyAvatar() {
        return companyAvatar;
    }

    public void setCompanyAvatar(String companyAvatar) {
        this.companyAvatar = companyAvatar;
    }
}
