/*
 * Response shell whose data is a list of PermissionKey groups, each holding accounts.
 */
package com.ixrivo.hmmylib.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

/**
 * 账号权限列表
 */
public class PermissionKeyResult extends BaseResult {

  private List<PermissionKey> data;

  public List<PermissionKey> getData() {
    return data;
  }
}
