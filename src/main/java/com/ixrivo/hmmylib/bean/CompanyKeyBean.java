/*
 * Holds one switchable company account as sent by the server, plus a local currentCompany flag;
 * powerMenu carries the account's menus and each menu's permission items.
 */
package com.ixrivo.hmmylib.bean;

import java.util.List;

/**
 * 账号（所属公司/园林）信息；accountKey 作为请求头 $_Account_Key
 */
public class CompanyKeyBean {

  private String accountID;
  private String accountName;
  private String accountKey;
  private int accountType;
  private int companyId;
  private String companyName;
  /**
   * Each MenuResult pairs a menu id and code with the DicItemBean permission items under it.
   */
  private List<MenuResult> powerMenu;
  /**
   * 本地标记：是否为当前公司
   */
  private boolean currentCompany;

  public CompanyKeyBean() {
  }

  public String getAccountID() {
    return accountID;
  }

  public String getAccountName() {
    return accountName;
  }

  public String getAccountKey() {
    return accountKey;
  }

  public int getAccountType() {
    return accountType;
  }

  public int getCompanyId() {
    return companyId;
  }

  public String getCompanyName() {
    return companyName;
  }

  public List<MenuResult> getPowerMenu() {
    return powerMenu;
  }

  public boolean isCurrentCompany() {
    return currentCompany;
  }

  /**
   * The only setter in the class; currentCompany stays false until a caller marks this account as
   * the current one.
   */
  public void setCurrentCompany(boolean currentCompany) {
    this.currentCompany = currentCompany;
  }
}
