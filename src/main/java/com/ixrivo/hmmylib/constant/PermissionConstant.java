/*
 * Hint strings, one for each permission case; CAMERA_AND_PHOTO_HINT covers requesting camera and
 * storage together in one request.
 */
package com.ixrivo.hmmylib.constant;

/**
 * 申请权限前向用户展示的说明文字
 */
public class PermissionConstant {

  public static final String PHOTO_HINT = "需要获取存储权限，用于选择、保存图片";

  public static final String RECORD_HINT = "需要获取麦克风权限，用于语音输入";

  public static final String CAMERA_HINT = "需要获取相机权限，用于扫描二维码";

  public static final String CAMERA_AND_PHOTO_HINT = "需要获取相机和存储权限，用于拍照、选择图片";

  public static final String CONTACT_HINT = "需要获取通讯录权限，用于选择联系人";

  public static final String LOCATE_HINT = "需要获取定位权限，用于获取您当前所在的位置";
}
