package com.ixrivo.hmmylib.bean.seedcircle;

/**
 * 视频封面图（没有调用方读取字段）
 */
public class VideoImageData {
}
