/*
 * Web page addresses: two pages with a fixed https scheme, and a set of pages whose scheme is
 * picked once from Constants.DEBUG when the class is first initialized.
 */
package com.ixrivo.hmmylib.constant;

/**
 * description: 地址常量
 */

public class UrlConstant {

  public static final String PRIVACY_POLICY =
      "https://portal.example/app_web/courtyard/#/my/setting/user-privacy";

  private static String PREFIX;
  public static String USER_PROTOCOL_URL;

  static {
    // 动态前缀
    if (Constants.DEBUG == 1) {
      PREFIX = "https";
    } else {
      PREFIX = "http";
    }
    // 用户协议h5
    USER_PROTOCOL_URL =
        "https://portal.example/app_web/courtyard/#/my/setting/user-agreement";
  }

  /**
   * 平台介绍
   */
  public static final String PLATFORM_INTRODUCE =
      PREFIX + "://mall.portal.example/common/introduction.html";

  /**
   * 常见问题
   */
  public static final String COMMON_PROBLEM =
      PREFIX + "://mall.portal.example/common/beginner_guide.html";

  /**
   * 问题反馈
   */
  public static final String ISSUE_FEEDBACK =
      PREFIX + "://mall.portal.example/common/#/feedback";

  /**
   * 实名认证介绍
   */
  public static final String REAL_NAME_INTRODUCE =
      PREFIX + "://mall.portal.example/common/real_name_certification.html";

  /**
   * 公司认证介绍
   */
  public static final String COMPANY_AUTH_INTRODUCE =
      PREFIX + "://mall.portal.example/common/enterprise_certification.html";

  /**
   * Like the fields around it, this is built after the static block in textual order, so PREFIX is
   * already set; a later change to DEBUG does not rebuild any of them.
   */
  public static final String FINALIST_INTRODUCE =
      PREFIX + "://mall.portal.example/common/finalist_certification.html";

  /**
   * 新手指南
   */
  public static final String USER_GUIDE =
      PREFIX + "://mall.portal.example/common/beginner_guide.html";

  /**
   * 在线客服
   */
  public static final String CUSTOMER_SERVICE = PREFIX + "://mall.portal.example/m/#/contact";

  /**
   * 种子圈协议
   */
  public static final String SEED_CIRCLE =
      PREFIX + "://mall.portal.example/common/seedcircle_agreement.html";
}
