/*
 * Holds a list of VideoImageData that can be set but has no getter.
 */
package com.ixrivo.hmmylib.bean.seedcircle;

import java.util.List;

public class VideoParamBean {

  private List<VideoImageData> imageData;

  public void setImageData(List<VideoImageData> imageData) {
    this.imageData = imageData;
  }
}
