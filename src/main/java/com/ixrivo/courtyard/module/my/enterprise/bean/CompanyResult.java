/*
 * Company record that can move between Android components as a Parcelable and can also go through
 * Java serialization. The Parcel constructor and writeToParcel form one pair: they must handle the
 * same fields in the same order with the same types, because a Parcel stores values back to back
 * with no names. CREATOR is the entry point that rebuilds an instance from a Parcel. The
 * no-argument constructor gives an empty instance to fill through setters. EnterpriseListResult
 * and CompanyInfoResult carry instances of it.
 */
package com.ixrivo.courtyard.module.my.enterprise.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Both Parcelable and Serializable. The parcel form covers every field except list, while Java
 * serialization writes all non-transient fields, list included, so whatever list holds must be
 * serializable on that route.
 */
public class CompanyResult implements Parcelable, Serializable {

    private String companyPosition;
    private String businessLicenceNum;
    private String managementNature;
    private String legalPerson;
    /**
     * Typed as Object, so callers must cast what getList returns. It is neither written to nor
     * read from a Parcel, so a parcelled copy always has list null.
     */
    private Object list;
    /**
     * currentCompany and mainCompany are booleans, which the parcel code here carries as one byte
     * each.
     */
    private boolean currentCompany;
    private String memberPhotoUrl;
    private int memberId;
    private int companyId;
    /**
     * Time fields such as createTime are kept as strings; nothing here parses them, so their
     * format is whatever the setter or parcel supplied.
     */
    private String createTime;
    private String companyUuid;
    /**
     * depositStatus, checkAddress, checkRealName and companyStatus are ints with no range check
     * here; each reads 0 until set.
     */
    private int depositStatus;
    private int checkAddress;
    private int checkRealName;
    private String depositTime;
    private String photoUrl;
    private String checkRealNameTime;
    private String remark;
    private String detailHTML;
    private String contactNumber;
    private String addrCode;
    private String companyAddress;
    private String legalPersonIdCard;
    private int companyStatus;
    private String companyName;
    private String mainBusiness;
    private String contacts;
    private String checkAddressTime;
    private boolean mainCompany;
    private int count;

