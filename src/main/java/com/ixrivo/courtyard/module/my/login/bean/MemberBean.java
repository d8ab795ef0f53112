/*
 * Holds one member's profile as a Serializable bean, linking to companies in three ways: a list of
 * company ids, a list of CompanyDtosBean records and one CompanyResult as the current company.
 * Each field is reached through a plain getter and setter with no checks, so ints read 0 and
 * references null until set, and nothing keeps the three company links consistent with one
 * another.
 */
package com.ixrivo.courtyard.module.my.login.bean;

import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyResult;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no declared serialVersionUID, so the version id is computed from
 * the field layout and changes whenever fields are added or retyped; serializing an instance with
 * currentCompany set also needs CompanyResult to be Serializable.
 */
public class MemberBean implements Serializable {
    private int realNameStatus;
    /**
     * Fields typed Object, such as dateOfBirth, memberUuid, emailAddr, unionId, mainCompany and
     * realName, accept any value, so readers must check the runtime type before casting.
     */
    private Object dateOfBirth;
    /**
     * memberId is an int, unlike the Object memberUuid, so an unset id reads 0.
     */
    private int memberId;
    private String tel;
    private Object memberUuid;
    private Object emailAddr;
    private Object unionId;
    private String nickName;
    private Object mainCompany;
    private Object receiveNotify;
    private String useDeviceID;
    private String useDeviceType;
    private int memberType;
    /**
     * photoUrl is a String here, while the same-named field in CompanyDtosBean is typed Object.
     */
    private String photoUrl;
    private String remark;
    private Object depositTime;
    private String registerDate;
    private Object realName;
    private Object statusWX;
    private int statusTel;
    /**
     * createTime and registerDate are Strings, whereas CompanyDtosBean stores its createTime as
     * Object, so the two cannot be compared without conversion.
     */
    private String createTime;
    private Object password;
    private int sex;
    /**
     * depositStatus is an Object here but an int in CompanyDtosBean; reading it as a number needs
     * a null check and a cast.
     */
    private Object depositStatus;
    private int accountStatus;
    private Object authorType;

    /**
     * A List<Integer> can hold null elements, and unboxing such an element into an int throws
     * NullPointerException.
     */
    private List<Integer> companyDtoIDs;
    /**
     * Holds the full company records; no code here matches them to companyDtoIDs by id or by
     * order.
     */
    private List<CompanyDtosBean> companyDtos;
    /**
     * Typed as CompanyResult from the enterprise module rather than as CompanyDtosBean.
     */
    private CompanyResult currentCompany;

    public Object getPassword() {
        return password;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public Object getUnionId() {
        return unionId;
    }

    public void setUnionId(Object unionId) {
        this.unionId = unionId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Object getMemberUuid() {
        return memberUuid;
    }

    public void setMemberUuid(Object memberUuid) {
        this.memberUuid = memberUuid;
    }

    public Object getDepositTime() {
        return depositTime;
    }

    public void setDepositTime(Object depositTime) {
        this.depositTime = depositTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(Object depositStatus) {
        this.depositStatus = depositStatus;
    }

    public Object getReceiveNotify() {
        return receiveNotify;
    }

    public void setReceiveNotify(Object receiveNotify) {
        this.receiveNotify = receiveNotify;
    }

    public String getUseDeviceID() {
        return useDeviceID;
    }

    public void setUseDeviceID(String useDeviceID) {
        this.useDeviceID = useDeviceID;
    }

    public String getUseDeviceType() {
        return useDeviceType;
    }

    public void setUseDeviceType(String useDeviceType) {
        this.useDeviceType = useDeviceType;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public Object getAuthorType() {
        return authorType;
    }

    public void setAuthorType(Object authorType) {
        this.authorType = authorType;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public Object getMainCompany() {
        return mainCompany;
    }

    public void setMainCompany(Object mainCompany) {
        this.mainCompany = mainCompany;
    }

    public Object getRealName() {
        return realName;
    }

    public void setRealName(Object realName) {
        this.realName = realName;
    }

    public Object getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Object dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public Object getStatusWX() {
        return statusWX;
    }

    public void setStatusWX(Object statusWX) {
        this.statusWX = statusWX;
    }

    public int getStatusTel() {
        return statusTel;
    }

    public void setStatusTel(int statusTel) {
        this.statusTel = statusTel;
    }

    public Object getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(Object emailAddr) {
        this.emailAddr = emailAddr;
    }


    /**
     * Returns the stored list itself, so edits made through it change this member; null until set.
     */
    public List<Integer> getCompanyDtoIDs() {
        return companyDtoIDs;
    }

    public void setCompanyDtoIDs(List<Integer> companyDtoIDs) {
        this.companyDtoIDs = companyDtoIDs;
    }

    /**
     * Like getCompanyDtoIDs, hands out the stored list rather than a copy.
     */
    public List<CompanyDtosBean> getCompanyDtos() {
        return companyDtos;
    }

    public void setCompanyDtos(List<CompanyDtosBean> companyDtos) {
        this.companyDtos = companyDtos;
    }

    public CompanyResult getCurrentCompany() {
        return currentCompany;
    }

    public void setCurrentCompany(CompanyResult currentCompany) {
        this.currentCompany = currentCompany;
    }
}
