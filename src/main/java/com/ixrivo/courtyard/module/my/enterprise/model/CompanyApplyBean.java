/*
 * Holds one member record with its company link and its account, real-name and deposit status
 * values, with a getter and setter for each field and Parcelable support for passing it through
 * Intents or Bundles. writeToParcel and the Parcel constructor write and read the same fields in
 * the same order, storing booleans as single bytes. The two Object fields are not written, so a
 * copy read back from a Parcel has them null. The only constructor takes a Parcel, so new
 * instances come from CREATOR, from subclasses or from classes in this package.
 */
package com.ixrivo.courtyard.module.my.enterprise.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyApplyBean implements Parcelable {

    /**
     * Booleans go into the parcel as one byte each, 1 for true and 0 for false; any nonzero byte
     * reads back as true.
     */
    private boolean add;
    private boolean ifAttention;
    /**
     * Typed as Object and left out of the parcel form, like authorType below.
     */
    private Object memberDtoIDs;
    private String realName;
    private String idCard;
    private String createTime;
    private int companyId;
    private String tel;
    private String nickName;
    private int accountStatus;
    private int realNameStatus;
    private Object authorType;
    private int sex;
    private String registerDate;
    private int mainCompany;
    private int memberType;
    private String memberUuid;
    private String photoUrl;
    private String authenticationTime;
    private String remark;
    private String dateOfBirth;
    private int depositStatus;
    private String depositTime;
    private int memberId;
    private String emailAddr;
    private String memberRemark;


    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later read onto the wrong value.
     */
    protected CompanyApplyBean(Parcel in) {
        // readByte() != 0 turns the stored 1 or 0 back into a boolean.
        add = in.readByte() != 0;
        ifAttention = in.readByte() != 0;
        // String fields may be null; writeString and readString carry null through as null.
        realName = in.readString();
        idCard = in.readString();
        createTime = in.readString();
        companyId = in.readInt();
        tel = in.readString();
        nickName = in.readString();
        accountStatus = in.readInt();
        realNameStatus = in.readInt();
        sex = in.readInt();
        registerDate = in.readString();
        mainCompany = in.readInt();
        memberType = in.readInt();
        memberUuid = in.readString();
        photoUrl = in.readString();
        authenticationTime = in.readString();
        remark = in.readString();
        dateOfBirth = in.readString();
        depositStatus = in.readInt();
        depositTime = in.readString();
        memberId = in.readInt();
        emailAddr = in.readString();
        memberRemark = in.readString();
    }



    /**
     * The getters and setters below only read or write their own field, with no checks or
     * conversion.
     */
    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isIfAttention() {
        return ifAttention;
    }

    public void setIfAttention(boolean ifAttention) {
        this.ifAttention = ifAttention;
    }

    /**
     * Returns null on an object read from a Parcel unless it is set again afterwards, since this
     * field is not parcelled.
     */
    public Object getMemberDtoIDs() {
        return memberDtoIDs;
    }

    public void setMemberDtoIDs(Object memberDtoIDs) {
        this.memberDtoIDs = memberDtoIDs;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    /**
     * Returns null on an object read from a Parcel unless it is set again afterwards, since this
     * field is not parcelled.
     */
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

    public int getMainCompany() {
        return mainCompany;
    }

    public void setMainCompany(int mainCompany) {
        this.mainCompany = mainCompany;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getMemberUuid() {
        return memberUuid;
    }

    public void setMemberUuid(String memberUuid) {
        this.memberUuid = memberUuid;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getAuthenticationTime() {
        return authenticationTime;
    }

    public void setAuthenticationTime(String authenticationTime) {
        this.authenticationTime = authenticationTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public String getDepositTime() {
        return depositTime;
    }

    public void setDepositTime(String depositTime) {
        this.depositTime = depositTime;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public String getMemberRemark() {
        return memberRemark;
    }

    public void setMemberRemark(String memberRemark) {
        this.memberRemark = memberRemark;
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel, and arrays of them through
     * newArray.
     */
    public static final Creator<CompanyApplyBean> CREATOR = new Creator<CompanyApplyBean>() {
        @Override
        public CompanyApplyBean createFromParcel(Parcel in) {
            return new CompanyApplyBean(in);
        }

        @Override
        public CompanyApplyBean[] newArray(int size) {
            return new CompanyApplyBean[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: two flag bytes first, then the strings
        // and ints in declaration order, skipping memberDtoIDs and authorType.
        dest.writeByte((byte) (add ? 1 : 0));
        dest.writeByte((byte) (ifAttention ? 1 : 0));
        dest.writeString(realName);
        dest.writeString(idCard);
        dest.writeString(createTime);
        dest.writeInt(companyId);
        dest.writeString(tel);
        dest.writeString(nickName);
        dest.writeInt(accountStatus);
        dest.writeInt(realNameStatus);
        dest.writeInt(sex);
        dest.writeString(registerDate);
        dest.writeInt(mainCompany);
        dest.writeInt(memberType);
        dest.writeString(memberUuid);
        dest.writeString(photoUrl);
        dest.writeString(authenticationTime);
        dest.writeString(remark);
        dest.writeString(dateOfBirth);
        dest.writeInt(depositStatus);
        dest.writeString(depositTime);
        dest.writeInt(memberId);
        dest.writeString(emailAddr);
        dest.writeString(memberRemark);
    }
}
