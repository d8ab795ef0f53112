/*
 * Hands out Retrofit service proxies from the shared HttpClient and registers one interceptor on
 * that client to add account headers to requests. The static block runs when the class is
 * initialised, so it runs before any api method here can return a service.
 */
package com.ixrivo.courtyard.common.http;

import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.courtyard.common.http.service.CommonService;
import com.ixrivo.courtyard.common.http.service.GardenService;
import com.ixrivo.courtyard.common.http.service.ServiceUtil;
import com.ixrivo.courtyard.common.http.service.UserService;
import com.ixrivo.courtyard.common.http.service.VideoService;
import com.ixrivo.courtyard.util.AuthUtil;
import com.ixrivo.courtyard.util.UserUtil;
import com.ixrivo.hmmylib.bean.MenuBean;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.HttpClient;

import okhttp3.Interceptor;
import okhttp3.Request;

public class HttpUtil {
    static {
        HttpClient.setInterceptor(getSubHeaderInterceptor());
    }

    /**
     * 全局拦截器，统一设置请求头
     *
     * @return Interceptor
     */
    private static Interceptor getSubHeaderInterceptor() {
        return chain -> {
            Request originalRequest = chain.request();
            Request.Builder build = originalRequest.newBuilder();
            // 需要设置header的url
            String url = originalRequest.url().toString().replace(HttpClient.BASE_URL, "");
            String companyCode = UserInfo.get().getCompanyKey();
            // The account key header is left off entirely while no company key is stored.
            if (StringUtil.isNotEmpty(companyCode)) {
                build.addHeader("$_Account_Key", companyCode);    // 设置$_Account_Key头
            }
            String authCode = AuthUtil.generateAuthCode(ServiceUtil.getModuleByUrl(url));
            // The permission header is added only for a non-empty auth code; its value is the JSON
            // of a MenuBean built from the code and the menu id looked up for it.
            if (StringUtil.isNotEmpty(authCode)) {
                int menuId = UserUtil.getMenuIdByCode(authCode);
                build.addHeader("$_Account_Permission", GsonUtils.toJson(new MenuBean(menuId, authCode)));
            }

            // Every request proceeds, with or without the extra headers; the interceptor never
            // blocks a call.
            return chain.proceed(build.build());
        };
    }

    /**
     * 用户
     *
     * @return UserService
     */
    public static UserService userApi() {
        return HttpClient.get().create(UserService.class);
    }

    /**
     * 视频
     *
     * @return VideoService
     */
    public static VideoService videoApi() {
        return HttpClient.get().create(VideoService.class);
    }

    /**
     * 花园
     *
     * @return GardenService
     */
    public static GardenService gardenApi() {
        return HttpClient.get().create(GardenService.class);
    }

    /**
     * common
     *
     * @return CommonService
     */
    public static CommonService commonApi() {
        return HttpClient.get().create(CommonService.class);
    }

}
