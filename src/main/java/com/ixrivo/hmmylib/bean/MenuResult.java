/*
 * One menu of an account: menuId and menuCode identify it, and dic_item lists the DicItemBean
 * permissions under it.
 */
package com.ixrivo.hmmylib.bean;

import java.util.List;

/**
 * 账号的菜单权限
 */
public class MenuResult {

  private String menuCode;
  private int menuId;
  private List<DicItemBean> dic_item;

  public String getMenuCode() {
    return menuCode;
  }

  public int getMenuId() {
    return menuId;
  }

  public List<DicItemBean> getDic_item() {
    return dic_item;
  }
}
