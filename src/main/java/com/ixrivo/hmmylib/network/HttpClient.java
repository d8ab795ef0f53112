/*
 * Builds one shared Retrofit instance over OkHttp and hands out API service implementations
 * through create. The base URLs are chosen at class load from Constants.DEBUG. Every request
 * passes through the application interceptors in the order they are added: header stamping and
 * optional rerouting to BASE_URL2, then an optional supplied interceptor, then the Cache-Control
 * rewrite, then logging. The supplied interceptor is read only when get() first builds the
 * singleton, so setInterceptor must run before that call.
 */
package com.ixrivo.hmmylib.network;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.NetworkUtils;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.app.HmmyLib;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {

    /**
     * Connect timeout in seconds; reads and writes use the 10-second value instead.
     */
    private static final long DEFAULT_TIME_OUT = 15L;
    private static final long DEFAULT_READ_TIME_OUT = 10L;

    public static String BASE_URL;
    public static String BASE_URL2;
    /**
     * 设置缓存有效期为一天
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24;
    /**
     * 查询网络的Cache-Control设置，头部Cache-Control设为max-age=10
     * (假如请求了服务器并在a时刻返回响应结果，则在max-age规定的秒数内，浏览器将不会发送对应的请求到服务器，数据由缓存直接返回)
     */
    public static final String CACHE_CONTROL_NETWORK = "Cache-Control: public, max-age=10";

    /**
     * Kept as a full name: value pair; a request with exactly one nonempty Domain-Name header is
     * sent to BASE_URL2, whatever the value.
     */
    public static final String DOMAIN_NAME_HEADER = "Domain-Name: old";
    /**
     * 查询缓存的Cache-Control设置，为only-if-cached时只查询缓存而不会请求服务器，max-stale可以配合设置缓存失效时间
     * max-stale指示客户机可以接收超出超时期间的响应消息。如果指定max-stale消息的值，那么客户机可接收超出超时期指定值之内的响应消息。
     */
    private static final String CACHE_CONTROL_CACHE = "public , only-if-cached, max-stale=" + CACHE_STALE_SEC;

    private static final String DOMAIN_NAME = "Domain-Name";

    private static Interceptor subInterceptor;
    private Retrofit mRetrofit;

    static {
        // Only DEBUG values 0 to 3 are handled; any other value leaves both base URLs null.
        if (Constants.DEBUG == 0) {
            BASE_URL = "http://test-api.example/";
            BASE_URL2 = "http://test-mall-api.example/";
        } else if (Constants.DEBUG == 1) {
            BASE_URL = "https://api.example/";
            BASE_URL2 = "https://mall-api.example/";
        } else if (Constants.DEBUG == 2) {
            BASE_URL = "http://172.17.100.233:8088/";
            BASE_URL2 = "http://172.17.100.239:8088/";
        } else if (Constants.DEBUG == 3) {
            BASE_URL = Constants.LOCAL_HOST;
            BASE_URL2 = Constants.LOCAL_HOST2;
        }
    }

    /**
     * 云端响应头拦截器，用来配置缓存策略
     */
    private static final Interceptor mRewriteCacheControlInterceptor = chain -> {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Connectivity is checked after the response arrives, so this only sets the Cache-Control
        // the response carries: online it copies the request's directive, offline it allows a copy
        // up to 86400 seconds (60*60*24) stale.
        if (NetworkUtils.isConnected(HmmyLib.getApp())) {
            String cacheControl = request.cacheControl().toString();
            return response.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else {
            return response.newBuilder()
                    .header("Cache-Control", CACHE_CONTROL_CACHE)
                    .removeHeader("Pragma")
                    .build();
        }
    };


    /**
     * Holder idiom: the JVM builds INSTANCE once, on the first get() call.
     */
    private static class SingletonHolder {
        private static final HttpClient INSTANCE = new HttpClient();
    }

    public static HttpClient get() {
        return SingletonHolder.INSTANCE;
    }

    private HttpClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(getHeaderInterceptor());
        if (subInterceptor != null) {
            builder.addInterceptor(subInterceptor);
        }
        builder.addInterceptor(mRewriteCacheControlInterceptor);
        // Logging is added last, so it records requests after the headers and URL rewrite have
        // been applied.
        builder.addInterceptor(getInterceptor());
        mRetrofit = new Retrofit.Builder()
                .client(builder.build())   //设置okhttp
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BASE_URL)
                .build();
    }

    private Interceptor getHeaderInterceptor() {
        return chain -> {
            Request originalRequest = chain.request();
            Request.Builder builder = originalRequest.newBuilder();
            // The in-memory token wins, and the persisted key_token is the fallback; with neither,
            // no token header is sent.
            String token = UserInfo.get().getToken();
            if (StringUtil.isEmpty(token)) {
                token = UserSp.getString("key_token");
            }
            if (StringUtil.isNotEmpty(token)) {
                builder.addHeader("token", token);
            }
            builder.addHeader("$_App_Key", "YOUR_APP_KEY");
            builder.addHeader("$_App_ID", "YOUR_APP_ID");
            String lastPosition = UserSp.getString("key_last_position");
            if (StringUtil.isNotEmpty(lastPosition)) {
                builder.addHeader("$_position_key", lastPosition);
            }
            builder.addHeader("$_TerminalType_key", "2");
            //region uuid
            String deviceId = Constants.USER_DEVICE_ID;
            if (StringUtil.isEmpty(deviceId)) {
                deviceId = UserSp.getString("keyDeviceId");
            }
            if (StringUtil.isNotEmpty(deviceId)) {
                builder.addHeader("$_UUID", deviceId);
            }
            //endregion uuid
            String addrCode = UserSp.getString("key_last_addrCode");
            if (StringUtil.isNotEmpty(addrCode)) {
                builder.addHeader("$_addrCode", addrCode);
            }
            String address = UserSp.getString("key_last_address");
            if (StringUtil.isNotEmpty(address)) {
                // Encoded as UTF-8 because OkHttp rejects header values that contain non-ASCII
                // characters.
                builder.addHeader("$_location", URLEncoder.encode(address, "UTF-8"));
            }

            Request finalRequest;
            //带Domain-Name请求头时将请求地址切换到BASE_URL2
            if (StringUtil.isNotEmpty(obtainDomainNameFromHeaders(originalRequest))) {
                String httpUrlStr = originalRequest.url().toString();
                String[] split = httpUrlStr.split(HttpClient.BASE_URL);
                if (split.length > 1) {
                    finalRequest = builder.url(HttpClient.BASE_URL2 + split[1]).build();
                } else {
                    finalRequest = builder.build();
                }
            } else {
                finalRequest = builder.build();
            }
            return chain.proceed(finalRequest);
        };
    }

    public static void setInterceptor(Interceptor interceptor) {
        HttpClient.subInterceptor = interceptor;
    }

    /**
     * Returns the value only when exactly one Domain-Name header exists; none or several give
     * null, which keeps the original base URL.
     */
    private String obtainDomainNameFromHeaders(Request request) {
        List<String> headers = request.headers(DOMAIN_NAME);
        if (null == headers || headers.size() == 0) {
            return null;
        }
        if (headers.size() > 1) {
            return null;
        }
        return request.header(DOMAIN_NAME);
    }

    private Interceptor getInterceptor() {
        HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BODY;
        //日志拦截器
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                HLog.e("OkHttp", message);
            }
        });
        interceptor.setLevel(logLevel);
        // The token header's value is masked in the output, while other headers and full bodies
        // are logged at error level under the OkHttp tag.
        interceptor.redactHeader("token");
        return interceptor;
    }

    /**
     * create you ApiService
     * Create an implementation of the API endpoints defined by the {@code service} interface.
     */
    public <T> T create(final Class<T> service) {
        // Every service shares the one OkHttpClient and interceptor chain built in the
        // constructor.
        return mRetrofit.create(service);
    }
}
