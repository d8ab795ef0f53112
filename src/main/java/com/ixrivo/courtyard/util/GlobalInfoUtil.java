/*
 * Holds process-wide session state, the logged-in user, the current organization and two refresh
 * flags, in one instance created by an enum holder. getInstance always returns that same instance;
 * setting the organization also pushes its account key into UserInfo.
 */
package com.ixrivo.courtyard.util;

import com.ixrivo.hmmylib.bean.CompanyKeyBean;
import com.ixrivo.hmmylib.constant.UserInfo;

public class GlobalInfoUtil {
    // 全局登录用户信息
    private UserInfo loginData;
    private boolean refreshLoginBack;
    private boolean isNeedRefreshGarden;
    private CompanyKeyBean currentCompanyResult;//当前所在机构

    public boolean isRefreshLoginBack() {
        return refreshLoginBack;
    }

    public void setRefreshLoginBack(boolean refreshLoginBack) {
        this.refreshLoginBack = refreshLoginBack;
    }

    public UserInfo getLoginData() {
        return loginData;
    }

    public void setLoginData(UserInfo loginData) {
        this.loginData = loginData;
    }

    public CompanyKeyBean getCurrentCompanyResult() {
        // When unset, a new empty bean is returned on each call and not stored, so changes made to
        // it are lost.
        if (currentCompanyResult == null) {
            return new CompanyKeyBean();
        }
        return currentCompanyResult;
    }

    public void setCurrentCompanyResult(CompanyKeyBean currentCompanyResult) {
        this.currentCompanyResult = currentCompanyResult;
        // Reads back through the getter, so passing null still sets the key, taken from an empty
        // bean.
        UserInfo.get().setCompanyKey(getCurrentCompanyResult().getAccountKey());
    }

    public boolean isNeedRefreshGarden() {
        return isNeedRefreshGarden;
    }

    public void setNeedRefreshGarden(boolean needRefreshGarden) {
        isNeedRefreshGarden = needRefreshGarden;
    }

    private GlobalInfoUtil() {

    }

    public static GlobalInfoUtil getInstance() {
        return GlobalInfoUtil.Singleton.INSTANCE.getGlobalInfoUtil();
    }

    private enum Singleton {
        /**
         * 单例枚举
         */
        INSTANCE;

        private GlobalInfoUtil globalInfoUtil;

        /**
         * The enum constant is built once when the enum class initializes, so every getInstance
         * call shares it.
         */
        Singleton() {
            globalInfoUtil = new GlobalInfoUtil();
        }

        public GlobalInfoUtil getGlobalInfoUtil() {
            return globalInfoUtil;
        }
    }

}
