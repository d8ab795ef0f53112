/*
 * Response shell whose data lists the CompanyKeyBean accounts the user can switch between.
 */
package com.ixrivo.hmmylib.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

/**
 * 可切换的公司账号列表
 */
public class CompanyKeyResult extends BaseResult {

  private List<CompanyKeyBean> data;

  public List<CompanyKeyBean> getData() {
    return data;
  }
}
