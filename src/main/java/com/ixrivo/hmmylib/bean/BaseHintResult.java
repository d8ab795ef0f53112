package com.ixrivo.hmmylib.bean;

import com.ixrivo.baselib.BaseResult;

/**
 * 通用返回 {resultCode, resultMsg, data}，data 为字符串或 null
 */
public class BaseHintResult extends BaseResult {

  private String data;

  public String getData() {
    return data;
  }
}
