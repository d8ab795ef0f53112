/*
 * BaseResult subclass whose AliStsPlayAuth data is read through getDataBean and has no setter.
 */
package com.ixrivo.hmmylib.bean.seedcircle;

import com.ixrivo.baselib.BaseResult;

/**
 * 视频sts凭证
 */
public class VideoStsAuth extends BaseResult {

  private AliStsPlayAuth data;

  public AliStsPlayAuth getDataBean() {
    return data;
  }


}
