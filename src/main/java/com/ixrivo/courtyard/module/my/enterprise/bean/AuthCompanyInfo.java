/*
 * Mutable holder for eight company fields. Each field has a plain getter and setter, and nothing
 * is validated or derived; unset strings stay null and companyId stays 0. AuthCompanyInfoDto wraps
 * one instance. The same field names appear in CompanyInfoDto and CompanyResult, but no code here
 * copies values between these types.
 */
package com.ixrivo.courtyard.module.my.enterprise.bean;

public class AuthCompanyInfo {

    private String addrCode;
    private String companyAddress;
    /**
     * Primitive int, so an instance whose id was never set reports 0 rather than null.
     */
    private int companyId;
    private String companyPosition;
    private String contactNumber;
    /**
     * Stored as an opaque string; nothing in this class parses, escapes or checks the markup.
     */
    private String detailHTML;
    private String mainBusiness;
    private String managementNature;

    public String getAddrCode() {
        return addrCode;
    }

    public void setAddrCode(String addrCode) {
        this.addrCode = addrCode;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyPosition() {
        return companyPosition;
    }

    public void setCompanyPosition(String companyPosition) {
        this.companyPosition = companyPosition;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getDetailHTML() {
        return detailHTML;
    }

    public void setDetailHTML(String detailHTML) {
        this.detailHTML = detailHTML;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public String getManagementNature() {
        return managementNature;
    }

    public void setManagementNature(String managementNature) {
        this.managementNature = managementNature;
    }
}
