package com.ixrivo.hmmylib.bean.seedcircle;

/**
 * 视频播放 STS 凭证（没有调用方读取字段）
 */
public class AliStsPlayAuth {
}
