/*
 * Parcelable carrier for the id, short name and photo of the company being edited, so these values
 * can travel in an Intent to the edit page.
 */
package com.ixrivo.courtyard.module.my.enterprise.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 企业编辑页的参数：企业 id、简称、头像
 */
public class CompanyEditBean implements Parcelable {
    private int companyId;
    private String name;
    private String photoUrl;

    public CompanyEditBean() {
    }

    protected CompanyEditBean(Parcel in) {
        // Reads must follow writeToParcel's exact order: int id, then name, then photo URL.
        // Changing the order on one side only would shift every field.
        companyId = in.readInt();
        name = in.readString();
        photoUrl = in.readString();
    }

    public static final Creator<CompanyEditBean> CREATOR = new Creator<CompanyEditBean>() {
        @Override
        public CompanyEditBean createFromParcel(Parcel in) {
            return new CompanyEditBean(in);
        }

        @Override
        public CompanyEditBean[] newArray(int size) {
            return new CompanyEditBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(companyId);
        // writeString accepts null, so a missing name or photo is read back as null.
        dest.writeString(name);
        dest.writeString(photoUrl);
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
