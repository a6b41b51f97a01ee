// Working replacement for okhttputils' LoggerInterceptor, written from its one caller (MainApplication
// puts it on the shared OkHttpClient): logs what the app sends and, when showResponse is true, what it
// gets back. A text body is read through peekBody, so the caller still gets all of it.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class LoggerInterceptor implements Interceptor {
    // A logged body stops after this many bytes.
    private static final long MAX_LOGGED_BODY = 64 * 1024;
    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.e(tag, "send " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        if (showResponse) {
            MediaType type = response.body() == null ? null : response.body().contentType();
            // Only text is logged; a downloaded file (APK, image, video) is not.
            boolean text = type != null && ("text".equals(type.type()) || type.subtype().contains("json"));
            Log.e(tag, "got " + response.code() + " from " + request.url()
                    + (text ? ": " + response.peekBody(MAX_LOGGED_BODY).string() : ""));
        }
        return response;
    }
}
