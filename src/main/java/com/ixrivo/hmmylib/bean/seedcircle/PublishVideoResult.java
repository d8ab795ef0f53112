/*
 * BaseResult subclass carrying a nested DataBean; neither class declares accessors, so these
 * private fields are reached only from inside the class or by reflection, such as a
 * reflection-based mapper.
 */
package com.ixrivo.hmmylib.bean.seedcircle;

import com.ixrivo.baselib.BaseResult;

public class PublishVideoResult extends BaseResult {

  private DataBean data;

  public static class DataBean {

    /**
     * Integer rather than int, so it stays null when unset; every other field is Object.
     */
    private Integer newsID;
    private Object title;
    private Object preamble;
    private Object content;
    private Object datastate;
    private Object position;
    private Object seoTitle;
    private Object seoTags;
    private Object matedesc;
    private Object mateKeyWords;
    private Object coverimageurl;
    private Object sort;
    private Object rewards;
    private Object clickNumber;
    private Object plateID;
    private Object addtime;
    private Object modtime;
    private Object memberID;
    private Object status;
    private Object remark;
    private Object param;
    private Object isAudit;
    private Object userswitch;
    private Object dataSource;
  }
}
