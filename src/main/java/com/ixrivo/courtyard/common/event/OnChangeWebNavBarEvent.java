/*
 * Describes one change to a web page's navigation bar, where changeType picks which field matters,
 * following the numbered list on that field. The string constructor handles the title (1), the
 * right button (3, JSON parsed into NavBarRightCodeBean) and the full config (4, JSON parsed into
 * WebNavInfoBean). The int constructor handles the hide flags for the back button (2), the whole
 * bar (5) and the right button (6). Fields that do not belong to the chosen type keep their
 * defaults of null or false, so readers should check changeType first.
 */
package com.ixrivo.courtyard.common.event;

import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.courtyard.common.bean.WebNavInfoBean;

public class OnChangeWebNavBarEvent {

    /**
     * 1、改变导航条标题
     * 2、返回按钮隐藏恢复
     * 3、改变 右上角 按钮。
     * 4、想使用 HTML 一次来定义多个属性。
     * 5、真正的隐藏、显示 导航条
     * 6、右上角的消失 显示
     */
    private int changeType;

    /**
     * Neither constructor sets this field; only setRightCode does.
     */
    private String rightCode;

    //  2、5。6
    private boolean isHiddenBack;
    private boolean isHiddenNavBar;
    private boolean isHiddenRight;

    // 4
    private WebNavInfoBean bean;

    // 3
    private WebNavInfoBean.NavBarRightCodeBean navBarRightCode;

    // 1
    private String navBarTit;

    /**
     * For types 2, 5, 6 or any other value, only changeType is stored. For example, type 3 with
     * right-button JSON fills navBarRightCode and leaves bean and navBarTit null.
     */
    public OnChangeWebNavBarEvent(int changeType, String jsonObj) {
        this.changeType = changeType;
        switch (changeType) {
            case 1:
                this.navBarTit = jsonObj;
                break;

            case 2:

                break;
            case 3:
                navBarRightCode = GsonUtils.convertObj(jsonObj, WebNavInfoBean.NavBarRightCodeBean.class);
                break;
            case 4:
                bean = GsonUtils.convertObj(jsonObj, WebNavInfoBean.class);
                break;


            case 5:

                break;
        }

    }

    // 2. 5. 6
    public OnChangeWebNavBarEvent(int changeType, int hidden) {
        // Any nonzero hidden means hide: 0 gives false, while 1 or -1 give true. Types 1, 3 and 4
        // record only changeType.
        this.changeType = changeType;

        switch (changeType) {
            case 1:

                break;

            case 2:
                this.isHiddenBack = (hidden == 0 ? false : true);
                break;
            case 3:

                break;
            case 4:

                break;


            case 5:
                this.isHiddenNavBar = (hidden == 0 ? false : true);
                break;

            case 6:
                this.isHiddenRight = (hidden == 0 ? false : true);

                break;
        }
    }


    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    /**
     * Returns the primitive field boxed, so the result is never null.
     */
    public Boolean getHiddenNavBar() {
        return isHiddenNavBar;
    }

    /**
     * The argument must not be null, because it is unboxed into a primitive field.
     */
    public void setHiddenNavBar(Boolean hiddenNavBar) {
        isHiddenNavBar = hiddenNavBar;
    }

    public String getNavBarTit() {
        return navBarTit;
    }

    public void setNavBarTit(String navBarTit) {
        this.navBarTit = navBarTit;
    }

    public Boolean getHiddenBack() {
        return isHiddenBack;
    }

    public void setHiddenBack(Boolean hiddenBack) {
        isHiddenBack = hiddenBack;
    }

    public String getRightCode() {
        return rightCode;
    }

    public void setRightCode(String rightCode) {
        this.rightCode = rightCode;
    }

    public WebNavInfoBean getBean() {
        return bean;
    }

    public void setBean(WebNavInfoBean bean) {
        this.bean = bean;
    }

    public WebNavInfoBean.NavBarRightCodeBean getNavBarRightCode() {
        return navBarRightCode;
    }

    public void setNavBarRightCode(WebNavInfoBean.NavBarRightCodeBean navBarRightCode) {
        this.navBarRightCode = navBarRightCode;
    }

    /**
     * Unlike the other flags, this pair uses primitive boolean in both the getter and the setter.
     */
    public boolean getIsHiddenRight() {
        return isHiddenRight;
    }

    public void setIsHiddenRight(boolean hiddenRight) {
        isHiddenRight = hiddenRight;
    }
}
