/*
 * Plain mutable bean for a company's base profile, submitted as companyInfoDto when a company is
 * created or edited. Every field has a plain getter and setter with no checks, so ID card, phone
 * and licence numbers must be validated before the bean is filled. companyId is an int that reads
 * 0 when never set, and every String field reads null until set.
 */
package com.ixrivo.courtyard.module.my.enterprise.bean;

/**
 * 企业基础信息（新增/修改企业时作为 companyInfoDto 提交）
 */
public class CompanyBaseInfo {
    /**
     * A primitive int, so "no id" cannot be told apart from an id of 0.
     */
    private int companyId;
    private String legalPerson;
    private String legalPersonIdCard;
    private String mainBusiness;
    private String managementNature;
    private String contactNumber;
    private String businessLicenceNum;
    private String companyName;
    private String companyAddress;
    /**
     * Holds markup as a raw string; nothing here escapes or checks it.
     */
    private String detailHTML;
    /**
     * addrCode and companyPosition are stored next to companyAddress, but nothing here ties them
     * to it or to each other.
     */
    private String addrCode;
    private String companyPosition;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getLegalPersonIdCard() {
        return legalPersonIdCard;
    }

    public void setLegalPersonIdCard(String legalPersonIdCard) {
        this.legalPersonIdCard = legalPersonIdCard;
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

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getBusinessLicenceNum() {
        return businessLicenceNum;
    }

    public void setBusinessLicenceNum(String businessLicenceNum) {
        this.businessLicenceNum = businessLicenceNum;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getDetailHTML() {
        return detailHTML;
    }

    public void setDetailHTML(String detailHTML) {
        this.detailHTML = detailHTML;
    }

    public String getAddrCode() {
        return addrCode;
    }

    public void setAddrCode(String addrCode) {
        this.addrCode = addrCode;
    }

    public String getCompanyPosition() {
        return companyPosition;
    }

    public void setCompanyPosition(String companyPosition) {
        this.companyPosition = companyPosition;
    }
}
