/*
 * Builds a fresh string parameter map for each request and posts it with the inherited post to a
 * path under one base address, passing the caller's ApiCallback through unchanged. Every request
 * except submitRealNameAuth carries the app id under SdkApiClient.APP_ID_KEY. Replies are decoded
 * by the base client, not here.
 */
package com.yy.yyplaysdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Client for the game-config endpoints: SDK init info, WeChat/QQ login conversion, real-name
 * records and notices. Replies carry their payload under "data" (see BaseApiClient).
 */
public class GameApi extends BaseApiClient {

    private static final String GAME_API = "https://game-api.example";

    /** The game's init info; data is a model.InitInfo. */
    public void queryInitInfo(String appId, ApiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(SdkApiClient.APP_ID_KEY, appId);
        params.put("platform", "Android");
        // The platform parameter is always the literal "Android", whichever app id is passed.
        post(GAME_API + "/api/initInfo.do", params, callback);
    }

    /**
     * Posts a third-party login to the config action ("configWX" with {"code"}, "configQQ" with
     * {"access_token","openid"}); data is a model.ThirdLoginInfo.
     */
    public void postConfig(String appId, String action, String channel, String data, ApiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(SdkApiClient.APP_ID_KEY, appId);
        params.put("channel", channel);
        params.put("data", data);
        // The action becomes the path segment, so action "configWX" posts to the base address plus
        // "/api/configWX.do". data is sent as the caller's string, so it must already be the JSON
        // text that the action expects.
        post(GAME_API + "/api/" + action + ".do", params, callback);
    }

    /** The user's real-name record; data is a model.RealNameAuthInfo (authStatus 0 before one is submitted). */
    public void queryRealNameInfo(String appId, long uid, ApiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(SdkApiClient.APP_ID_KEY, appId);
        // uid is sent as its decimal string, so 10086 becomes "10086".
        params.put("uid", String.valueOf(uid));
        post(GAME_API + "/api/realName/query.do", params, callback);
    }

    /** Same request as queryRealNameInfo. */
    public void getRealNameAuth(String appId, long uid, ApiCallback callback) {
        // Delegates so both method names reach the same endpoint with the same parameters.
        queryRealNameInfo(appId, uid, callback);
    }

    /** Submits name and id card number; data is a model.AuthInfo (authStatus 1 accepted). */
    public void submitRealNameAuth(long uid, String realName, String idCard, ApiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // No app id is put here; the user is identified by uid alone, next to the submitted name
        // and id card number.
        params.put("uid", String.valueOf(uid));
        params.put("realName", realName);
        params.put("idCard", idCard);
        post(GAME_API + "/api/realName/submit.do", params, callback);
    }

    /** The notices of the game's server; data is a list of model.Notice. */
    public void queryNotices(String appId, String serverId, ApiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(SdkApiClient.APP_ID_KEY, appId);
        params.put("serverId", serverId);
        // serverId is passed through as given, so the notices returned belong to that server of
        // the game.
        post(GAME_API + "/api/notices.do", params, callback);
    }
}
