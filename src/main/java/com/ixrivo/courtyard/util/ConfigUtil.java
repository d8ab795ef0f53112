/*
 * Builds and parses QR-code links and fetches configuration from the server. getQrUrl turns a JSON
 * object of parameters into a query appended to QR_BASE, and getQrParam splits such a query back
 * into a map. The getQrApp methods build request maps for the common API and return observables on
 * the io scheduler. getConfig serves a list of keys from ConfigConstant.configMap when every key
 * is cached, and otherwise requests all keys at once, stores the reply in that map by position and
 * reports through Callback.
 */
package com.ixrivo.courtyard.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.ixrivo.courtyard.common.bean.QrAppIdResult;
import com.ixrivo.courtyard.common.bean.QrAppServiceIdResult;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.hmmylib.bean.ConfigBean;
import com.ixrivo.hmmylib.bean.ConfigResult;
import com.ixrivo.hmmylib.constant.ConfigConstant;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigUtil {
    /**
     * Public and mutable; set once by the static block from Constants.DEBUG.
     */
    public static String QR_BASE;
    static {
        // The base is chosen by Constants.DEBUG: 0, 1, 3, or any other value.
        if (Constants.DEBUG == 0) {
            QR_BASE = "http://qr-test.example/q?q=";
        } else if (Constants.DEBUG == 1) {
            QR_BASE = "https://qr.example/q?q=";
        } else if (Constants.DEBUG == 3) {
            QR_BASE = Constants.LOCAL_HOST + "q?q=";
        } else {
            QR_BASE = "http://172.17.100.235/q/index.html?q=";
        }
    }

    /**
     * 通过url和param生成二维码链接
     */
    public static String getQrUrl(String url, String param) {
        // Example: url "x" and param {"a":"1","b":"2"} give QR_BASE + "x&a=1&b=2"; each pair is
        // prefixed with &, values are appended as text, and pair order follows the map's key
        // order.
        Map<String, String> map = JSON.parseObject(param, Map.class);
        StringBuilder params = new StringBuilder();
        for (Object key : map.keySet()) {
            params.append("&");
            params.append(key);
            params.append("=");
            params.append(map.get(key));
        }
        return QR_BASE + url + params.toString();
    }

    /**
     * 拆分二维码上的param
     */
    public static HashMap<String, Object> getQrParam(String param) {
        // Example: "a=1&b&c=2=3&d=" gives {a=1, c=2}: pairs without a value are skipped, and only
        // the text between the first and second = is kept.
        String[] params = param.split("&");
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        for (int i = 0; i < params.length; i++) {
            String[] split = params[i].split("=");
            if (split.length <= 1) {
                continue;
            }
            resultMap.put(split[0], split[1]);
        }
        return resultMap;
    }

    /**
     * onSuccess receives one list of ConfigBean per key; onFail receives either the server's
     * message or an exception message.
     */
    public interface Callback {
        void onSuccess(List<List<ConfigBean>> result);
        void onFail(String msg);
    }

    public interface QrConfigCallback {
        void onSuccess(String result);
    }


    public static Observable<QrAppIdResult> getQrAppName(String appCode) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("appName", "");
        hashMap.put("appCode", appCode);
        hashMap.put("appStatus", 1);
        hashMap.put("controllerName", "");
        // The request sends the given app code with an empty name and status 1; the method only
        // sets the io scheduler and does not subscribe.
        return HttpUtil.commonApi().getAppConfigData(hashMap)
                .subscribeOn(Schedulers.io());
    }

    public static Observable<QrAppIdResult> getQrAppConfig() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("appName", "hmmycourtyard");
        hashMap.put("appCode", "");
        hashMap.put("appStatus", 1);
        hashMap.put("controllerName", "");
        return HttpUtil.commonApi().getAppConfigData(hashMap)
                .subscribeOn(Schedulers.io());
    }

    public static Observable<QrAppServiceIdResult> getQrAppServiceConfig(String appServiceName) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("appServiceName", appServiceName);
        hashMap.put("appServiceCode", "");
        hashMap.put("appServiceStatus", 1);
        hashMap.put("methodName", "");
        hashMap.put("appId", 0);
        return HttpUtil.commonApi().getAppServiceConfigData(hashMap).subscribeOn(Schedulers.io());
    }

    public static Observable<QrAppServiceIdResult> getQrAppServiceName(String appCode, String appServiceCode) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("appServiceCode", appServiceCode);
        hashMap.put("appCode", appCode);
        // Only the two codes are sent, unlike the other service lookup.
        return HttpUtil.commonApi().getAppServiceConfigData(hashMap).subscribeOn(Schedulers.io());
    }



    /**
     * 获取多个Keys内容
     * <br>先判断 map 中有没有，有则直接返回
     * <br>没有走接口，获取配置
     */
    public static void getConfig(LifecycleOwner lifecycleOwner, ArrayList<String> keys, Callback callback) {
        List<List<ConfigBean>> result = new ArrayList<List<ConfigBean>>();
        boolean needFetch = false;
        for (int i = 0; i < keys.size(); i++) {
            List<ConfigBean> list = ConfigConstant.configMap.get(keys.get(i));
            // A key counts as cached only with a non-empty list; the first miss stops the scan and
            // the whole key list is fetched. Example: keys [a, b] with only a cached sends codes
            // [a, b].
            if (list != null && list.size() > 0) {
                result.add(list);
            } else {
                needFetch = true;
                break;
            }
        }
        if (!needFetch) {
            // The callback may be null; results are then dropped.
            if (callback != null) {
                callback.onSuccess(result);
            }
        } else {
            // Ties the request to the owner's lifecycle so it is disposed at ON_DESTROY and no
            // callback runs after that.
            AutoDisposeConverter<ConfigResult> disposeConverter = AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            );
            HashMap<String, Object> configMap = new HashMap<String, Object>();
            configMap.put("codes", keys);
            HttpUtil.commonApi().getConfigData(configMap)
                    .compose(RxScheduler.Obs_io_main())
                    .as(disposeConverter)
                    .subscribe(new BaseObserver<ConfigResult>() {
                        @Override
                        public void onSuccess(ConfigResult configResult) {
                            // Only a result code equal to MESSAGE_CODE_SUCCESS caches and returns
                            // data; any other code goes to onFail with the server message.
                            if (configResult.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                                joinRam(keys, configResult.getData());
                                if (callback != null) {
                                    callback.onSuccess(configResult.getData());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFail(configResult.getResultMsg());
                                }
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            if (callback != null) {
                                callback.onFail(e.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 获取单个Key内容
     */
    public static void getConfig(LifecycleOwner lifecycleOwner, String key, Callback callback) {
        // Wraps one key in a list and uses the multi-key path, so caching and fetching behave the
        // same for a single key.
        ArrayList<String> keys = new ArrayList<String>();
        keys.add(key);
        getConfig(lifecycleOwner, keys, callback);
    }

    /**
     * 内存存一份数据
     */
    private static void joinRam(ArrayList<String> keys, List<List<ConfigBean>> configs) {
        // Pairs keys and returned lists by index, so the reply must hold at least one entry per
        // key in the same order; entries beyond the key count are not stored.
        for (int i = 0; i < keys.size(); i++) {
            ConfigConstant.configMap.put(keys.get(i), configs.get(i));
        }
    }




}
