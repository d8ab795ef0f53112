package com.ixrivo.hmmylib.bean.seedcircle;

/**
 * 种子圈列表项（没有调用方读取字段）
 */
public class SeedCircleResult {
}
