/*
 * Keys and values for push handling: the auxiliary channel ids, plus the "type" values PushUtil
 * switches on to pick the page a notification opens.
 */
package com.ixrivo.courtyard.common.push;

public class PushConstant {

    public static final String  XIAOMI_APPID = "YOUR_XIAOMI_APP_ID";
    public static final String XIAOMI_APPKEY = "YOUR_XIAOMI_APP_KEY";
    public static final String KEY_EXTRA_MAP = "keyExtraMap";

    public static final String TYPE_TASK_INFO = "taskInfo";
    public static final String TYPE_GARDEN_ALERT = "gardenAlert";
    public static final String TYPE_COMPANY_CHECK = "company";
}
