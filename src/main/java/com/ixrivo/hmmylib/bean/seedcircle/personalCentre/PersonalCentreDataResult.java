package com.ixrivo.hmmylib.bean.seedcircle.personalCentre;

/**
 * 个人中心数据（没有调用方读取字段）
 */
public class PersonalCentreDataResult {
}
