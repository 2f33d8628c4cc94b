/*
 * Connects the game's calls to the YY play SDK running in the same process. afterAppOnCreate must
 * run first: it sets up the SDK context and statistics, makes onReceive the target of ProtoUtil's
 * replies and adds AccountLoginManager's protocol handlers to AppDispatcher. init then stores the
 * listener and appId, makes the game's GameAppObject once and registers state 1; login, pay and a
 * successful login reply register states 2, 4 and 3. Requests leave as LocalProto messages through
 * AppDispatcher, and replies come back through onReceive, which turns each into a categorised
 * DwResult for the listener. The static uid is set by a successful login reply, cleared by a
 * logout reply, and carried by every outgoing proto.
 */
package com.duowan.supersdk;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.duowan.supersdk.entity.SdkGameDataInfo;
import com.duowan.supersdk.entity.SdkInitInfo;
import com.duowan.supersdk.entity.SdkPayOrder;
import com.duowan.supersdk.result.DwResult;
import com.duowan.supersdk.result.IResultListener;
import com.duowan.supersdk.result.SdkLoginResult;
import com.yy.yyplaysdk.AccountLoginManager;
import com.yy.yyplaysdk.AppDispatcher;
import com.yy.yyplaysdk.ChannelHelper;
import com.yy.yyplaysdk.FloatViewManager;
import com.yy.yyplaysdk.GameAppObject;
import com.yy.yyplaysdk.PayActivity;
import com.yy.yyplaysdk.ProtoUtil;
import com.yy.yyplaysdk.SdkConfig;
import com.yy.yyplaysdk.SdkContext;
import com.yy.yyplaysdk.SdkStatistics;
import com.yy.yyplaysdk.SdkViewLauncher;
import com.yy.yyplaysdk.serversdk.module.db.tables.JAppData;
import com.yy.yyplaysdk.serversdk.protocol.LocalAppData;
import com.yy.yyplaysdk.serversdk.protocol.LocalLogoutReq;
import com.yy.yyplaysdk.serversdk.protocol.LocalProto;
import com.yy.yyplaysdk.serversdk.protocol.LocalProtoBody;
import com.yy.yyplaysdk.serversdk.protocol.LocalPushType;
import com.yy.yyplaysdk.serversdk.protocol.LocalRegisterReq;
import com.yy.yyplaysdk.serversdk.protocol.LocalResult;

/**
 * The SDK as the game sees it. It runs the YY play SDK in the same process: it sends it the game's
 * requests over the local protocol and tells the game's IResultListener what comes back.
 */
public class DwSuperPlatform {
    /**
     * Set by init; notify drops every result while it is still null.
     */
    private static IResultListener listener;
    /**
     * Set by init; every other entry point looks the game's GameAppObject up by this value.
     */
    private static String appId;
    /** The logged-in user, 0 when none. */
    private static long uid;

    /**
     * Hands each LocalProto that ProtoUtil delivers to the static onReceive; afterAppOnCreate
     * installs it.
     */
    private static final ProtoUtil.Receiver receiver = new ProtoUtil.Receiver() {
        @Override
        public void onReceive(LocalProto proto) {
            DwSuperPlatform.onReceive(proto);
        }
    };

    /** Sets the SDK up; the app calls it at the end of its onCreate. */
    public static void afterAppOnCreate(Application app) {
        // Order matters: the context and statistics come first, and the receiver is installed
        // before AccountLoginManager's annotated methods are registered, so no handler can reply
        // before there is somewhere to send the reply.
        SdkContext.init(app);
        SdkStatistics.init(app);
        ProtoUtil.receiver = receiver;
        AppDispatcher.addHandler(new AccountLoginManager());
    }

    /** Initialises the SDK for the game; the listener hears the init result and everything after. */
    public static void init(Activity activity, SdkInitInfo info, IResultListener resultListener) {
        listener = resultListener;
        appId = info.appid;
        SdkConfig.getInstance().gameId = info.appid;
        // Made before the game's GameAppObject, so that it follows AppManager's currentApp.
        FloatViewManager.getInstance();
        // The GameAppObject is made only once per appId, so a second init keeps the app data given
        // the first time; JAppData.info receives the app data before the object is made.
        if (GameAppObject.findByAppId(appId) == null) {
            JAppData.info(appData(activity, info));
            new GameAppObject(appId);
        }
        // State 1 goes through AppDispatcher's register path to the GameAppObject; the init result
        // comes back later as a group-6 push in onReceive.
        register(1);
    }

    /** Opens the login; the listener hears the login result. */
    public static void login(Activity activity) {
        // With no GameAppObject the request is dropped and the listener hears nothing.
        if (GameAppObject.findByAppId(appId) != null) {
            register(2);
        }
    }

    /** Logs the player out; the listener hears the logout result. */
    public static void logout(Activity activity) {
        if (GameAppObject.findByAppId(appId) == null) {
            return;
        }
        // Group 2, sub 3 carrying the current uid; the proto is queued with ProtoUtil before it is
        // dispatched to the handler registered for that group and sub.
        LocalProto request = ProtoUtil.buildProto(2, 3, uid, appId,
                new LocalProtoBody.Builder().logoutReq(new LocalLogoutReq.Builder().build()).build());
        ProtoUtil.enqueue(request);
        AppDispatcher.dispatch(request);
    }

