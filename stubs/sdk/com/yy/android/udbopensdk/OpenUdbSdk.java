/*
 * Stand-in for the YY UDB login SDK (com.yy.android.udbopensdk.OpenUdbSdk), a sign-in service
 * that can't be had. Its accounts live in the stand-in server: each call is a form POST to
 * https://udb.example/<login|sms|pic> (through BaseApiClient.resolveUrl) answered with JSON
 * {"code", "reason", "type", "picId", "pic" (base64 PNG), "yyuid", "udbuid", "passport", "token"},
 * read into a LoginAck2 and handed to the callback on the main thread.
 */
package com.yy.android.udbopensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.yyplaysdk.BaseApiClient;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class OpenUdbSdk {
    public static final OpenUdbSdk INSTANCE = new OpenUdbSdk();

    public interface Callback {
        void onAck(LoginAck2 ack);
    }

    private Handler mainHandler;

    private OpenUdbSdk() {
    }

    public void init(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Logs in; type 0 with no code for a first attempt, else the second step's type (1 picture,
     * 2 SMS, 3 hardware, 4 mobile) with its code (and for a picture its picId as token).
     */
    public void login(String account, String password, int type, String token, String code, Callback callback) {
        call("login", callback, "account", account, "password", password, "type", String.valueOf(type),
                "token", token, "code", code);
    }

    /** Has the server send this account's SMS code. */
    public void sendSmsCode(String account, String password, Callback callback) {
        call("sms", callback, "account", account, "password", password);
    }

    /** A new picture for this account's pending picture code. */
    public void refreshPicCode(String account, Callback callback) {
        call("pic", callback, "account", account);
    }

    private void call(final String action, final Callback callback, final String... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final LoginAck2 ack = post(action, params);
                Handler handler = mainHandler != null ? mainHandler : new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAck(ack);
                    }
                });
            }
        }).start();
    }

    private LoginAck2 post(String action, String... params) {
        LoginAck2 ack = new LoginAck2();
        try {
            StringBuilder form = new StringBuilder("appid=").append(enc(UdbConfig.INSTANCE.appId));
            for (int i = 0; i < params.length; i += 2) {
                form.append('&').append(params[i]).append('=').append(enc(params[i + 1]));
            }
            URL url = new URL(BaseApiClient.resolveUrl("https://udb.example/" + action));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(UdbConfig.INSTANCE.connectTimeout * 1000);
            conn.setReadTimeout((int) UdbConfig.INSTANCE.rcvTimeout);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            ack.code = json.optInt("code", LoginAck2.CODE_NETWORK);
            ack.reason = json.optString("reason", null);
            ack.type = json.optInt("type");
            ack.picId = json.optString("picId", null);
            String pic = json.optString("pic", null);
            ack.picData = pic == null ? null : Base64.decode(pic, Base64.DEFAULT);
            ack.yyuid = json.optLong("yyuid");
            ack.loginData.udbuid = json.optLong("udbuid");
            ack.loginData.passport = json.optString("passport", null);
            ack.loginData.token = json.optString("token", null);
        } catch (Exception e) {
            ack.code = LoginAck2.CODE_NETWORK;
            ack.reason = "网络异常，请稍后重试";
        }
        return ack;
    }

    private static String enc(String value) throws java.io.UnsupportedEncodingException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
