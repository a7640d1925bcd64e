package com.tormeria.common.network.interceptor;

import com.blankj.utilcode.util.AppUtils;
import com.tormeria.common.BuildConfig;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.storage.UserDao;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 公共拦截器
 */
public class InterceptorUtil {
    private static final String TAG = "InterceptorUtil";
    /** 失败重试次数（不含第一次请求） */
    public static final int MAX_RETRY = 2;

    /** 第三方开放平台的域名：不带本应用的 token */
    private static final String[] THIRD_PARTY_DOMAINS = {"ximalaya.com", "baidu.com", "baidubce.com", "aliyuncs.com"};

    private static boolean isThirdParty(String host) {
        for (String domain : THIRD_PARTY_DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) return true;
        }
        return false;
    }

    /**
     * 公共请求头：token（仅本应用服务器）、语言、App 版本、客户端类型。接口自己带了同名请求头时不覆盖。
     */
    public static Interceptor getHeadWakeInterceptor() {
        return chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            String token = UserDao.getToken();
            if (request.header("token") == null && token != null && !token.isEmpty()
                    && !isThirdParty(request.url().host())) {
                builder.header("token", token);
            }
            if (request.header("language") == null) {
                builder.header("language", Locale.getDefault().getLanguage());
            }
            if (request.header("version") == null) {
                builder.header("version", AppUtils.getAppVersionName());
            }
            if (request.header("Client-Type") == null) {
                builder.header("Client-Type", "2");
            }
            return chain.proceed(builder.build());
        };
    }

    /**
     * 日志拦截器：调试包输出完整请求/响应，发布包不输出
     */
    public static Interceptor getLoggerInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> LogUtils.d("OKHTTP", message));
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    /**
     * 网络异常（IOException）时重试，最多 MAX_RETRY 次；服务器已返回的响应不重试
     */
    public static Interceptor getRetryInterceptor() {
        return chain -> {
            Request request = chain.request();
            IOException last = null;
            for (int i = 0; i <= MAX_RETRY; i++) {
                try {
                    return chain.proceed(request);
                } catch (IOException e) {
                    if ("Canceled".equalsIgnoreCase(e.getMessage())) {
                        throw e;
                    }
                    last = e;
                    LogUtils.w(TAG, "retry " + (i + 1) + " " + request.url() + " : " + e);
                }
            }
            throw last;
        };
    }

    /**
     * HTTP 错误码记录日志，响应原样返回，由调用方按结果处理
     */
    public static Interceptor getHandleErrorInterceptor() {
        return chain -> {
            Request request = chain.request();
            Response response = chain.proceed(request);
            if (!response.isSuccessful()) {
                LogUtils.e(TAG, "http error " + response.code() + " " + request.url());
            }
            return response;
        };
    }
}
