/*
 * The two constructors map to the two row kinds: the boolean/String one makes a header row, and
 * the CompanyKeyBean one makes an account row.
 */
package com.ixrivo.hmmylib.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 园林列表的分组行：表头（公司名）或账号行
 */
public class PermissionBean extends SectionEntity<CompanyKeyBean> {

  public PermissionBean(boolean isHeader, String header) {
    super(isHeader, header);
  }

  public PermissionBean(CompanyKeyBean bean) {
    super(bean);
  }
}
