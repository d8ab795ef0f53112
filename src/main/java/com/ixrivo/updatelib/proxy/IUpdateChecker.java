package com.ixrivo.updatelib.proxy;

import com.ixrivo.updatelib.UpdateManager;

import java.util.Map;

/**
 * 版本检查：请求更新接口并处理返回结果
 */
public interface IUpdateChecker {

    /**
     * 请求检查更新
     *
     * @param isGet  是否使用 get 请求
     * @param url    更新地址，可为空
     * @param params 请求参数
     */
    void checkVersion(boolean isGet, String url, Map<String, Object> params, UpdateManager updateManager);

    /**
     * 处理更新接口返回的 json
     */
    void processCheckResult(String result, UpdateManager updateManager);
}
