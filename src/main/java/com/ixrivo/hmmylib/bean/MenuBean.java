/*
 * Has no getters; its two fields exist only to be serialized into the permission header value.
 */
package com.ixrivo.hmmylib.bean;

/**
 * 请求头 $_Account_Permission 的内容 {"menuId":..,"code":..}
 */
public class MenuBean {

  private int menuId;
  private String code;

  public MenuBean(int menuId, String code) {
    this.menuId = menuId;
    this.code = code;
  }
}
