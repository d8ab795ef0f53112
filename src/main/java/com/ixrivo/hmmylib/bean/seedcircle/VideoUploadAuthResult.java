/*
 * BaseResult subclass carrying one VideoAuth in data, with a plain getter and setter.
 */
package com.ixrivo.hmmylib.bean.seedcircle;

import com.ixrivo.baselib.BaseResult;

public class VideoUploadAuthResult extends BaseResult {

  private VideoAuth data;

  public VideoAuth getData() {
    return data;
  }

  public void setData(VideoAuth data) {
    this.data = data;
  }

}
