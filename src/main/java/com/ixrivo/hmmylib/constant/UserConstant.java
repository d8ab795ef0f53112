/*
 * String names used as storage keys for user, address and locate data.
 */
package com.ixrivo.hmmylib.constant;

/**
 * description: 用户相关的常量
 */

public class UserConstant {

  /**
   * The values are the key strings themselves; changing one makes reads under the new name miss
   * anything written under the old one.
   */
  public static final String KEY_LAST_REJECT_TIME = "key_last_reject_locate_time";
  /**
   * SP的Key：保存上一次的地址信息
   */
  public static final String HMMY_LAST_ADDRESS = "key_last_address";
  public static final String HMMY_LAST_POSITION = "key_last_position";
  public static final String HMMY_LAST_ADDRCODE = "key_last_addrCode";
  public static final String HMMY_NEED_REQUEST_LOCATE = "key_has_request_locate";
  /**
   * SP的Key：是否首次登录
   */
  public static final String FIRST_IN_LOGIN = "firstInLogin";
  public static final String KEY_USER_INFO = "keyUserInfo";
  public static final String KEY_TOKEN = "key_token";
  public static final String KEY_MEMBER_ID = "key_member_id";

  public static final String KEY_PHONE_NUMBER = "key_phoneNumber";
  public static final String KEY_VIDEO_STS_AUTH = "keyVideoStsAuth";

  /**
   * 微信appId
   */
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";

  /**
   * The mixed camelCase and snake_case values are literal key names and must match exactly
   * wherever they are read or written.
   */
  public static final String KEY_WY_TOKEN = "key_wy_token";
  public static final String KEY_GARDEN_ID = "keyGardenId";
}
