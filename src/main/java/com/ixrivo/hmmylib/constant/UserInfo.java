/*
 * In-memory holder for the logged-in user's profile: one process-wide instance, reached through
 * get, whose fields are set and read with plain accessors. The instance is built by an enum
 * holder, so it is created on the first use of get. Nothing here persists the data or synchronizes
 * access; setters simply overwrite, and the values last until the process ends.
 */
package com.ixrivo.hmmylib.constant;

import com.ixrivo.hmmylib.bean.CompanyKeyBean;
import com.ixrivo.hmmylib.bean.MenuResult;

import java.util.List;

/**
 * description: 用户的信息
 */

public class UserInfo {

  /**
   * Lists are stored by reference in their setters and returned as is, so changes made through a
   * getter's list alter the held state.
   */
  private List<CompanyKeyBean> companyKeyList;
  private List<MenuResult> menuList;

  /**
   * Private, so get is the only way to obtain an instance.
   */
  private UserInfo() {
  }

  /**
   * Enum constants are created once, during class initialization, which the JVM runs on a single
   * thread, so only one UserInfo is ever built.
   */
  private enum Singleton {
    INSTANCE;

    private UserInfo userInfo;

    Singleton() {
      userInfo = new UserInfo();
    }

    public UserInfo getUserInfo() {
      return userInfo;
    }
  }

  /**
   * Returns the same instance on every call, so a change made through a setter is seen by every
   * caller.
   */
  public static UserInfo get() {
    return Singleton.INSTANCE.getUserInfo();
  }

  private String token;
  /**
   * Primitive fields such as memberId, companyId, sex and the two status ints read 0 until set;
   * the String fields read null.
   */
  private int memberId;
  /**
   * 头像
   */
  private String headIcon;
  /**
   * 手机号
   */
  private String tel;
  /**
   * 昵称
   */
  private String nickName;

  /**
   * 实名认证状态
   */
  private int realNameStatus;
  /**
   * 实名认证驳回描述
   */
  private String realNameRemark;

  /**
   * 公司认证状态
   */
  private int companyAuthStatus;
  /**
   * 公司认证驳回描述
   */
  private String companyAuthRemark;
  /**
   * 公司Id
   */
  private int companyId;

  /**
   * 网易云通讯账号TOKEN
   */
  private String wyToken;
  /**
   * 企业标识
   */
  private String companyKey;

  /**
   * 性别
   */
  private int sex;

  public int getSex() {
    return sex;
  }

  public void setSex(int sex) {
    this.sex = sex;
  }

  public List<CompanyKeyBean> getCompanyKeyList() {
    return companyKeyList;
  }

  public void setCompanyKeyList(
      List<CompanyKeyBean> companyKeyList) {
    this.companyKeyList = companyKeyList;
  }

  public List<MenuResult> getMenuList() {
    return menuList;
  }

  public void setMenuList(List<MenuResult> menuList) {
    this.menuList = menuList;
  }

  public String getHeadIcon() {
    return headIcon;
  }

  public void setHeadIcon(String headIcon) {
    this.headIcon = headIcon;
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

  public String getWyToken() {
    return wyToken;
  }

  public void setWyToken(String wyToken) {
    this.wyToken = wyToken;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public int getMemberId() {
    return memberId;
  }

  public void setMemberId(int memberId) {
    this.memberId = memberId;
  }

  public int getRealNameStatus() {
    return realNameStatus;
  }

  public void setRealNameStatus(int realNameStatus) {
    this.realNameStatus = realNameStatus;
  }

  public int getCompanyAuthStatus() {
    return companyAuthStatus;
  }

  public void setCompanyAuthStatus(int companyAuthStatus) {
    this.companyAuthStatus = companyAuthStatus;
  }

  public int getCompanyId() {
    return companyId;
  }

  public void setCompanyId(int companyId) {
    this.companyId = companyId;
  }

  public String getRealNameRemark() {
    return realNameRemark;
  }

  public void setRealNameRemark(String realNameRemark) {
    this.realNameRemark = realNameRemark;
  }

  public String getCompanyAuthRemark() {
    return companyAuthRemark;
  }

  public void setCompanyAuthRemark(String companyAuthRemark) {
    this.companyAuthRemark = companyAuthRemark;
  }

  public String getCompanyKey() {
    return companyKey;
  }

  public void setCompanyKey(String companyKey) {
    this.companyKey = companyKey;
  }

}
