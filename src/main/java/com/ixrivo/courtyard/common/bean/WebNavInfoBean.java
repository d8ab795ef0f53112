package com.ixrivo.courtyard.common.bean;

/**
 * 网页导航条设置（OnChangeWebNavBarEvent 类型 4 的 JSON）。The event is never posted and no code
 * reads these beans, so no fields are mapped yet.
 */
public class WebNavInfoBean {

    /**
     * 右上角按钮设置（OnChangeWebNavBarEvent 类型 3 的 JSON）
     */
    public static class NavBarRightCodeBean {
    }
}