    /**
     * Reads values in exactly the order writeToParcel writes them. For example, if a new string
     * were written right after companyPosition but not read here, businessLicenceNum would receive
     * that new value, and every later field would take its neighbour's data.
     */
    public CompanyResult(Parcel in) {
        // readString returns null when writeToParcel wrote a null, so null strings survive the
        // round trip.
        companyPosition = in.readString();
        businessLicenceNum = in.readString();
        managementNature = in.readString();
        legalPerson = in.readString();
        // Any nonzero byte is read as true; writeToParcel only ever writes 1 or 0.
        currentCompany = in.readByte() != 0;
        memberPhotoUrl = in.readString();
        memberId = in.readInt();
        companyId = in.readInt();
        createTime = in.readString();
        companyUuid = in.readString();
        depositStatus = in.readInt();
        checkAddress = in.readInt();
        checkRealName = in.readInt();
        depositTime = in.readString();
        photoUrl = in.readString();
        checkRealNameTime = in.readString();
        remark = in.readString();
        detailHTML = in.readString();
        contactNumber = in.readString();
        addrCode = in.readString();
        companyAddress = in.readString();
        legalPersonIdCard = in.readString();
        companyStatus = in.readInt();
        companyName = in.readString();
        mainBusiness = in.readString();
        contacts = in.readString();
        checkAddressTime = in.readString();
        mainCompany = in.readByte() != 0;
        // count is the last value written, so reading it last leaves the parcel positioned just
        // after this object's data for whatever the caller reads next.
        count = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances, so renaming or
     * removing it breaks unparcelling.
     */
    public static final Creator<CompanyResult> CREATOR = new Creator<CompanyResult>() {
        @Override
        public CompanyResult createFromParcel(Parcel in) {
            return new CompanyResult(in);
        }

        @Override
        public CompanyResult[] newArray(int size) {
            return new CompanyResult[size];
        }
    };

    /**
     * Leaves every string and list null, every int 0 and both booleans false, for callers that
     * fill the object through setters.
     */
    public CompanyResult() {

    }

    public String getCompanyPosition() {
        return companyPosition;
    }

    public void setCompanyPosition(String companyPosition) {
        this.companyPosition = companyPosition;
    }

    public String getBusinessLicenceNum() {
        return businessLicenceNum;
    }

    public void setBusinessLicenceNum(String businessLicenceNum) {
        this.businessLicenceNum = businessLicenceNum;
    }

    public String getManagementNature() {
        return managementNature;
    }

    public void setManagementNature(String managementNature) {
        this.managementNature = managementNature;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public Object getList() {
        return list;
    }

    public void setList(Object list) {
        this.list = list;
    }

    public boolean isCurrentCompany() {
        return currentCompany;
    }

    public void setCurrentCompany(boolean currentCompany) {
        this.currentCompany = currentCompany;
    }

    public String getMemberPhotoUrl() {
        return memberPhotoUrl;
    }

    public void setMemberPhotoUrl(String memberPhotoUrl) {
        this.memberPhotoUrl = memberPhotoUrl;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCompanyUuid() {
        return companyUuid;
    }

    public void setCompanyUuid(String companyUuid) {
        this.companyUuid = companyUuid;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public int getCheckAddress() {
        return checkAddress;
    }

    public void setCheckAddress(int checkAddress) {
        this.checkAddress = checkAddress;
    }

    public int getCheckRealName() {
        return checkRealName;
    }

    public void setCheckRealName(int checkRealName) {
        this.checkRealName = checkRealName;
    }

    public String getDepositTime() {
        return depositTime;
    }

    public void setDepositTime(String depositTime) {
        this.depositTime = depositTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCheckRealNameTime() {
        return checkRealNameTime;
    }

    public void setCheckRealNameTime(String checkRealNameTime) {
        this.checkRealNameTime = checkRealNameTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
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

    public String getLegalPersonIdCard() {
        return legalPersonIdCard;
    }

    public void setLegalPersonIdCard(String legalPersonIdCard) {
        this.legalPersonIdCard = legalPersonIdCard;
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

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getCheckAddressTime() {
        return checkAddressTime;
    }

    public void setCheckAddressTime(String checkAddressTime) {
        this.checkAddressTime = checkAddressTime;
    }

    public boolean isMainCompany() {
        return mainCompany;
    }

    public void setMainCompany(boolean mainCompany) {
        this.mainCompany = mainCompany;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns 0 because no field is a file descriptor; the value flags no special contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyPosition);
        dest.writeString(businessLicenceNum);
        dest.writeString(managementNature);
        dest.writeString(legalPerson);
        // Here, and for mainCompany below, the boolean is written as a byte of 1 or 0.
        dest.writeByte((byte) (currentCompany ? 1 : 0));
        dest.writeString(memberPhotoUrl);
        dest.writeInt(memberId);
        dest.writeInt(companyId);
        dest.writeString(createTime);
        dest.writeString(companyUuid);
        dest.writeInt(depositStatus);
        dest.writeInt(checkAddress);
        dest.writeInt(checkRealName);
        dest.writeString(depositTime);
        dest.writeString(photoUrl);
        dest.writeString(checkRealNameTime);
        dest.writeString(remark);
        dest.writeString(detailHTML);
        dest.writeString(contactNumber);
        dest.writeString(addrCode);
        dest.writeString(companyAddress);
        dest.writeString(legalPersonIdCard);
        dest.writeInt(companyStatus);
        dest.writeString(companyName);
        dest.writeString(mainBusiness);
        dest.writeString(contacts);
        dest.writeString(checkAddressTime);
        dest.writeByte((byte) (mainCompany ? 1 : 0));
        dest.writeInt(count);
    }
}
