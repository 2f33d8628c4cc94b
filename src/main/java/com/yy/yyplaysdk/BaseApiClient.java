/*
 * Shared HTTP layer for the SDK's API clients. Subclasses build form posts with post or signUrl,
 * or query URLs with get. Requests are sent through execute, which rewrites the URL with
 * resolveUrl, sends it on one lazily made OkHttpClient, and sorts the reply into failure, error or
 * parsed success. Results reach the ApiCallback only through deliver, which posts to the main
 * looper and drops them when the callback is null. The first instance made after
 * SdkContext.context is set fills the static version and mid.
 */
package com.yy.yyplaysdk;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp base of the SDK's API clients. The servers answer JSON {"code", "message", "data"}:
 * code 0 goes through the callback's parseResponse to onResponse, any other code (or an HTTP
 * error status) to onReceivedError(code, message, data text or else the whole body), and a
 * transport failure to onFailure. Every callback runs on the main thread.
 */
public class BaseApiClient {
    /** App version, device model and device (Android) id, sent with the auth requests. */
    public static String version;
    /**
     * Read once, when the class loads.
     */
    public static String machine = Build.MODEL;
    public static String mid;

    private static OkHttpClient httpClient;
    private static Handler mainHandler;

    public BaseApiClient() {
        // Filled once: later instances find version set and skip this, while an instance made
        // before the context exists leaves both null for a later one.
        if (version == null && SdkContext.context != null) {
            version = VersionUtils.getVersionName();
            mid = DeviceIdHelper.readId(SdkContext.context);
        }
    }

    /**
     * With the system property yyplaysdk.server set (a base like http://127.0.0.1:8080), a URL
     * whose host ends in ".example" becomes base/host/path?query; any other URL, or every URL
     * when the property is unset, is returned unchanged.
     */
    public static String resolveUrl(String url) {
        String base = System.getProperty("yyplaysdk.server");
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (base == null || base.length() == 0 || parsed == null || !parsed.host().endsWith(".example")) {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String query = parsed.encodedQuery();
        return base + "/" + parsed.host() + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }

    /** Form post of params; a null value is sent empty. */
    protected void post(String url, Map<String, String> params, ApiCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), text(entry.getValue()));
        }
        execute(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    /** Returns the URL with params as its query, for loading directly (a captcha image). */
    protected String get(String url, Map<String, String> params) {
        // url must parse as an http or https URL, since HttpUrl.parse gives null otherwise; the
        // result goes through resolveUrl here because it is loaded directly, not through execute.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), text(entry.getValue()));
        }
        return resolveUrl(builder.build().toString());
    }

    /**
     * Form post of sortedParams plus "sign": the lowercase hex MD5 of "k1=v1&k2=v2..." in the
     * map's order.
     */
    protected Request signUrl(String url, Map<String, String> sortedParams) {
        // Keys and values are signed in the map's iteration order, with null values as empty, and
        // the same values are posted. Example: a=1, b=null signs "a=1&b=" and posts a, b and sign,
        // so the caller must pass the map already in the order the server expects.
        StringBuilder plain = new StringBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            if (plain.length() > 0) {
                plain.append('&');
            }
            plain.append(entry.getKey()).append('=').append(text(entry.getValue()));
            form.add(entry.getKey(), text(entry.getValue()));
        }
        // sign is added after the loop, so it is not part of the signed text.
        form.add("sign", md5(plain.toString()));
        return new Request.Builder().url(url).post(form.build()).build();
    }

    /** Sends request (its URL through resolveUrl) and reports the outcome to callback, if any. */
    protected void execute(Request request, final ApiCallback callback) {
        // The URL is rewritten here, so requests built by post and signUrl are redirected the same
        // way as get's URLs.
        final Request sent = request.newBuilder().url(resolveUrl(request.url().toString())).build();
        http().newCall(sent).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                deliver(callback, new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(sent, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    // The body is read in full before closing; close in finally releases the
                    // response even when reading fails, and a read failure is reported through
                    // onFailure.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                // An HTTP error status skips JSON parsing: code is the status, message is the
                // status text and detail is the raw body; a 500 gives onReceivedError(500, its
                // reason phrase, body).
                int code = response.isSuccessful() ? 0 : response.code();
                String message = response.message();
                String detail = body;
                if (code == 0) {
                    try {
                        JSONObject json = new JSONObject(body);
                        // A body without "code" counts as 0; when "data" is null or absent, detail
                        // stays the whole body.
                        code = json.optInt("code", 0);
                        message = json.optString("message", "");
                        if (!json.isNull("data")) {
                            detail = json.optString("data");
                        }
                    } catch (JSONException e) {
                        // not JSON: parseResponse gets the body as it is
                    }
                }
                // Example: HTTP 200 with {"code":-600,"message":"m","data":"x"} calls
                // onReceivedError(-600, "m", "x").
                if (code != 0) {
                    final int errorCode = code;
                    final String errorMessage = message;
                    final String errorDetail = detail;
                    deliver(callback, new Runnable() {
                        @Override
                        public void run() {
                            callback.onReceivedError(errorCode, errorMessage, errorDetail);
                        }
                    });
                    return;
                }
                final Object parsed;
                try {
                    // parseResponse gets the whole body, not the data field, and runs on OkHttp's
                    // thread; any exception it throws becomes an onFailure.
                    parsed = callback == null ? null : callback.parseResponse(body);
                } catch (Exception e) {
                    // This is the enclosing Callback's onFailure, so a parse failure reaches the
                    // main thread like a transport error.
                    onFailure(call, new IOException(e));
                    return;
                }
                deliver(callback, new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        // When callback is null, parsed stays null and deliver drops this
                        // runnable, so onResponse is never called on a null callback.
                        callback.onResponse(parsed);
                    }
                });
            }
        });
    }

    /**
     * Made on first use and shared by every instance; synchronized so two threads cannot each make
     * a client.
     */
    private static synchronized OkHttpClient http() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /**
     * The Handler is made lazily on the main looper; posts on one Handler run in the order they
     * were made.
     */
    private static synchronized void deliver(ApiCallback callback, Runnable runnable) {
        if (callback == null) {
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive and %032x pads with leading zeros, so the result
            // is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
