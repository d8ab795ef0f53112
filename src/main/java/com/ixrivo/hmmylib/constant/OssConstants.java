package com.ixrivo.hmmylib.constant;

/**
 * 阿里云 OSS 配置。图片地址为 https://&lt;bucket&gt;.&lt;ENDPOINT&gt;/&lt;objKey&gt;
 */
public class OssConstants {

  /**
   * 节点域名（不带协议）
   */
  public static final String ENDPOINT = "oss-cn.example";

  /**
   * 公司头像
   */
  public static final String BUCKET_USER = "courtyard-user";

  /**
   * 认证资料照片
   */
  public static final String BUCKET_AUTHENTICATION = "courtyard-authentication";

  /**
   * 用户头像
   */
  public static final String BUCKET_PERSON_PORTRAIT = "courtyard-portrait";
}
