/*
 * OkHttp interceptor that passes each request down the chain and turns an I/O failure into a
 * synthetic response with code 598 and a "{}" JSON body. In debug builds it also logs the
 * exchange. NetworkSettings flags choose which of request headers, request body, response headers
 * and response body are collected, and two more flags add formatted JSON output of the bodies.
 * When the response body is logged, it is read in full and the response is rebuilt around the
 * decoded text, so later code sees that new body. Any failure while logging is caught and printed,
 * and the response is still returned.
 */
package com.tormeria.common.network.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tormeria.common.BuildConfig;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.network.logger.CommonNetworkLogger;
import com.tormeria.common.network.settings.NetworkSettings;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

/**
 * 网络请求打印
 */
public class LoggerInterceptor implements Interceptor {
    private final static String TAG = "LoggerInterceptor";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtils.i(TAG, e.getMessage());
            // Builds a response instead of rethrowing, so callers receive code 598 with an empty
            // JSON object and the exception text as the status message.
            ResponseBody ResponseBody = okhttp3.ResponseBody.create(okhttp3.MediaType.parse("application/json"), "{}");
            String message = e.getLocalizedMessage();
            // Response.Builder refuses to build with a null message, so a null exception message
            // is replaced with an empty string.
            if (message == null) {
                message = "";
            }
            return new Response.Builder().request(request).protocol(okhttp3.Protocol.HTTP_1_1)
                    .code(598).message(message)
                    .body(ResponseBody).build();
        }

        // Release builds skip everything below and return the response untouched.
        if (BuildConfig.DEBUG) {
            try {

                String responseBodyString = "";

                Charset UTF8 = StandardCharsets.UTF_8;
                String url = request.url().toString();
                // 请求header
                String headers = "";
                if (NetworkSettings.IS_REQUEST_HEADERS_SHOW) {
                    headers = request.headers().toString();
                }
                // 请求body
                String requestBody = "";
                if (NetworkSettings.IS_REQUEST_BODY_SHOW) {
                    if (request.body() != null) {
                        Buffer requestBodyBuffer = new Buffer();
                        // Copies the request body into a separate buffer and decodes it as UTF-8
                        // whatever its declared type.
                        request.body().writeTo(requestBodyBuffer);
                        requestBody = requestBodyBuffer.readString(UTF8);
                    }
                }

                //请求结果码
                int code = response.code();
                //响应头
                String responseHeaders = "";
                if (NetworkSettings.IS_RESPONSE_HEADERS_SHOW) {
                    responseHeaders = response.headers().toString();
                }

                // body
                if (NetworkSettings.IS_RESPONSE_BODY_SHOW) {
                    if (response.body() != null) {
                        MediaType mediaType = response.body().contentType();
                        String results = "";
                        // A missing content type leaves results empty, which matches none of the
                        // binary prefixes, so the body is treated as text.
                        if (mediaType != null) {
                            results = mediaType.toString();
                        }
                        //二进制类型不打印
                        if (results.startsWith("application/octet-stream") ||
                                results.startsWith("application/zip") ||
                                results.startsWith("application/vnd") ||
                                results.startsWith("image/") ||
                                results.startsWith("video/") ||
                                results.startsWith("audio/")) {
                            // Binary bodies return before the logging block, so nothing at all is
                            // printed for them, not even URL or code. For example, "image/png"
                            // returns here, while "application/json; charset=utf-8" continues.
                            return response;
                        }
                        // 读取响应体
                        BufferedSource source = response.body().source();
                        // Buffers the whole body in the source. Cloning the buffer then gives a
                        // copy to decode while leaving the source's bytes unread.
                        source.request(Long.MAX_VALUE); // 请求读取整个流
                        Buffer buffer = source.getBuffer().clone();

                        // 检查是否需要解压
                        String contentEncoding = response.header("Content-Encoding");
                        // Only the gzip encoding is decompressed, with case ignored. Any other or
                        // absent encoding is decoded directly as UTF-8.
                        if ("gzip".equalsIgnoreCase(contentEncoding)) {
                            try (GzipSource gzipSource = new GzipSource(buffer);
                                 Buffer decompressedBuffer = new Buffer()) {
                                decompressedBuffer.writeAll(gzipSource);
                                responseBodyString = decompressedBuffer.readString(UTF8);
                            } catch (Exception e) {
                                // On a decompression error, responseBodyString stays empty.
                                e.printStackTrace();
                            }
                        } else {
                            // 未压缩时直接读取
                            responseBodyString = buffer.readString(UTF8);
                        }
                        // The rebuilt response carries the decoded string with the original media
                        // type, replacing the body that was buffered above.
                        ResponseBody responseBody = ResponseBody.create(responseBodyString, mediaType);
                        Response.Builder builder = response.newBuilder();
                        response = builder.body(responseBody).build();
                    }
                }

                // Locking on the class keeps each exchange's print and JSON calls together when
                // several requests log at once.
                synchronized (LoggerInterceptor.class) {
                    StringBuilder message = new StringBuilder();
                    message.append("接口地址：").append(url);

                    // Each section is added only when its text is non-empty and its flag is set.
                    // The flag test repeats the one used when collecting the text.
                    if (!TextUtils.isEmpty(headers)) {
                        if (NetworkSettings.IS_REQUEST_HEADERS_SHOW) {
                            message.append("\n    请求头：\n  ").append(headers);
                        }
                    }
                    if (!TextUtils.isEmpty(requestBody)) {
                        if (NetworkSettings.IS_REQUEST_BODY_SHOW) {
                            message.append("\n    请求体:\n  ").append(requestBody);
                        }
                    }

                    // The status code is always included, unlike the optional sections.
                    message.append("\n    请求结果码：").append(code);

                    if (!TextUtils.isEmpty(responseHeaders)) {
                        if (NetworkSettings.IS_RESPONSE_HEADERS_SHOW) {
                            message.append("\n    响应头信息：\n    ").append(responseHeaders);
                        }
                    }

                    if (!TextUtils.isEmpty(responseBodyString)) {
                        if (NetworkSettings.IS_RESPONSE_BODY_SHOW) {
                            message.append("\n    响应体信息:\n    ").append(responseBodyString);
                        }
                    }

                    // Prints the combined message first. The JSON copies below follow as separate
                    // calls.
                    CommonNetworkLogger.getInstance().print("HTTP", message.toString());

                    if (!TextUtils.isEmpty(requestBody)) {
                        if (NetworkSettings.IS_REQUEST_BODY_FORMAT) {
                            CommonNetworkLogger.getInstance().json("HTTP", requestBody);
                        }
                    }

                    if (!TextUtils.isEmpty(responseBodyString)) {
                        if (NetworkSettings.IS_RESPONSE_BODY_FORMAT) {
                            CommonNetworkLogger.getInstance().json("HTTP", responseBodyString);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonNetworkLogger.getInstance().print(e.toString());
            }
        }

        // In debug builds with body logging on, this is the rebuilt response; otherwise it is the
        // one from the chain.
        return response;
    }
}
