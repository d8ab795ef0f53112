/*
 * Runs one update check for an UpdateManager, which supplies the HTTP service and the context and
 * receives the outcome. checkVersion sends the request through the service. A success goes to
 * processCheckResult; a failure, whether reported by the callback or thrown synchronously, becomes
 * CHECK_NET_REQUEST. processCheckResult parses the JSON and calls exactly one of onCheckError,
 * findNewVersion or noNewVersion. The checker keeps no state of its own, so one instance can serve
 * repeated checks.
 */
package com.ixrivo.updatelib.proxy.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrivo.updatelib.UpdateManager;
import com.ixrivo.updatelib.entity.CheckVersionResult;
import com.ixrivo.updatelib.entity.UpdateError;
import com.ixrivo.updatelib.proxy.IUpdateChecker;
import com.ixrivo.updatelib.service.IUpdateHttpService;
import com.ixrivo.updatelib.utils.UpdateUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 本项目的版本检查：返回 json 为 CheckVersionResult，data 为最新版本信息，
 * 服务端判断有更新且版本号比应用的 versionName 新时提示更新
 */
public class CustomUpdateChecker implements IUpdateChecker {

    public CustomUpdateChecker() {
    }

    @Override
    public void checkVersion(boolean isGet, String url, Map<String, Object> params, final UpdateManager updateManager) {
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                processCheckResult(result, updateManager);
            }

            @Override
            public void onError(Throwable throwable) {
                // A null throwable gives a null detail, so the user sees only the bare message.
                updateManager.onCheckError(new UpdateError(UpdateError.CHECK_NET_REQUEST,
                        throwable == null ? null : throwable.getMessage()));
            }
        };
        // If this is null, the call below throws a NullPointerException, which the catch turns
        // into CHECK_NET_REQUEST rather than CHECK_NO_HTTP_SERVICE.
        IUpdateHttpService service = updateManager.getHttpService();
        try {
            if (isGet) {
                service.asyncGet(url, params, callback);
            } else {
                // Copied because asyncPost takes a HashMap; a null params map throws here and is
                // reported as a network failure.
                service.asyncPost(url, new HashMap<>(params), callback);
            }
        } catch (RuntimeException e) {
            // Only unchecked exceptions thrown while starting the request land here; failures
            // reported later arrive through callback.onError.
            updateManager.onCheckError(new UpdateError(UpdateError.CHECK_NET_REQUEST, e.getMessage()));
        }
    }

    @Override
    public void processCheckResult(String result, UpdateManager updateManager) {
        // Covers both null and "" replies.
        if (TextUtils.isEmpty(result)) {
            updateManager.onCheckError(new UpdateError(UpdateError.CHECK_JSON_EMPTY));
            return;
        }
        CheckVersionResult checkResult;
        try {
            // Malformed JSON makes Gson throw a runtime exception, which becomes CHECK_PARSE with
            // Gson's message as the detail.
            checkResult = new Gson().fromJson(result, CheckVersionResult.class);
        } catch (RuntimeException e) {
            updateManager.onCheckError(new UpdateError(UpdateError.CHECK_PARSE, e.getMessage()));
            return;
        }
        // A non-empty reply that Gson reads as nothing, such as whitespace only, yields null and
        // is reported as empty rather than as a parse failure.
        if (checkResult == null) {
            updateManager.onCheckError(new UpdateError(UpdateError.CHECK_JSON_EMPTY));
            return;
        }
        // Only result code 1 is success; any other code passes the server's resultMsg through as
        // the error detail.
        if (checkResult.getResultCode() != 1) {
            updateManager.onCheckError(new UpdateError(UpdateError.CHECK_PARSE, checkResult.getResultMsg()));
            return;
        }
        CheckVersionResult.DataBean data = checkResult.getData();
        // Empty when the version name cannot be read. Any latest version with a non-zero segment
        // then compares newer.
        String current = UpdateUtils.getVersionName(updateManager.getContext());
        // All three conditions must hold. For example, hasUpdate true with versionNumber 1.0.10
        // against app 1.0.9 finds an update, while hasUpdate true with 1.0.2 against app 1.0.2
        // reports no new version.
        if (data != null && data.isHasUpdate() && UpdateUtils.isNewVersion(data.getVersionNumber(), current)) {
            updateManager.findNewVersion(data);
        } else {
            updateManager.noNewVersion();
        }
    }
}
