/*
 * Serializable data holder for one home ad entry: every field is private with a plain getter and
 * setter pair, and nothing validates or transforms values on the way in or out. Until set, int
 * fields read 0 and the other fields null.
 */
package com.ixrivo.hmmylib.bean;

import java.io.Serializable;

public class HomeAdBean implements Serializable {

  private int moduleDetailId;
  private String moduleDetailTitle;
  private int moduleDataId;
  /**
   * appLinkTo and linkUrl are stored as given, with no format check.
   */
  private String appLinkTo;
  private String linkUrl;
  private String imgUrl;
  /**
   * Kept as raw text; nothing here parses it.
   */
  private String jsonData;
  /**
   * status is a bare int; no allowed values are checked.
   */
  private int status;
  /**
   * sortNum, createTime and data are typed Object, so a reader must check the runtime type before
   * casting.
   */
  private Object sortNum;
  private Object createTime;
  /**
   * getDataFashion, getDataUrl and getDataParams are plain strings; their getters come out as
   * getGetDataFashion, getGetDataUrl and getGetDataParams.
   */
  private String getDataFashion;
  private String getDataUrl;
  private String getDataParams;
  private String showDataTime;
  private String remark;
  /**
   * For Java serialization of this bean to succeed, whatever object is stored here, as in sortNum
   * and createTime, must itself be serializable.
   */
  private Object data;

  public int getModuleDetailId() {
    return moduleDetailId;
  }

  public void setModuleDetailId(int moduleDetailId) {
    this.moduleDetailId = moduleDetailId;
  }

  public String getModuleDetailTitle() {
    return moduleDetailTitle;
  }

  public void setModuleDetailTitle(String moduleDetailTitle) {
    this.moduleDetailTitle = moduleDetailTitle;
  }

  public int getModuleDataId() {
    return moduleDataId;
  }

  public void setModuleDataId(int moduleDataId) {
    this.moduleDataId = moduleDataId;
  }

  public String getAppLinkTo() {
    return appLinkTo;
  }

  public void setAppLinkTo(String appLinkTo) {
    this.appLinkTo = appLinkTo;
  }

  public String getLinkUrl() {
    return linkUrl;
  }

  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public String getJsonData() {
    return jsonData;
  }

  public void setJsonData(String jsonData) {
    this.jsonData = jsonData;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public Object getSortNum() {
    return sortNum;
  }

  public void setSortNum(Object sortNum) {
    this.sortNum = sortNum;
  }

  public Object getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Object createTime) {
    this.createTime = createTime;
  }

  public String getGetDataFashion() {
    return getDataFashion;
  }

  public void setGetDataFashion(String getDataFashion) {
    this.getDataFashion = getDataFashion;
  }

  public String getGetDataUrl() {
    return getDataUrl;
  }

  public void setGetDataUrl(String getDataUrl) {
    this.getDataUrl = getDataUrl;
  }

  public String getGetDataParams() {
    return getDataParams;
  }

  public void setGetDataParams(String getDataParams) {
    this.getDataParams = getDataParams;
  }

  public String getShowDataTime() {
    return showDataTime;
  }

  public void setShowDataTime(String showDataTime) {
    this.showDataTime = showDataTime;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public Object getData() {
    return data;
  }

  public void setData(Object data) {
    this.data = data;
  }
}
