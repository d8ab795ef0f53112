/*
 * BaseResult subclass wrapping one PersonalCentreDataResult as data; the getter and setter store
 * and return it unchanged.
 */
package com.ixrivo.hmmylib.bean.seedcircle.personalCentre;

import com.ixrivo.baselib.BaseResult;

/**
 * 用户返回数据
 */
public class PersonalCentreResult extends BaseResult {

  private PersonalCentreDataResult data;

  public PersonalCentreDataResult getData() {
    return data;
  }

  public void setData(PersonalCentreDataResult data) {
    this.data = data;
  }

}
