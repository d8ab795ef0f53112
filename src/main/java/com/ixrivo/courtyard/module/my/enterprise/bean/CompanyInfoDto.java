/*
 * Mutable holder for a company's details, with one getter and setter per field and no checks or
 * derived values. It carries all eight fields of AuthCompanyInfo plus the name, member id, legal
 * person, licence number, photo URLs and an ifAuthorization value, and CompanyAuthDto wraps one
 * instance. Nothing here copies it to or from the other bean types, so any mapping has to set each
 * field by hand.
 */
package com.ixrivo.courtyard.module.my.enterprise.bean;

public class CompanyInfoDto {

    private String addrCode;
    /**
     * companyId, memberId and ifAuthorization are primitive ints: they read 0 when never set, so a
     * real 0 cannot be told apart from an absent value.
     */
    private int companyId;
    private String companyName;
    /**
     * memberId has a counterpart in CompanyResult but not in AuthCompanyInfo.
     */
    private int memberId;
    private String managementNature;
    private String contactNumber;
    private String companyPosition;
    private String companyAddress;
    private String mainBusiness;
    private String legalPerson;
    private String businessLicenceNum;
    /**
     * businessLicencePhotoUrl and authorizationPhotoUrl are plain strings; no format check is made
     * on either.
     */
    private String businessLicencePhotoUrl;
    /**
     * Of the three id card fields, CompanyResult declares only legalPersonIdCard; the front and
     * back values have no counterpart there, and neither do the two photo URL fields.
     */
    private String legalPersonIdCard;
    private String legalPersonIdCardFront;
    private String legalPersonIdCardBack;
    private String authorizationPhotoUrl;
    /**
     * Held as an int rather than a boolean; this class puts no limit on its values, so any int
     * that is set is returned unchanged.
     */
    private int ifAuthorization;
    /**
     * Kept as a raw string; nothing in this class parses or escapes it.
     */
    private String detailHTML;

    public String getAddrCode() {
        return addrCode;
    }

    public void setAddrCode(String addrCode) {
        this.addrCode = addrCode;
    }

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

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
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

    public String getCompanyPosition() {
        return companyPosition;
    }

    public void setCompanyPosition(String companyPosition) {
        this.companyPosition = companyPosition;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getBusinessLicenceNum() {
        return businessLicenceNum;
    }

    public void setBusinessLicenceNum(String businessLicenceNum) {
        this.businessLicenceNum = businessLicenceNum;
    }

    public String getLegalPersonIdCard() {
        return legalPersonIdCard;
    }

    public void setLegalPersonIdCard(String legalPersonIdCard) {
        this.legalPersonIdCard = legalPersonIdCard;
    }

    public String getDetailHTML() {
        return detailHTML;
    }

    public void setDetailHTML(String detailHTML) {
        this.detailHTML = detailHTML;
    }

    public String getBusinessLicencePhotoUrl() {
        return businessLicencePhotoUrl;
    }

    public void setBusinessLicencePhotoUrl(String businessLicencePhotoUrl) {
        this.businessLicencePhotoUrl = businessLicencePhotoUrl;
    }

    public String getLegalPersonIdCardFront() {
        return legalPersonIdCardFront;
    }

    public void setLegalPersonIdCardFront(String legalPersonIdCardFront) {
        this.legalPersonIdCardFront = legalPersonIdCardFront;
    }

    public String getLegalPersonIdCardBack() {
        return legalPersonIdCardBack;
    }

    public void setLegalPersonIdCardBack(String legalPersonIdCardBack) {
        this.legalPersonIdCardBack = legalPersonIdCardBack;
    }

    public String getAuthorizationPhotoUrl() {
        return authorizationPhotoUrl;
    }

    public void setAuthorizationPhotoUrl(String authorizationPhotoUrl) {
        this.authorizationPhotoUrl = authorizationPhotoUrl;
    }

    public int getIfAuthorization() {
        return ifAuthorization;
    }

    public void setIfAuthorization(int ifAuthorization) {
        this.ifAuthorization = ifAuthorization;
    }
}
