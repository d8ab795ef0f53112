/*
 * BaseResult subclass whose data is a list of SeedCircleResult, stored and returned as the same
 * list reference.
 */
package com.ixrivo.hmmylib.bean.seedcircle;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

public class SeedCircleListResult extends BaseResult {

  private List<SeedCircleResult> data;

  public List<SeedCircleResult> getData() {
    return data;
  }

  public void setData(List<SeedCircleResult> data) {
    this.data = data;
  }


}
