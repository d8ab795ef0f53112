/*
 * One configuration entry; only parmValue is mapped, and it is read-only.
 */
package com.ixrivo.hmmylib.bean;

/**
 * 公共参数配置项
 */
public class ConfigBean {

  private String parmValue;

  public String getParmValue() {
    return parmValue;
  }
}
