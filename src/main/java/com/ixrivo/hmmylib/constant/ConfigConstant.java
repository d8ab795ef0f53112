/*
 * Shared configuration: fixed limits and names, a few mutable static flags, and a map of config
 * lists keyed by name.
 */
package com.ixrivo.hmmylib.constant;

import com.ixrivo.hmmylib.bean.ConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 配置
 */
public class ConfigConstant {

  public static final String KEY_MANAGEMENTNATURE = "memberInfo_managementNature";
  /**
   * Modifiable shared map; the static block seeds both known keys with empty lists, so lookups on
   * them return a list rather than null.
   */
  public static final HashMap<String, List<ConfigBean>> configMap = new HashMap<>();

  /**
   * 配置，最大可传图片数量
   */
  public static final int MAX_PHOTO_NUMBER = 6;
  public static boolean hookPictureSelect = true;
  /**
   * SVG本地数据库
   */
  public static final String SVG_DB_NAME = "svg.db";
  /**
   * SVG最后一次更新时间
   */
  public static final String KEY_LOCAL_SVG_UPDATE_TIME = "2005-01-01 12:12:12";

  /**
   * Not final; reassigning it later leaves the map entry under the old key string.
   */
  public static String KEY_AUTHORIZATION_TEMPLATE = "authorizationTemplate";

  public static boolean rotateScreen = false;

  /**
   * 配置，图片选择requestCode
   */
  public static final int REQUEST_CODE = 23;

  static {
    configMap.put(KEY_MANAGEMENTNATURE, new ArrayList<>());
    configMap.put(KEY_AUTHORIZATION_TEMPLATE, new ArrayList<>());
  }
}
