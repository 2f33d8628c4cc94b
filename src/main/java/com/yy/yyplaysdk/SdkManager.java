/*
 * Keeps the process-wide registry of games by appId and starts a game's initialisation. startInit
 * asks GameApi for the init info, and the callback parses the answer's data into an InitInfo and
 * passes it to the game's GameAppObject. Every failure path ends in fail, which pushes a failed
 * init result to the game through ProtoUtil.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.model.InitInfo;
import com.yy.yyplaysdk.serversdk.protocol.LocalProtoBody;
import com.yy.yyplaysdk.serversdk.protocol.LocalPush;
import com.yy.yyplaysdk.serversdk.protocol.LocalPushType;
import com.yy.yyplaysdk.serversdk.protocol.LocalResult;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * The SDK's games: one GameAppObject per appId, and their initialisation.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private static final Initializer INITIALIZER = new Initializer();

    /** The registered games by appId (AppDispatcher.register puts them here). */
    public final Map<String, GameAppObject> apps = new ConcurrentHashMap<String, GameAppObject>();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public static Initializer getInitializer() {
        return INITIALIZER;
    }

    public static class Initializer {
        /**
         * Fetches the game's init info and hands it to its GameAppObject; when the request fails the
         * game gets a failed init result with the error's code and reason (-1 when no answer came).
         * The second argument is not used.
         */
        public void startInit(final String appId, int unused) {
            new GameApi().queryInitInfo(appId, new JsonApiCallback(InitInfo.class) {
                // A missing "data" field becomes "" through optString before the InitInfo parse.
                @Override
                public Object parseResponse(String response) throws Exception {
                    // The init info is the answer's "data".
                    return super.parseResponse(new JSONObject(response).optString("data"));
                }

                @Override
                public void onResponse(Object response) {
                    GameAppObject app = GameAppObject.findByAppId(appId);
                    // An answer that parses to null is handled like a lost request: fail sends
                    // code -1 with an empty reason.
                    if (response == null) {
                        onFailure(null, null);
                    } else if (app != null) {
                        app.onInitSuccess((InitInfo) response);
                    }
                }

                @Override
                public void onReceivedError(int errorCode, String errorMessage, String body) {
                    fail(appId, errorCode, errorMessage);
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // With no exception, as on the null-answer path, the reason is ""; a null
                    // message becomes the text "null".
                    fail(appId, -1, e == null ? "" : String.valueOf(e.getMessage()));
                }
            });
        }

        private void fail(String appId, int code, String reason) {
            LocalPush push = new LocalPush.Builder().pushType(LocalPushType.PushType_InitResult)
                    .result(new LocalResult.Builder().success(false).code(code).reason(reason).build()).build();
            ProtoUtil.send(ProtoUtil.buildProto(6, 1, 0L, appId, new LocalProtoBody.Builder().push(push).build()));
        }
    }
}