    /** Opens the pay screen for order; the listener hears the pay result. */
    public static void pay(Activity activity, SdkPayOrder order) {
        GameAppObject app = GameAppObject.findByAppId(appId);
        if (app == null) {
            return;
        }
        // State 4 is registered before the pay screen opens; PayActivity is given the listener
        // directly, so the pay result does not pass through onReceive.
        register(4);
        PayActivity.pay(activity, appId, SdkViewLauncher.isPortrait(appId), order, listener);
    }

    /** The SDK shows no exit screen of its own: the game is told to ask the player first (201). */
    public static void exitGame(Activity activity) {
        // Category 4, success, code 201; nothing is sent to the SDK.
        notify(result(new DwResult(), 4, true, 201, ""));
    }

    /** Keeps the role data (server, role, level) with the game's data for the user centre. */
    public static void reportGameData(Activity activity, SdkGameDataInfo info) {
        GameAppObject app = GameAppObject.findByAppId(appId);
        if (app == null) {
            return;
        }
        // The app's JAppData is changed in place; a null field in info keeps the stored value, and
        // only server id, role name and level are copied.
        JAppData data = app.getAppData();
        if (info.mServerId != null) {
            data.serverId = info.mServerId;
        }
        if (info.mRoleName != null) {
            data.role = info.mRoleName;
        }
        if (info.mLevel != null) {
            data.level = info.mLevel;
        }
    }

    /** The game is in the background: the float icon goes. */
    public static void onPause(Activity activity) {
        FloatViewManager.getInstance().hideFloatView();
    }

    /** The game is in front: the float icon shows while a player is logged in. */
    public static void onResume(Activity activity) {
        GameAppObject app = GameAppObject.findByAppId(appId);
        // With no GameAppObject or no login item, the icon stays hidden.
        if (app != null && app.getLoginItem() != null) {
            FloatViewManager.getInstance().showFloatView();
        }
    }

    public static void onDestroy(Activity activity) {
        FloatViewManager.getInstance().hideFloatView();
    }

    /** Tells the SDK the game's state: 1 init, 2 login, 3 running, 4 pay. */
    private static void register(int state) {
        // Group 1, sub 1; because the body has a registerReq, dispatch hands it to the
        // GameAppObject's onRegister rather than to an annotated handler.
        AppDispatcher.dispatch(ProtoUtil.buildProto(1, 1, uid, appId,
                new LocalProtoBody.Builder().registerReq(new LocalRegisterReq.Builder().state(state).build()).build()));
    }

    /** What the SDK sends the game: the init result push, login results, logout replies. */
    private static void onReceive(LocalProto proto) {
        int group = proto.head.group;
        int sub = proto.head.sub;
        LocalProtoBody body = proto.body;
        // A group-6 InitResult push becomes the init result (category 0); a null LocalResult
        // counts as success with code 0.
        if (group == 6 && body.push != null && body.push.pushType == LocalPushType.PushType_InitResult) {
            notify(result(new DwResult(), 0, body.push.result));
        } else if (group == 2 && (sub == 1 || sub == 2)) {
            // Subs 1 and 2 are both login replies. On success with loginRes, the session id and
            // uid are taken and state 3 is registered before the listener is told, so uid is
            // already set when the game's login code runs.
            SdkLoginResult login = (SdkLoginResult) result(new SdkLoginResult(), 1, body.result);
            if (login.success && body.loginRes != null) {
                login.sessionId = body.loginRes.sessionId;
                uid = body.loginRes.userinfo.uid;
                register(3);
            }
            notify(login);
        } else if (group == 2 && sub == 3) {
            // Logout reply: uid goes back to 0 and a successful category-2 result is sent,
            // whatever body.result holds.
            uid = 0;
            notify(result(new DwResult(), 2, true, 0, ""));
        }
    }

    /**
     * A missing LocalResult is read as success with code 0 and an empty reason.
     */
    private static DwResult result(DwResult r, int category, LocalResult result) {
        return result == null ? result(r, category, true, 0, "")
                : result(r, category, result.success, result.code, result.reason);
    }

    /**
     * Fills r in place and returns it, so a caller can cast a subclass back, as onReceive does
     * with SdkLoginResult.
     */
    private static DwResult result(DwResult r, int category, boolean success, int code, String reason) {
        r.category = category;
        r.success = success;
        r.code = code;
        r.reason = reason;
        return r;
    }

    private static void notify(DwResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Builds the app data from appId, the package name and its channel, the orientation, and the
     * version code and name from PackageManager; if the lookup throws, the version fields are left
     * unset.
     */
    private static LocalAppData appData(Activity activity, SdkInitInfo info) {
        String packageName = activity.getPackageName();
        LocalAppData.Builder data = new LocalAppData.Builder().appId(info.appid).packageName(packageName)
                .channel(ChannelHelper.getChannel(packageName)).orientation(info.oritentation);
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
            data.versionCode(packageInfo.versionCode).versionName(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // the running package is always found
        }
        return data.build();
    }
}
