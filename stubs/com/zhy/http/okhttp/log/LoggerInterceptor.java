// Working replacement for okhttputils' LoggerInterceptor: logs each request and, when showResponse is
// true, its response with android.util.Log; the response body is read through peekBody, so the caller
// still gets all of it.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class LoggerInterceptor implements Interceptor {
    // Text bodies larger than this are logged only up to this many bytes.
    private static final long MAX_LOGGED_BODY = 1024 * 1024;
    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logForRequest(request);
        Response response = chain.proceed(request);
        if (showResponse) {
            logForResponse(response);
        }
        return response;
    }

    private void logForRequest(Request request) {
        try {
            Log.e(tag, "========request'log=======");
            Log.e(tag, "method : " + request.method());
            Log.e(tag, "url : " + request.url());
            Headers headers = request.headers();
            if (headers.size() > 0) {
                Log.e(tag, "headers : " + headers.toString());
            }
            RequestBody body = request.body();
            if (body != null) {
                MediaType mediaType = body.contentType();
                if (mediaType != null) {
                    Log.e(tag, "requestBody's contentType : " + mediaType.toString());
                }
                if (isText(mediaType)) {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    Log.e(tag, "requestBody's content : " + buffer.readUtf8());
                } else {
                    Log.e(tag, "requestBody's content : maybe [file part] , too large too print , ignored!");
                }
            }
            Log.e(tag, "========request'log=======end");
        } catch (Exception e) {
            Log.e(tag, "request log failed: " + e);
        }
    }

    private void logForResponse(Response response) {
        try {
            Log.e(tag, "========response'log=======");
            Log.e(tag, "url : " + response.request().url());
            Log.e(tag, "code : " + response.code());
            Log.e(tag, "protocol : " + response.protocol());
            if (response.message() != null && response.message().length() > 0) {
                Log.e(tag, "message : " + response.message());
            }
            ResponseBody body = response.body();
            if (body != null) {
                MediaType mediaType = body.contentType();
                if (mediaType != null) {
                    Log.e(tag, "responseBody's contentType : " + mediaType.toString());
                }
                if (isText(mediaType)) {
                    Log.e(tag, "responseBody's content : " + response.peekBody(MAX_LOGGED_BODY).string());
                } else {
                    Log.e(tag, "responseBody's content : maybe [file part] , too large too print , ignored!");
                }
            }
            Log.e(tag, "========response'log=======end");
        } catch (Exception e) {
            Log.e(tag, "response log failed: " + e);
        }
    }

    private static boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        if ("text".equals(mediaType.type())) {
            return true;
        }
        String subtype = mediaType.subtype();
        return subtype.equals("json") || subtype.equals("xml") || subtype.equals("html")
                || subtype.equals("webviewhtml") || subtype.equals("x-www-form-urlencoded")
                || subtype.endsWith("+json") || subtype.endsWith("+xml");
    }
}
