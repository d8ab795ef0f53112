package com.ixrivo.hmmylib.bean.seedcircle;

import com.ixrivo.baselib.BaseResult;

/**
 * 视频播放地址（无调用方读取 data）
 */
public class PlayInfoResult extends BaseResult {
}
