package com.ixrivo.hmmylib.bean.seedcircle;

/**
 * 视频上传凭证（没有调用方读取字段）
 */
public class VideoAuth {
}
