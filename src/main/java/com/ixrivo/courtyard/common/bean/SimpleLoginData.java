/*
 * Write-only holder of login fields: two tokens, member id, nickname, phone, photo URL and sex,
 * each set through its own setter. There are no getters. Any unset string stays null and any unset
 * int stays 0, so partial fills are possible.
 */
package com.ixrivo.courtyard.common.bean;

public class SimpleLoginData {
    private String token;
    private String wyToken;
    private int memberId;
    private String nickName;
    private String tel;
    private String photoUrl;
    private int sex;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setWyToken(String wyToken) {
        this.wyToken = wyToken;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
