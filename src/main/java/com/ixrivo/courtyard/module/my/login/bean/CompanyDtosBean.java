/*
 * Holds one company record as a plain Serializable bean: every field is private and reached only
 * through its matching getter and setter, with no checks, defaults or logic between them. Ints
 * read 0 and references read null until set, and fields typed Object or List<?> take any value, so
 * callers must cast what they read back.
 */
package com.ixrivo.courtyard.module.my.login.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a declared serialVersionUID, so Java computes the version id
 * from the class shape; adding, removing or retyping a field makes objects serialized before the
 * change fail to read.
 */
public class CompanyDtosBean implements Serializable{

    /**
     * Status and time come in pairs here: checkRealName with the String checkRealNameTime,
     * checkAddress with the Object checkAddressTime, and depositStatus with the Object
     * depositTime; no code ties a status to its time.
     */
    private int checkRealName;
    /**
     * createTime, managementNature, contacts, remark and photoUrl are typed Object, so a String, a
     * number or a nested value can all be stored, and a reader must check its type before casting.
     */
    private Object createTime;
    /**
     * The setters for clickCount and favCount accept any int, negatives included.
     */
    private int clickCount;
    private int favCount;
    /**
     * companyId and memberId are plain ints, so an unset id reads 0 and cannot be told apart from
     * a real id of 0.
     */
    private int companyId;
    private int memberId;
    private String companyName;
    private String companyPosition;
    private String businessLicenceTime;
    private Object managementNature;
    private String contactNumber;
    private String legalPerson;
    private Object contacts;
    private String addrCode;
    private String companyAddress;
    private Object remark;
    private int checkAddress;
    private Object checkAddressTime;
    /**
     * detailHTML is stored exactly as given; nothing here parses or escapes it.
     */
    private String detailHTML;
    private int depositStatus;
    private Object depositTime;
    private String checkRealNameTime;
    private String mainBusiness;
    private String companyUuid;
    private Object photoUrl;
    /**
     * companyType, companyDetailType and companyStatus are bare int codes; the bean accepts any
     * value for them.
     */
    private int companyType;
    private int companyDetailType;
    private int companyStatus;
    /**
     * Wildcard list: elements come back only as Object, and nothing but null can be added to it
     * through this type.
     */
    private List<?> memberDtoIds;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getCompanyStatus() {
        return companyStatus;
    }

    public void setCompanyStatus(int companyStatus) {
        this.companyStatus = companyStatus;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public String getCompanyUuid() {
        return companyUuid;
    }

    public void setCompanyUuid(String companyUuid) {
        this.companyUuid = companyUuid;
    }

    public Object getDepositTime() {
        return depositTime;
    }

    public void setDepositTime(Object depositTime) {
        this.depositTime = depositTime;
    }

    public int getCheckRealName() {
        return checkRealName;
    }

    public void setCheckRealName(int checkRealName) {
        this.checkRealName = checkRealName;
    }

    public String getCheckRealNameTime() {
        return checkRealNameTime;
    }

    public void setCheckRealNameTime(String checkRealNameTime) {
        this.checkRealNameTime = checkRealNameTime;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public String getDetailHTML() {
        return detailHTML;
    }

    public void setDetailHTML(String detailHTML) {
        this.detailHTML = detailHTML;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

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

    public int getCheckAddress() {
        return checkAddress;
    }

    public void setCheckAddress(int checkAddress) {
        this.checkAddress = checkAddress;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public Object getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(Object photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getCompanyDetailType() {
        return companyDetailType;
    }

    public void setCompanyDetailType(int companyDetailType) {
        this.companyDetailType = companyDetailType;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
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

    public String getBusinessLicenceTime() {
        return businessLicenceTime;
    }

    public void setBusinessLicenceTime(String businessLicenceTime) {
        this.businessLicenceTime = businessLicenceTime;
    }

    public Object getManagementNature() {
        return managementNature;
    }

    public void setManagementNature(Object managementNature) {
        this.managementNature = managementNature;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public Object getContacts() {
        return contacts;
    }

    public void setContacts(Object contacts) {
        this.contacts = contacts;
    }

    public Object getCheckAddressTime() {
        return checkAddressTime;
    }

    public void setCheckAddressTime(Object checkAddressTime) {
        this.checkAddressTime = checkAddressTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean;
     * null until set.
     */
    public List<?> getMemberDtoIds() {
        return memberDtoIds;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list also show
     * here.
     */
    public void setMemberDtoIds(List<?> memberDtoIds) {
        this.memberDtoIds = memberDtoIds;
    }
}
