/*
 * Immutable value describing why an update run stopped: a numeric code plus optional free-text
 * detail. Codes are grouped by stage: 2xxx for checking, 3000 for prompting, 4xxx for downloading
 * and 5000 for installing. getMessage maps each code to fixed text, and toString appends the
 * detail for display. CustomUpdateChecker builds these with an exception message or the server's
 * resultMsg as the detail.
 */
package com.ixrivo.updatelib.entity;

/**
 * 版本更新的错误信息
 */
public class UpdateError {

    /** 检查更新的网络请求失败 */
    public static final int CHECK_NET_REQUEST = 2000;
    /** 仅 wifi 下检查更新，当前不是 wifi */
    public static final int CHECK_NO_WIFI = 2001;
    /** 正在检查或下载更新 */
    public static final int CHECK_UPDATING = 2003;
    /** 已是最新版本 */
    public static final int CHECK_NO_NEW_VERSION = 2004;
    /** 检查更新返回为空 */
    public static final int CHECK_JSON_EMPTY = 2005;
    /** 版本信息解析失败或接口返回失败 */
    public static final int CHECK_PARSE = 2006;
    /** 未设置网络请求服务 */
    public static final int CHECK_NO_HTTP_SERVICE = 2007;
    /** 无法显示更新提示（页面已关闭） */
    public static final int PROMPT_FAILED = 3000;
    /** 下载安装包失败 */
    public static final int DOWNLOAD_FAILED = 4000;
    /** 安装包校验（md5）不通过 */
    public static final int DOWNLOAD_MD5_ERROR = 4001;
    /** 调起安装失败 */
    public static final int INSTALL_FAILED = 5000;

    /**
     * Final fields, so an error can be handed between threads and callbacks without changing.
     */
    private final int code;
    private final String detailMsg;

    public UpdateError(int code) {
        this(code, null);
    }

    public UpdateError(int code, String detailMsg) {
        this.code = code;
        this.detailMsg = detailMsg;
    }

    public int getCode() {
        return code;
    }

    public String getDetailMsg() {
        return detailMsg;
    }

    /**
     * 错误码对应的说明
     */
    public String getMessage() {
        // Codes with no case here, such as 2002, which is not defined, or any caller-made number,
        // fall to the generic failure text.
        switch (code) {
            case CHECK_NET_REQUEST:
                return "查询更新失败";
            case CHECK_NO_WIFI:
                return "当前非wifi网络，不检查更新";
            case CHECK_UPDATING:
                return "正在检查更新";
            case CHECK_NO_NEW_VERSION:
                return "已是最新版本";
            case CHECK_JSON_EMPTY:
                return "查询更新返回为空";
            case CHECK_PARSE:
                return "版本信息解析失败";
            case CHECK_NO_HTTP_SERVICE:
                return "未设置更新的网络请求服务";
            case PROMPT_FAILED:
                return "无法显示更新提示";
            case DOWNLOAD_FAILED:
                return "下载安装包失败";
            case DOWNLOAD_MD5_ERROR:
                return "安装包校验失败";
            case INSTALL_FAILED:
                return "安装失败";
            default:
                return "更新失败";
        }
    }

    /**
     * 显示给用户的文字：说明，有详情时附在后面
     */
    @Override
    public String toString() {
        // Null and "" are treated alike. For example, (CHECK_PARSE, "bad json") yields the parse
        // text, a full-width colon, then "bad json", while (CHECK_PARSE, null) yields only the
        // parse text.
        if (detailMsg == null || detailMsg.isEmpty()) {
            return getMessage();
        }
        return getMessage() + "：" + detailMsg;
    }
}
