/*
 * Wraps one accountList of CompanyKeyBean entries inside PermissionKeyResult.data.
 */
package com.ixrivo.hmmylib.bean;

import java.util.List;

/**
 * 账号列表
 */
public class PermissionKey {

  private List<CompanyKeyBean> accountList;

  public List<CompanyKeyBean> getAccountList() {
    return accountList;
  }
}
