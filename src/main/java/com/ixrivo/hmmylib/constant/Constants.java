package com.ixrivo.hmmylib.constant;

/**
 * description: 常量
 */

public class Constants {

  /**
   * 默认环境
   */
  public static final int DEF_ENV = 1;
  /**
   * Not final and 0 until set. UrlConstant reads it once, at its own class initialization, so it
   * must be set before UrlConstant is first used.
   */
  public static int DEBUG;
  /**
   * 本机环境(3)的地址：后端替身在本机 127.0.0.1:8088 上应答接口和网页。
   */
  public static final String LOCAL_HOST = "http://127.0.0.1:8088/";
  /**
   * 本机环境里带 Domain-Name 请求头的接口走的第二个地址，同一个后端替身。
   */
  public static final String LOCAL_HOST2 = "http://localhost:8088/";

  public static final int PAGE_SIZE = 20;
  public static final String DEVICE_TYPE = "Android";
  /**
   * -1 is its starting value until code assigns it.
   */
  public static int WebFileOperate = -1;

  /**
   * Expected character counts for phone-number and verification-code input.
   */
  public static final int PHONENUM_LENGTH = 11;
  public static final int VERIFYCODE_LENGTH = 6;

  //SP的Key：判断第一次打开
  public static final String FIRST_IN_KEY = "courtyard_first";
  public static final String SYSTEM_CODE = "wisdom_yard";
  /**
   * Mutable; empty until a real id is assigned, so UserUtil.getDeviceid falls back to the stored one.
   */
  public static String USER_DEVICE_ID = "";

  public static final String SYSTEM_SCHEME = "hmmycourtyard";
  public static final String SYSTEM_AUTH_CODE = "YOUR_SYSTEM_AUTH_CODE";


  /**
   * 登陆过期
   */
  public static final int MESSAGE_CODE_NEEDLOGIN = 1002;
  /**
   * 登陆超时
   */
  public static final int MESSAGE_CODE_LOGINTIMEOUT = 1001;
  /**
   * 成功
   */
  public static final int MESSAGE_CODE_SUCCESS = 1;

  public static final String MODULE_GARDEN = "园林";
  public static final String MODULE_MESSAGE = "消息";
  public static final String MODULE_MY = "我的";
}
