/*
 * Builds the parameter sets for account, login, captcha and payment requests and hands them to
 * inherited helpers: post, get, signUrl followed by execute, or a hand-built OkHttp request passed
 * to execute. Account calls send form maps keyed by appid to apiBaseUrl. The login-conversion and
 * credit calls instead fill a TreeMap keyed by appId, add a millisecond time stamp and, in most
 * cases, the local IPv4 address, and sign it. Placing an order is a two-step chain: fetchSid gets
 * a session id using the stored login cookie, and its callback then calls submitOrder. Results
 * reach the caller through the JsonApiCallback passed in, except for the picture-code fetches and
 * buildCaptchaUrl, which return a String directly.
 */
package com.yy.yyplaysdk;

import android.util.Log;

import com.yy.yyplaysdk.model.pay.OrderInfo;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkApiClient extends BaseApiClient {

    public SdkApiClient() {
    }


    /**
     * Base for every account endpoint that goes through post or get; it is private and never
     * reassigned here, so all account calls share this host.
     */
    private static String apiBaseUrl = "https://account-api.example";
    /**
     * Chosen once, from SdkConfig.testMode, when the class is initialized; changing testMode
     * afterwards does not change it, though the field is public and can be reassigned.
     */
    public static String payBaseUrl = SdkConfig.testMode ? "https://pay-test.example" : "https://pay.example";


    /**
     * Form key for the app id on the account calls; the signed auth calls put appId instead, so
     * keep each endpoint's own spelling.
     */
    public static final String APP_ID_KEY = "appid";

    /**
     * 登录
     *
     * @param appId      appid, app的唯一标识
     * @param phone      登录手机号
     * @param password   登录密码
     * @param picCode    图形校验码
     * @param jsonCallback 回调函数, 可以在里面处理http响应, 具体的参考Http的回调函数处理说明类
     */
    public void login(String appId, String phone, String password, String picCode,
                      JsonApiCallback jsonCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(APP_ID_KEY, appId);
        params.put("account", phone);
        params.put("password", password);
        // Only a non-empty picCode is sent; null and the empty string both leave the key out, so
        // the form then has three fields.
        if (picCode != null && picCode.length() > 0)
            params.put("picCode", picCode);
        post(apiBaseUrl + "/api/login.do", params, jsonCallback);
    }

    /**
     * MGame自动登录
     *
     * @param appId     appid, app的唯一标识
     * @param uid       mgame登录之后返回的uid
     * @param cookie    mgame登录之后返回的cookie
     * @param jsonCallback jsonCallback函数, 可以在里面处理JsonApi响应, 具体的参考Http的回调函数处理说明类
     */
    public void loginWithToken(String appId, String uid, String cookie, JsonApiCallback jsonCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(APP_ID_KEY, appId);
        params.put("uid", uid);
        params.put("cookie", cookie);
        post(apiBaseUrl + "/api/loginToken.do", params, jsonCallback);
    }

    /**
     * MGame登出
     *
     * @param appId          appid, app的唯一标识
     * @param uid            mgame登录之后返回的uid
     * @param cookie         mgame登录之后返回的cookie
     * @param apiCallback 回调函数, 可以在里面处理http响应, 具体的参考Http的回调函数处理说明类
     */
    public void logout(String appId, String uid, String cookie, JsonApiCallback apiCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(APP_ID_KEY, appId);
        params.put("uid", uid);
        params.put("cookie", cookie);
        // Among the account calls, only logout also sends platform=Android.
        params.put("platform", "Android");
        post(apiBaseUrl + "/api/logout.do", params, apiCallback);
    }

    /**
     * 随机生成帐号
     *
     * @param appId     appid, app的唯一标识
     * @param apiCallback 回调函数, 可以在里面处理http响应, 具体的参考Http的回调函数处理说明类
     */
    public void genAccount(String appId, JsonApiCallback apiCallback) {
        Map<String, String> params = new HashMap<String, String>();
        // appid is the only field sent.
        params.put(APP_ID_KEY, appId);
        post(apiBaseUrl + "/api/genAccount.do", params, apiCallback);
    }

    /**
     * 绑定手机
     *
     * @param appId     appid, app的唯一标识
     * @param uid       mgame登录之后返回的uid
     * @param cookie    mgame登录之后返回的cookie
     * @param smsToken  检验码
     * @param newPwd    新密码
     * @param apiCallback 回调函数, 可以在里面处理http响应, 具体的参考Http的回调函数处理说明类
     */
    public void bindMobile(String appId, long uid, String cookie, String smsToken, String newPwd, JsonApiCallback apiCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(APP_ID_KEY, appId);
        // The long uid goes out as its decimal text, e.g. 10086 becomes "10086".
        params.put("uid", String.valueOf(uid));
        params.put("cookie", cookie);
        params.put("smsToken", smsToken);
        // newPwd is checked only for null, so an empty string is still sent as an empty newPwd
        // field, unlike the length checks used for picCode and smsToken.
        if (newPwd != null) {
            params.put("newPwd", newPwd);
        }
        post(apiBaseUrl + "/api/bindMobile.do", params, apiCallback);
    }

    /**
     * 公共入口
     * 注册
     */
    public void registerAccount(boolean isQuickRegister, String appId, String account,
                                String password, String picCode, JsonApiCallback apiCallback) {
        // Routes to registerWithType with type 3 for a quick registration and type 2 otherwise;
        // neither path sends an smsToken.
        if (isQuickRegister) {
            registerWithType(appId, account, password, null, picCode, 3, apiCallback);
        } else {
            registerWithType(appId, account, password, null, picCode, 2, apiCallback);
        }
    }

    /**
     * 快速注册
     */
    public void registerQuick(String appId, String account, String password,
                              JsonApiCallback apiCallback) {
        // Type 4, with neither an SMS token nor a picture code.
        registerWithType(appId, account, password, null, null, 4, apiCallback);
    }

    /**
     * 真实注册
     */
    public void register(String appId, String phone, String password, String smsToken,
                         String picCode, JsonApiCallback apiCallback) {
        // Type 1 is the only registration path that can carry an smsToken.
        registerWithType(appId, phone, password, smsToken, picCode, 1, apiCallback);
    }

    /**
     * 注册
     */
    private void registerWithType(String appId, String account, String password,
                                  String smsToken, String picCode, int type, JsonApiCallback jsonCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(APP_ID_KEY, appId);
        params.put("account", account);
        params.put("password", password);
        // smsToken and picCode are added only when non-empty, while type is always sent as its
        // decimal text, e.g. 3 becomes "3".
        if (smsToken != null && smsToken.length() > 0)
            params.put("smsToken", smsToken);
        if (picCode != null && picCode.length() > 0)
            params.put("picCode", picCode);
        params.put("type", String.valueOf(type));
        post(apiBaseUrl + "/api/register.do", params, jsonCallback);
    }

    /**
     * 发送短信校验码
     *
     * @param appId     appid, app的唯一标识
     * @param phone     手机号码
     * @param picCode   图形校验码
     * @param apiCallback 回调函数, 可以在里面处理http响应, 具体的参考Http的回调函数处理说明类
     */
    public void sendSmsCodeType1(String appId, String phone, String picCode,
                                 JsonApiCallback apiCallback) {
        // Passes type 1, which requestSmsCode turns into busiType=1; the two methods below do the
        // same with 2 and 3.
        requestSmsCode(appId, phone, 1, picCode, apiCallback);
    }

    /**
     * 发送短信校验码
     *
     * @param appId     appid, app的唯一标识
     * @param phone     手机号码
     * @param picCode   图形校验码
     * @param apiCallback 回调函数, 可以在里面处理http响应, 具体的参考Http的回调函数处理说明类
     */
    public void sendSmsCodeType2(String appId, String phone, String picCode,
                                 JsonApiCallback apiCallback) {
        requestSmsCode(appId, phone, 2, picCode, apiCallback);
    }

    /**
     * 发送短信校验码
     *
     * @param appId     appid app的唯一标识
     * @param phone     手机号码
     * @param picCode   图形校验码
     * @param apiCallback 回调函数, 可以在里面处理http响应, 具体的参考Http的回调函数处理说明类
     */
    public void sendSmsCodeType3(String appId, String phone, String picCode,
                                 JsonApiCallback apiCallback) {
        requestSmsCode(appId, phone, 3, picCode, apiCallback);
    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCode(String appId, String phone, int type,
                                String picCode, JsonApiCallback jsonCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(APP_ID_KEY, appId);
        params.put("target", phone);
        // Types 1 to 3 each map to the busiType of the same digit; any other type, say 5, falls to
        // default and the request goes out with no busiType at all.
        switch (type) {
            case 1:
                params.put("busiType", "1");
                break;
            case 2:
                params.put("busiType", "2");
                break;
            case 3:
                params.put("busiType", "3");
                break;
            default:
                break;
        }
        if (picCode != null && picCode.length() > 0)
            params.put("picCode", picCode);
        post(apiBaseUrl + "/api/getSmsCode.do", params, jsonCallback);
    }

    /**
     * 获取验证码
     */
    public String fetchPicCodeType4(String appId, String target) {
        // Asks for a picture code with busiType 4 and returns whatever get yields for it.
        return fetchPicCode(appId, target, "4");
    }

    /**
     * 获取验证码
     */
    public String fetchPicCodeType2(String appId, String target) {
        // Same request with busiType 2.
        return fetchPicCode(appId, target, "2");
    }

    public String buildCaptchaUrl(String phone) {
        // The current time in milliseconds is appended as t, so two calls for the same phone give
        // different URLs; the result is whatever resolveUrl makes of the assembled text.
        String url = "http://captcha.example/captcha?phone=" + phone + "&t=" + System.currentTimeMillis();
        return resolveUrl(url);
    }

    private String fetchPicCode(String appId, String target, String busiType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(APP_ID_KEY, appId);
        params.put("target", target);
        params.put("busiType", busiType);
        String url = apiBaseUrl + "/api/getPicCode.do";
        // Unlike the other account calls, this one uses get and returns its String result to the
        // caller instead of going through a callback.
        return get(url, params);
    }

    /**
     * 校验短信验证码
     *
     * @param appId     appid, app的唯一标识
     * @param phone     手机号码
     * @param smsCode   手机校验码
     * @param apiCallback 回调函数, 可以在里面处理http响应, 具体的参考Http的回调函数处理说明类
     */
    public void verifySmsCode(String appId, String phone, String smsCode, JsonApiCallback apiCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(APP_ID_KEY, appId);
        // The phone goes under target, as in the SMS and picture-code requests.
        params.put("target", phone);
        params.put("smsCode", smsCode);
        post(apiBaseUrl + "/api/verifySmsCode.do", params, apiCallback);
    }

    /**
     * 重置密码
     *
     * @param appId      appid, app的唯一标识
     * @param phone      登录手机号
     * @param password   重置密码
     * @param smsToken   校验码
     * @param jsonCallback 回调函数, 可以在里面处理http响应, 具体的参考Http的回调函数处理说明类
     */
    public void resetPassword(String appId, String phone, String password,
                              String smsToken, JsonApiCallback jsonCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(APP_ID_KEY, appId);
        // The phone is sent as account, the same key login uses, and the new password as newPwd.
        params.put("account", phone);
        params.put("newPwd", password);
        params.put("smsToken", smsToken);
        post(apiBaseUrl + "/api/resetPwd.do", params, jsonCallback);
    }

    /**
     * 用 YY 登录信息换取登录凭证
     */
    public void convertYyLogin(String appId, String channel, String token, String yyuid, String udbuid, String deviceId, JsonApiCallback jsonCallback) {

        // A TreeMap keeps its keys in sorted order, so signUrl reads the parameters sorted by name
        // whatever order they are put in.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("appId", appId);
        map.put("platform", "Android");
        map.put("version", BaseApiClient.version);
        map.put("machine", BaseApiClient.machine);
        map.put("mid", BaseApiClient.mid);
        map.put("channel", channel);
        // time is the current epoch time in milliseconds, as decimal text.
        map.put("time", System.currentTimeMillis() + "");
        map.put("source", "yy");
        // code is a JSON object assembled by hand with four string fields in the order token,
        // yyuid, deviceId, udbuid; each value is appended as-is, and a null value appears as the
        // text null inside the quotes, e.g. token abc with yyuid null gives
        // {"token":"abc","yyuid":"null",...}.
        StringBuilder sb = new StringBuilder();
        sb.append("{").append("\"token\":\"").append(token).append("\"").append(",");
        sb.append("\"yyuid\":\"").append(yyuid).append("\"").append(",");
        sb.append("\"deviceId\":\"").append(deviceId).append("\"").append(",");
        sb.append("\"udbuid\":\"").append(udbuid).append("\"").append("}");
        map.put("code", sb.toString());
        map.put("sdkSource", ChannelHelper.getPrefixTag(channel));
        map.put("channelExtra", ExtDataProvider.getInstance().getExtData());


        // The signed request is sent with execute, so the result or error arrives on jsonCallback;
        // this path adds no clientIp, unlike the mgsdk and credit logins.
        Request request = signUrl("https://auth.example/webservice/convertLoginAuthForYyLogin.do", map);
        execute(request, jsonCallback);
    }

    /**
     * mgsdk 登录
     *
     * @param appId     appid, app的唯一标识
     * @param channel      渠道
     * @param auth       auth
     * @param jsonCallback 回调函数, 可以在里面处理http响应, 具体的参考Http的回调函数处理说明类
     */
    public void convertMgsdkLogin(String appId, String channel, String auth,
                                  JsonApiCallback jsonCallback) {
        // Same signed shape as convertYyLogin, but source is mgsdk, auth is sent unchanged as
        // code, and the local IPv4 address goes in clientIp.
        Map<String, String> map = new TreeMap<String, String>();

        map.put("appId", appId);
        map.put("platform", "Android");
        map.put("version", BaseApiClient.version);
        map.put("machine", BaseApiClient.machine);

        map.put("mid", BaseApiClient.mid);
        map.put("channel", channel);
        map.put("sdkSource", ChannelHelper.getPrefixTag(channel));

        map.put("time", System.currentTimeMillis() + "");
        map.put("source", "mgsdk");
        map.put("clientIp", getLocalIp());
        map.put("code", auth);

        Request request = signUrl("https://auth.example/webservice/convertLoginAuthForMgsdk.do", map);
        execute(request, jsonCallback);
    }

    /**
     * 凭证登录
     *
     * @param appId     appid, app的唯一标识
     * @param credit      credit
     * @param jsonCallback 回调函数, 可以在里面处理http响应, 具体的参考Http的回调函数处理说明类
     */
    public void loginWithCredit(String appId, String credit, JsonApiCallback jsonCallback) {
        // Smallest signed map: the TreeMap orders its five keys alphabetically as appId, clientIp,
        // credit, mid, time.
        Map<String, String> map = new TreeMap<String, String>();

        map.put("appId", appId);
        map.put("mid", BaseApiClient.mid);
        map.put("credit", credit);
        map.put("clientIp", getLocalIp());
        map.put("time", System.currentTimeMillis() + "");

        Request request = signUrl("https://auth.example/credit/login.do", map);
        execute(request, jsonCallback);
    }

    /**
     * 修改密码
     *
     * @param appId     appid, app的唯一标识
     * @param cookie    cookie
     * @param uid       uid
     * @param oldPwd    旧密码
     * @param newPwd    新密码
     * @param jsonCallback 回调函数, 可以在里面处理http响应, 具体的参考Http的回调函数处理说明类
     */

    public void changePassword(String appId, long uid, String cookie, String oldPwd,
                               String newPwd, JsonApiCallback jsonCallback) {
        Map<String, String> params = new HashMap<String, String>();
        // Like bindMobile, it sends uid as decimal text with the cookie; oldPwd and newPwd are
        // both always put, without the emptiness checks used elsewhere.
        params.put(APP_ID_KEY, appId);
        params.put("uid", String.valueOf(uid));
        params.put("cookie", cookie);
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        post(apiBaseUrl + "/api/changePwd.do", params, jsonCallback);
    }

    /**
     * 查询支付渠道
     *
     * @param appId  appid, app的唯一标识
     * @param jsonCallback 回调函数, 可以在里面处理http响应, 具体的参考Http的回调函数处理说明类
     */
    public void queryChannels(String appId, JsonApiCallback jsonCallback) {
        // Payment calls build the form and request by hand instead of using post, so each sets the
        // Referer header itself and targets payBaseUrl, which depends on the test mode.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("appid", appId);
        builder.add("platform", "Android");
        execute(new Request.Builder()
                .header("Referer", "http://pay.example/ios.html")
                .url(payBaseUrl + "/channel/channel4sy.do")
                .post(builder.build())
                .build(), jsonCallback);
    }

    /**
     * 下单
     *
     * @param appId     appid, app的唯一标识
     * @param orderInfo    订单信息
     * @param jsonCallback 回调函数, 可以在里面处理http响应, 具体的参考Http的回调函数处理说明类
     */
    public void placeOrder(final String appId, final OrderInfo orderInfo, final JsonApiCallback jsonCallback) {
        // Ordering takes two requests: fetch a sid first, then submit the order with it. Transport
        // and server errors from the first step, and an answer without a sid, go to jsonCallback
        // if it is non-null.
        fetchSid(appId, new JsonApiCallback(String.class) {
            // Forwards a transport failure from the sid step unchanged; with a null jsonCallback
            // it is dropped.
            @Override
            public void onFailure(Request request, IOException e) {
                if (jsonCallback != null)
                    jsonCallback.onFailure(request, e);
            }

            @Override
            public void onResponse(Object response) {
                // sid starts empty and is replaced from data.sid; the String.class callback hands
                // over the raw body text, which is parsed here with org.json.
                String sid = "";
                try {
                    JSONObject json = new JSONObject((String) response);
                    if (json.getJSONObject("data") != null) {
                        sid = json.getJSONObject("data").getString("sid");
                    }
                    if (sid != null) {
                        // The second request starts only from inside this callback, so submitOrder
                        // never runs before fetchSid has answered.
                        submitOrder(appId, sid, orderInfo, jsonCallback);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or lacks data or sid, makes org.json throw; this
                    // anonymous callback's own onFailure then forwards an IOException wrapping the
                    // cause with a null Request, so the caller's onFailure must accept a null
                    // request.
                    onFailure(null, new IOException(e));
                }

            }

            // Server errors from the sid step are passed through with their code, message and
            // body.
            @Override
            public void onReceivedError(int errorCode, String errorMessage, String body) {
                if (jsonCallback != null)
                    jsonCallback.onReceivedError(errorCode, errorMessage, body);
            }
        });
    }

    private void submitOrder(String appId, String sid, OrderInfo orderInfo, JsonApiCallback jsonCallback) {
        // The capacity 15 is only a sizing hint; HashMap iteration means the form fields go out in
        // no fixed order.
        Map<String, String> map = new HashMap<String, String>(15);


        if (sid != null) {
            map.put("sid", sid);
        }

        if (appId != null) {
            map.put("appid", appId);
        }

        if (orderInfo.getServerId() != null) {
            map.put("serverId", orderInfo.getServerId());
        }

        // roleId is the only order field sent as an empty string when null; the other nullable
        // order fields are left out instead.
        if (orderInfo.getRoleId() != null) {
            map.put("roleId", orderInfo.getRoleId());
        } else {
            map.put("roleId", "");
        }

        if (orderInfo.getRoleName() != null) {
            map.put("roleName", orderInfo.getRoleName());
        }

        // payChannelId and amount are always sent, as String.valueOf of each getter's value.
        map.put("payChannelId", String.valueOf(orderInfo.getPayChannelId()));

        if (orderInfo.getSdkOrderId() != null) {
            map.put("sdkOrderId", orderInfo.getSdkOrderId());
        }

        map.put("amount", String.valueOf(orderInfo.getAmount()));

        if (orderInfo.getProdName() != null) {
            map.put("prodName", orderInfo.getProdName());
        }

        if (orderInfo.getProdDesc() != null) {
            map.put("prodDesc", orderInfo.getProdDesc());
        }

        if (orderInfo.getExtData() != null) {
            map.put("extData", orderInfo.getExtData());
            System.out.println("extdata:" + orderInfo.getExtData());
        }

        if (orderInfo.getChannel() != null) {
            map.put("channel", orderInfo.getChannel());
        }
        // userExt always comes from the ExtDataProvider singleton, independent of the order.
        map.put("userExt", ExtDataProvider.getInstance().getExtData());
        if (orderInfo.getPayExt() != null) {
            map.put("payExt", orderInfo.getPayExt());
        }
        // Each entry is copied into the form body and also logged, key and value, under the
        // NetWorker tag.
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
            // the session id is a credential and is not written to the log
            Log.d("NetWorker", entry.getKey() + " : " + ("sid".equals(entry.getKey()) ? "***" : entry.getValue()));
        }
        // The order goes to payBaseUrl with the same Referer as the other payment calls, and the
        // caller's jsonCallback is passed straight to execute.
        execute(new Request.Builder()
                .header("Referer", "http://pay.example/ios.html")
                .url(payBaseUrl + "/deposit/placeOrder4sy.do")
                .post(builder.build())
                .build(), jsonCallback);
    }

    private void fetchSid(String appId, JsonApiCallback jsonApiCallback) {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("appId", appId);
        // The cookie comes from the login item of the app object found for appId, so a login for
        // that app must already be recorded there before an order is placed.
        GameAppObject appObject = GameAppObject.findByAppId(appId);
        String cookie = appObject.getLoginItem().cookie;
        map.put("credit", cookie);
        map.put("mid", BaseApiClient.mid);
        // getLocalIp runs twice, once for this log line and once for the map, and each run scans
        // the interfaces afresh.
        Log.d("NetWorker", getLocalIp());
        map.put("clientIp", getLocalIp());
        map.put("time", String.valueOf(System.currentTimeMillis()));
        // Signed like the credit login and answered on the anonymous callback that placeOrder
        // passes in.
        Request request = signUrl("https://auth.example/credit/getSid.do", map);
        execute(request, jsonApiCallback);
    }

    /**
     * 查询订单状态
     *
     * @param appId      appid, app的唯一标识
     * @param uid        mgame登录之后返回的uid
     * @param payOrderId 支付的订单id
     * @param jsonCallback 回调函数, 可以在里面处理http响应, 具体的参考Http的回调函数处理说明类
     */
    public void queryOrderState(String appId, long uid, String payOrderId, JsonApiCallback jsonCallback) {
        // Form fields are appid, payOrderId and uid, the last as the long's decimal text, posted
        // with the shared payment Referer.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("appid", appId);
        builder.add("payOrderId", payOrderId);
        builder.add("uid", String.valueOf(uid));
        execute(new Request.Builder()
                .header("Referer", "http://pay.example/ios.html")
                .url(payBaseUrl + "/order/orderState.do")
                .post(builder.build())
                .build(), jsonCallback);
    }

    /**
     * 返回第一个非回环的 IPv4 地址, 没有时返回 0.0.0.0
     */
    public static String getLocalIp() {
        Enumeration<NetworkInterface> interfaces;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "0.0.0.0";
    }

}
