/*
 * Read-only permission item: its code and whether it is selected for the account.
 */
package com.ixrivo.hmmylib.bean;

/**
 * 菜单下的操作权限项
 */
public class DicItemBean {

  private String code;
  private boolean isSelected;

  public String getCode() {
    return code;
  }

  public boolean isIsSelected() {
    return isSelected;
  }
}
