/*
 * Holds one game app's state inside the SDK and turns SDK events into view-state changes and
 * protocol messages back to that game. An instance registers with AppDispatcher when it is built
 * and unregisters on release; findByAppId fetches it from the SdkManager registry. Init results
 * arrive in onInitSuccess, which runs checkGameUpdate. That either pushes an init result at once
 * or starts an upgrade whose listener pushes the result when the upgrade ends or gives up. Login
 * goes through onLogin, which keeps the requesting proto in the login view state, and then
 * onLoginRes, which answers it.
 */
package com.yy.yyplaysdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Messenger;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yy.yyplaysdk.loginregister.UDBService;
import com.yy.yyplaysdk.loginregister.activity.BaseActivity;
import com.yy.yyplaysdk.model.InitInfo;
import com.yy.yyplaysdk.model.RealNameAuthInfo;
import com.yy.yyplaysdk.model.ThirdChannelInfo;
import com.yy.yyplaysdk.model.pay.PayType;
import com.yy.yyplaysdk.serversdk.module.TinyUpgrade;
import com.yy.yyplaysdk.serversdk.module.account.LoginType;
import com.yy.yyplaysdk.serversdk.module.account.SourceState;
import com.yy.yyplaysdk.serversdk.module.db.tables.JAppData;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;
import com.yy.yyplaysdk.serversdk.protocol.AppUpdateRes;
import com.yy.yyplaysdk.serversdk.protocol.DownloadInfo;
import com.yy.yyplaysdk.serversdk.protocol.LocalAppData;
import com.yy.yyplaysdk.serversdk.protocol.LocalLoginReq;
import com.yy.yyplaysdk.serversdk.protocol.LocalLoginRes;
import com.yy.yyplaysdk.serversdk.protocol.LocalProto;
import com.yy.yyplaysdk.serversdk.protocol.LocalProtoBody;
import com.yy.yyplaysdk.serversdk.protocol.LocalProtoHead;
import com.yy.yyplaysdk.serversdk.protocol.LocalPush;
import com.yy.yyplaysdk.serversdk.protocol.LocalPushType;
import com.yy.yyplaysdk.serversdk.protocol.LocalResult;
import com.yy.yyplaysdk.serversdk.protocol.LocalUserInfo;
import com.yy.yyplaysdk.serversdk.protocol.UpdateFullPackageInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

// 管控一个app的数据与逻辑
public class GameAppObject {

    /**
     * Static, so every instance shares it; clearLoginState on any app resets it to empty.
     */
    public static String cachedWxId = "";

    public static final SdkLog.Tag initLogTag = SdkLog.Tag.of("SdkInit");
    private static final SdkLog.Tag appLogTag = SdkLog.Tag.of("XGameSdkAppObj");

    private Messenger messenger;
    private PayTypesCallback payTypeListener;
    private List<PayType> payTypes;
    private JLoginHistoryItem loginItem;
    private ProgressDialog progressDialog;
    /**
     * Read and bumped through the accessors below; reset() leaves it untouched.
     */
    private int realNameTryTime = 0;
    /**
     * Taken from ProtoUtil.nextSeq once at construction and never reassigned afterwards.
     */
    private int seqId;
    private String appId;

    /**
     * Set once by release; the upgrade listener's onError checks it, so a released app gets no
     * more view changes or init pushes from upgrade errors.
     */
    private boolean released = false;
    private ViewStates viewStates;
    private JAppData appData;
    /**
     * Weak, so this object does not keep a finished activity alive; getActivity returns null once
     * the activity is collected.
     */
    private WeakReference<BaseActivity> activityRef;
    private RealNameAuthInfo realNameAuthInfo;

    /**
     * Loads the saved app data for the id, then registers with AppDispatcher and attaches hooks,
     * so dispatch can reach the object before the constructor returns.
     */
    public GameAppObject(String appId) {
        this.appId = appId;
        seqId = ProtoUtil.nextSeq();
        viewStates = new ViewStates();
        appData = JAppData.info(appId);
        AppDispatcher.register(this);
        AppObjectHooks.attach(this);
    }

    public static GameAppObject findByAppId(String appId) {
        return SdkManager.getInstance().apps.get(appId);
    }

    public String getAppId() {
        return appId;
    }

    public int getSeqId() {
        return seqId;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    /**
     * Clears login state, the pay callback, the cached pay types and all view states; the
     * messenger, the activity and the real-name try counter are left as they are.
     */
    public void reset() {
        clearLoginState();
        payTypeListener = null;
        payTypes = null;
        viewStates.resetAll();
    }

    /**
     * Synchronized with the released flag, so only the first call unregisters and posts
     * AppRelease; later calls just log and return.
     */
    public synchronized void release() {
        SdkLog.debug(SdkCore.logTag, "appObject release :" + released);
        if (released) {
            return;
        }
        released = true;
        AppDispatcher.unregister(this);
        SdkGlobal.eventBus.post("AppRelease", appId);
    }

    public void updateAppData(LocalAppData localAppData) {
        appData = JAppData.info(localAppData);
    }

    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }

    public int getRealNameTryTime() {
        return realNameTryTime;
    }

    public void setGetRealNameTryTime(int realNameTryTime) {
        this.realNameTryTime = realNameTryTime;
    }

    public void incrementRealNameTryTime() {
        ++this.realNameTryTime;
    }

    public ViewStates getViewStates() {
        return viewStates;
    }

    public JAppData getAppData() {
        return appData;
    }

    public void setActivity(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Clears only when the caller is the activity currently held, so an older activity finishing
     * after a newer one called setActivity does not drop the newer reference.
     */
    public void clearActivity(BaseActivity activity) {
        if (activityRef != null && activity == activityRef.get()) {
            activityRef.clear();
            activityRef = null;
        }
    }

    public BaseActivity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * The stored login is invalidated before clearLoginState nulls loginItem, because its uid is
     * needed. Then the login screen is shown in its loading state, switched to the login form, and
     * the game is told through a CookieInvalid push.
     */
    public void onCookieInvalid() {
        AccountManager.getInstance().invalidateLogin(appId, loginItem.uid);
        clearLoginState();
        viewStates.hideAll();

        showLoginLoading();
        viewStates.login.setValue(LoginViewState.KEY_SHOW_VIEW, LoginViewState.VIEW_LOGIN);

        // Pushes use group 6, sub 1 and uid 0, the same envelope as checkForeground,
        // onForceUpdateCanceled and notifyInitSuccess.
        LocalPush localPush = new LocalPush.Builder().pushType(LocalPushType.PushType_CookieInvalid).build();
        ProtoUtil.send(ProtoUtil.buildProto(
                6,
                1,
                0L,
                appId,
                new LocalProtoBody.Builder().push(localPush).build()
        ));
    }

    public void checkForeground() {
        LocalPush localPush = new LocalPush.Builder().pushType(LocalPushType.PushType_CheckForeground).build();
        ProtoUtil.send(ProtoUtil.buildProto(
                6,
                1,
                0L,
                appId,
                new LocalProtoBody.Builder().push(localPush).build()
        ));
    }

    /**
     * Hides all views and pushes an init result with success false and code 4, so the game gets a
     * failed init instead of the success that notifyInitSuccess sends.
     */
    public void onForceUpdateCanceled() {
        viewStates.hideAll();
        ToastUtils.showToast("该版本是强更版本,不更新无法更好的玩游戏");
        LocalPush localPush = new LocalPush.Builder().pushType(LocalPushType.PushType_InitResult)
                .heartBeatInterval(appData.heartBeatInterval)
                .result(new LocalResult.Builder().success(false).code(4)
                        .reason("强更新版本取消升级").build()).build();
        ProtoUtil.send(ProtoUtil.buildProto(
                6,
                1,
                0L,
                appId,
                new LocalProtoBody.Builder().push(localPush).build()
        ));
    }

    /**
     * Drives the upgrade view from TinyUpgrade callbacks and decides when init is reported:
     * finishing with isAppForeground 0, giving up after a retry, and several error codes all end
     * in notifyInitSuccess.
     */
    TinyUpgrade.Listener upgradeListener = new TinyUpgrade.Listener() {
        // One retry: a counter already at 1 gives up.
        private static final int RETRY_LIMIT = 1;

        @Override
        public void onNewVersion(TinyUpgrade.Task task, long versionCode, String description) {
            SdkLog.debug(appLogTag, "onNewVersion:  appId@" + task.info.appInfo.appId + " channelId@" + task.info.appInfo.channelId);
            viewStates.upgrade.setValue("show", true);
            viewStates.upgrade.setValue("showView", UpgradeViewState.VIEW_NEW_VERSION);
            viewStates.upgrade.setValue("versionCode", versionCode);
            viewStates.upgrade.setValue("description", description);
        }

        @Override
        public void onInstall(TinyUpgrade.Task task) {
            SdkLog.debug(appLogTag, "onInstall:  appId@" + task.info.appInfo.appId + " channelId@" + task.info.appInfo.channelId);
        }

        // Only the description changes here; show and showView stay as they were.
        @Override
        public void onForceUpdate(TinyUpgrade.Task task, String description) {
            viewStates.upgrade.setValue("description", description);

        }

        @Override
        public void onDownloadProgress(TinyUpgrade.Task task, long curSize, long allSize) {
            viewStates.upgrade.setValue("showView", UpgradeViewState.VIEW_DOWNLOADING);
            viewStates.upgrade.setValue("curBytes", curSize);
            viewStates.upgrade.setValue("totalBytes", allSize);
            // Guarded so a zero total gives 0.0 instead of NaN; for example, 512 of 2048 bytes
            // gives 0.25.
            double rate = allSize == 0 ? 0.0 : (double) curSize / allSize;
            viewStates.upgrade.setValue("downloadRate", rate);

        }


        @Override
        public void onDone(TinyUpgrade.Task task, int isAppForeground) {
            System.out.println("onDone==" + isAppForeground);
            viewStates.upgrade.setValue("showView", UpgradeViewState.VIEW_DONE);
            SdkLog.error(initLogTag, "SdkInit AppObject upgrade done");
            // Zero hides the view and reports init success at once. Any other value leaves
            // VIEW_DONE shown with install set, and no init push is sent from here.
            if (isAppForeground == 0) {
                viewStates.upgrade.setValue("show", false);
                notifyInitSuccess();
            } else {
                // 展示安装
                viewStates.upgrade.setValue("install", true);
            }
        }

        @Override
        public void onError(TinyUpgrade.Task task, TinyUpgrade.ErrCode errCode, String msg) {
            SdkLog.debug(appLogTag, "onError: " + errCode.name());
            // After release nothing below runs, so a released app gets no view state change or
            // init push.
            if (released) {
                return;
            }

            // Codes not listed here are ignored: the view stays as it is and no init result is
            // sent.
            switch (errCode) {
                case ErrCode_TimeOut:
                case ErrCode_WrongMd5:
                case ErrCode_FilePathEmpty:
                case ErrCode_InstallFailed:
                case ErrCode_BsPatchError:
                case ErrCode_DownloadFailed_Rename:
                case ErrCode_DownloadFailed_CopyFile:
                case ErrCode_UnknownError:
                case ErrCode_DownloadCanceled:
                // These failures end the upgrade but still report init success, so the game starts
                // on its current version.
                case ErrCode_StorageNotEnough: {
                    SdkLog.info(initLogTag, "SdkInit AppObject upgrade done error:" + errCode);
                    viewStates.upgrade.setValue("show", false);
                    notifyInitSuccess();
                }
                break;

                case ErrCode_DownloadFailed: {
                    SdkLog.info(initLogTag, "SdkInit AppObject upgrade done failed");
                    retryDownload(task);
                    break;

                }
                case ErrCode_CheckTimeOut:
                case ErrCode_CheckSvrError: {
                    SdkLog.info(initLogTag, "SdkInit AppObject upgrade done timeout");
                    retryCheck(task);
                }
                break;
            }
        }

        // With retryCount 0, the first failure sets it to 1 and reruns stage 4. The next failure
        // finds 1 >= RETRY_LIMIT, hides the view and reports init success.
        private void retryDownload(TinyUpgrade.Task task) {
            if (task.info.downloadInfo.retryCount >= RETRY_LIMIT) {
                // 下载失败, 就直接进入游戏
                viewStates.upgrade.setValue("show", false);
                notifyInitSuccess();
            } else {
                // 重试下载
                ++task.info.downloadInfo.retryCount;
                task.runStage(4);
            }
        }

        // On the first failure checkRetry is null, so it is created with count 1 and stage 1
        // reruns. A second failure sees count 1 and gives up with init success.
        private void retryCheck(TinyUpgrade.Task task) {
            if (task.info.checkRetry != null && task.info.checkRetry.count >= RETRY_LIMIT) {
                //更新失败快速进入游戏
                viewStates.upgrade.setValue("show", false);
                notifyInitSuccess();
            } else {
                //重试更新
                if (task.info.checkRetry == null) {
                    task.info.checkRetry = new TinyUpgrade.TaskInfo.CheckRetry();
                    task.info.checkRetry.count = 1;
                } else {
                    ++task.info.checkRetry.count;
                }
                task.runStage(1);
            }
        }

    };

    /**
     * Runs on TaskRunner queue 1: it shows the checking view, then creates and starts a
     * TinyUpgrade task with upgradeListener. fallback picks appidChannel as the channel id instead
     * of appid; checkGameUpdate passes false, so its fixed appidChannel is not used.
     */
    private void startUpgrade(final boolean fallback, final String appid, final String appidChannel, final String packageName, final String channel, final int versionCode, final  AppUpdateRes appUpdateRes) {
        TaskRunner.getInstance().submit(1, new Runnable() {
            @Override
            public void run() {
                final String actualChannelId =  fallback ? appidChannel : appid;
                showUpgradeChecking(appid, actualChannelId);
                TinyUpgrade.createTask(actualChannelId, packageName, channel, versionCode, appUpdateRes, upgradeListener, appid).start();
            }
        });
    }

    public void onResumeView(String appid) {
        SdkLog.info(initLogTag, "SresumeView===" + appid);
        // "YYCPSSDK" hides the upgrade view and reports init success. Any other id puts the
        // upgrade view back to VIEW_NEW_VERSION.
        if ("YYCPSSDK".equals(appid)) {
            viewStates.upgrade.setValue("show", false);
            notifyInitSuccess();
        } else {
            viewStates.upgrade.setValue("showView", UpgradeViewState.VIEW_NEW_VERSION);
        }

    }

    /**
     * Reloads the app data from storage and writes the init appKey into both that copy and the
     * cached field. It saves the copy, then runs the update check off the calling thread on
     * TaskRunner queue 1.
     */
    public void onInitSuccess(InitInfo initInfo) {
        final JAppData appData = JAppData.info(appId);
        // The game's WeChat and QQ ids, for getWxId/getQqId (they read the field).
        appData.appKey = this.appData.appKey = initInfo.getAppKey();
        JAppData.save(appData);

        TaskRunner.getInstance().execute(1, new Runnable() {
            @Override
            public void run() {
                checkGameUpdate(initInfo, appData);
            }
        });

    }


    /**
     * No update info, or a local versionCode at or above the offered one, reports init success at
     * once; for example, local 12 against offered 12 skips, while local 10 against 12 upgrades.
     * Otherwise the update info is repacked into the AppUpdateRes form that TinyUpgrade takes, and
     * the upgrade starts.
     */
    private void checkGameUpdate(InitInfo initInfo, JAppData appData) {
        if (initInfo.getGameUpdateInfo() == null || appData.versionCode >= initInfo.getGameUpdateInfo().getVersionCode()) {
            SdkLog.info(initLogTag, "update===notif");
            notifyInitSuccess();
        }else{
            DownloadInfo downloadInfo = new DownloadInfo.Builder().url(initInfo.getGameUpdateInfo().getDownloadUrl()).
                    versionCode(initInfo.getGameUpdateInfo().getVersionCode()).md5(initInfo.getGameUpdateInfo().getMd5()).
                    size(initInfo.getGameUpdateInfo().getSize()).build();

            UpdateFullPackageInfo fullPackageInfo = new UpdateFullPackageInfo.Builder()
                    .channelId(initInfo.getGameUpdateInfo().getChannel()).
                    downloadInfo(downloadInfo).build();
            AppUpdateRes appUpdateRes = new AppUpdateRes.Builder().
                    gameId(initInfo.getGameUpdateInfo().getAppId()).
                    channelId(initInfo.getGameUpdateInfo().getChannel()).
                    curVersionCode(initInfo.getGameUpdateInfo().getVersionCode()).curVersionName(initInfo.getGameUpdateInfo().getVersionName()).
                    description(initInfo.getGameUpdateInfo().getDescription()).forceUpdate(initInfo.getGameUpdateInfo().isForceUpdae()).
                    fullPackageInfo(fullPackageInfo).build();

            // The app id, package, channel and version come from the cached field, not the appData
            // parameter.
            startUpgrade(false, this.appData.appId, "YYCPSSDK", this.appData.packageName, this.appData.channel, this.appData.versionCode, appUpdateRes);
        }

    }



    /**
     * Saves the parsed register result through UDBService; malformed JSON is logged and nothing is
     * saved.
     */
    public void onYYRegisterSuccess(String result) {
        AccountData.RegisterResult info = null;
        try {
            info = new Gson().fromJson(result, AccountData.RegisterResult.class);
        } catch (JsonSyntaxException e) {
            SdkLog.error(appLogTag, "onRegisterSuccess exception:" + e.getMessage());
            return;
        }

        UDBService.INSTACNE.saveRegisterInfo(appId, info.passport, info.uname, info.acctInfo);
    }

    /**
     * The login item is refreshed first so that states 3 and 4 see the current uid. Unlisted
     * states do nothing after that.
     */
    public void onRegister(LocalProto localProto) {
        updateLoginItemFromProto(localProto);

        switch (localProto.body.registerReq.state) {
            case 1: {
                reset();
                SdkLog.debug(initLogTag, "SdkInit AppObject onRegister state init");

                // init时进行权限申请
                String[] permission = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                // Init starts here only when checkAndRequest returns true; otherwise this method
                // does not start it.
                if (PermissionHelper.checkAndRequest(SdkContext.current, permission,
                        8388865,
                        appId)) {
                    SdkManager.getInitializer().startInit(appId, 0);
                }
                break;
            }
            case 2: {
                // Builds a login request in group 2, sub 1 with fresh seq and xseq, queues it with
                // ProtoUtil and hands it to AppDispatcher in-process, as if the game had sent it.
                LocalProtoBody body = new LocalProtoBody.Builder().loginReq(new LocalLoginReq.Builder().build()).build();
                LocalProtoHead head = new LocalProtoHead.Builder().group(2).sub(1).uid(0L).appId(appId).seq(ProtoUtil.nextSeq()).xseq(ProtoUtil.nextSeq()).build();
                LocalProto dispatchProto = new LocalProto.Builder().head(head).body(body).build();
                ProtoUtil.enqueue(dispatchProto);
                AppDispatcher.dispatch(dispatchProto);
                SdkLog.error(initLogTag, "SdkInit AppObject onRegister state needNextVerify");
            }
            break;
            case 3: {
                SdkLog.info(initLogTag, "SdkInit AppObject onRegister state running");
            }
            break;
            case 4:
                SdkLog.info(initLogTag, "SdkInit AppObject onRegister state pay");
                break;
        }
    }


    /**
     * Only states 3 and 4 with a positive uid touch loginItem, and setLoginItem may still reject
     * the record.
     */
    private void updateLoginItemFromProto(LocalProto localProto) {
        switch (localProto.body.registerReq.state) {
            case 3:
            case 4: {
                long uid = localProto.head.uid;
                if (uid > 0) {
                    setLoginItem(uid);
                }
            }
            break;
        }

    }

    /**
     * The loading view is shown and the request kept before any early return, so onLoginRes can
     * answer it later. A history record for this game triggers auto-login: by cookie when
     * loginPlatform is 0, through the third-party path otherwise. Any other case shows the login
     * form.
     */
    public void onLogin(LocalProto pendingProto, JLoginHistoryItem historyItem) {
        showLoginLoading();
        viewStates.login.pendingProto = pendingProto;
        {
            // Read through the SdkManager registry, not this.appData.
            String packageName = findByAppId(appId).getAppData().packageName;
            // For packages matching ChannelHelper.isYyPrefixed the method stops here, with the
            // loading view up and pendingProto kept.
            if (ChannelHelper.isYyPrefixed(packageName)) {
                return;
            }
        }

        if (historyItem != null && historyItem.game.equals(appId)) {
            LoginUtil.prepareAutoLogin();

            if (historyItem.loginPlatform == 0) {
                AccountManager.getInstance().loginWithCookie(pendingProto.head.appId, historyItem, LoginType.LoginType_Cookie, SourceState.AutoLogin);
            } else {
                AccountManager.getInstance().loginWithThirdParty(pendingProto.head.appId, historyItem, LoginType.LoginType_Cookie, SourceState.AutoLogin);
            }
        } else {
            // 没有游戏数据的时候,填入默认数据
            viewStates.login.setValue(LoginViewState.KEY_SHOW_VIEW, LoginViewState.VIEW_LOGIN);

            if (historyItem != null) {
                String account = historyItem.loginName;
                // Falls back to the nickname when no login name is stored.
                if (TextUtils.isEmpty(account)) {
                    account = historyItem.nick;
                }
                viewStates.login.setValue(LoginViewState.KEY_INPUT_ACCOUNT, account);
                // Only for a record in state 0 with a cookie: the password box gets a fixed
                // six-character value, not a stored password.
                if (historyItem.state == 0 && historyItem.cookie != null) {
                    viewStates.login.setValue(LoginViewState.KEY_INPUT_PWD, "111111");
                }
            }
        }
    }

    /**
     * Success carries code 0, the user info, sid as session id and cookie as token, and hides the
     * login screen. Failure sends code 5 and returns to the login form. The reply goes to the kept
     * request if there is one, otherwise as a group 2, sub 2 message.
     */
    public void onLoginRes(boolean success, int loginType, JLoginHistoryItem historyItem) {
        LocalResult.Builder result = new LocalResult.Builder();
        LocalLoginRes.Builder loginRes = new LocalLoginRes.Builder();

        if (success) {

            result.success(true).code(0);
            LocalUserInfo localUserInfo = toLocalUserInfo(historyItem);
            loginRes.userinfo(localUserInfo).sessionId(historyItem.sid).token(historyItem.cookie).loginType(loginType);

            viewStates.login.setValue(LoginViewState.KEY_SHOW, false);
        } else {
            result.success(false).code(5).innerCode(0).reason("登录失败:" + "未知");

            String errMsg = getStringResource(ResourceUtil.getStringId("ypd_login_failed"));
            ToastUtils.showToast(errMsg);
            viewStates.login.setValue(LoginViewState.KEY_SHOW_VIEW, LoginViewState.VIEW_LOGIN);
        }

        LocalProtoBody localProtoBody = new LocalProtoBody.Builder()
                .loginRes(loginRes.build())
                .result(result.build())
                .build();

        if (viewStates.login.pendingProto != null) {
            ProtoUtil.send(ProtoReply.create(viewStates.login.pendingProto, localProtoBody));
        } else {
            ProtoUtil.send(ProtoUtil.buildProto(
                    2,
                    2,
                    0L,
                    appId,
                    localProtoBody
            ));
        }

        // Cleared so that a later result is not sent as a reply to a request already answered.
        viewStates.login.pendingProto = null;
    }

    public void onLogout() {
        clearLoginState();
        viewStates.login.setValue(LoginViewState.KEY_SHOW, true);
        viewStates.login.setValue(LoginViewState.KEY_SHOW_VIEW, LoginViewState.VIEW_LOGIN);
        viewStates.login.setValue(LoginViewState.KEY_ACCOUNTS, getLoginAccounts());
        SdkViewLauncher.showLogin(appId, 0L);
    }

    public void refreshAccounts() {
        viewStates.login.setValue(LoginViewState.KEY_ACCOUNTS, getLoginAccounts());
    }

    public void onLoginTimeout() {
        viewStates.login.setValue(LoginViewState.KEY_SHOW_VIEW, LoginViewState.VIEW_LOGIN);
    }

    /**
     * Acts only when no activity is given: it opens the bind-account view at state 2 and launches
     * phone binding for the current login.
     */
    public void onNoActivity(Activity activity) {
        if (activity == null) {
            viewStates.bindAccount.setValue("show", true);
            viewStates.bindAccount.setValue("showView", 2);

            ActionLauncher.launchBindPhone(appId, loginItem.uid, loginItem.account);
        }
    }

    public void onBindAccountFailed(String errMsg) {

        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showToast(errMsg);
        }

        viewStates.bindAccount.setValue("showView", 2);
    }

    public void onBindAccountSuccess() {
        viewStates.bindAccount.setValue("showView", 2);
        viewStates.bindAccount.setValue("show", false);
    }

    /**
     * Returns to the login form and closes the wait dialog; with no error message, a generic
     * resource string is shown instead.
     */
    public void onYYLoginError(String operate, String errcode, String errMsg, SourceState sourceState) {
        viewStates.login.setValue(LoginViewState.KEY_SHOW_VIEW, LoginViewState.VIEW_LOGIN);

        WaitDialogManager.getInstance().dismissDialog();

        if (errMsg != null) {
            MessageToast.show(errMsg);
        } else {
            MessageToast.show(getStringResource(ResourceUtil.getStringId("ypd_yy_login_unknown_error")));
        }
    }

    private String getStringResource(int resId) {
        return AppContext.application.getResources().getString(resId);
    }

    /**
     * Pushes a successful init result with code 0 and the app's heartbeat interval; the init and
     * upgrade paths that let the game start end here.
     */
    private void notifyInitSuccess() {
        SdkLog.info(initLogTag, "SdkInit AppObject notifyInitSuccess");
        LocalPush localPush = new LocalPush.Builder().pushType(LocalPushType.PushType_InitResult).
                heartBeatInterval(appData.heartBeatInterval).result(
                new LocalResult.Builder().success(true).code(0).build()
        ).build();

        ProtoUtil.send(ProtoUtil.buildProto(
                6,
                1,
                0L,
                appId,
                new LocalProtoBody.Builder().push(localPush).build()
        ));
    }

    private void showText(String text) {
        viewStates.text.setValue("show", true);
        viewStates.text.setValue("text", text);
    }

    private void showUpgradeChecking(String gameAppId, String upgradeAppId) {
        viewStates.upgrade.setValue("show", true);
        // VIEW_CHECKING is the state shown before any version or progress is known.
        viewStates.upgrade.setValue("showView", UpgradeViewState.VIEW_CHECKING);
        viewStates.upgrade.setValue("progressText", getStringResource(ResourceUtil.getStringId("ypd_update_checking")));
        // The view gets the upgrade channel id while the screen is launched for the game id; with
        // fallback false, both are the app id.
        viewStates.upgrade.setValue("appId", upgradeAppId);
        SdkViewLauncher.showUpgrade(gameAppId, 0L);
    }

    /**
     * Values are set before SdkViewLauncher.showLogin, so the screen opens already in its loading
     * state with a fresh account list.
     */
    private void showLoginLoading() {
        viewStates.login.setValue(LoginViewState.KEY_SHOW, true);
        viewStates.login.setValue(LoginViewState.KEY_SHOW_VIEW, LoginViewState.VIEW_LOADING);
        viewStates.login.setValue(LoginViewState.KEY_PROGRESS_TEXT, getStringResource(ResourceUtil.getStringId("ypd_doing_login_please_wait")));
        viewStates.login.setValue(LoginViewState.KEY_ACCOUNTS, getLoginAccounts());
        SdkViewLauncher.showLogin(appId, 0L);
    }

    /**
     * Accounts with loginPlatform 103 or 105 are dropped. If none are left, the last login item is
     * added without that filter, so in that case the result holds zero or one item.
     */
    private List<JLoginHistoryItem> getLoginAccounts() {
        List<JLoginHistoryItem> accounts = new ArrayList<>();

        AccountData.AccountList res = AccountManager.getInstance().getAccounts(appId);
        if (res.accounts != null && !res.accounts.isEmpty()) {
            for (JLoginHistoryItem account : res.accounts) {
                if (account.loginPlatform != 103
                        && account.loginPlatform != 105) {
                    accounts.add(account);
                }
            }
        }

        if (accounts.isEmpty()) {
            JLoginHistoryItem accountDb = AccountManager.getInstance().getLastLoginItem(appId);
            if (accountDb != null) {
                accounts.add(accountDb);
            }
        }

        return accounts;
    }

    /**
     * loginPlatform 102 reports loginName as the account and others report the account field; the
     * signature field carries the cookie.
     */
    private LocalUserInfo toLocalUserInfo(JLoginHistoryItem info) {
        return new LocalUserInfo.Builder().account(info.loginPlatform == 102 ? info.loginName : info.account).uid(info.uid).nick(
                info.nick).portrait(info.logo).signature(info.cookie).gender(info.sex).build();
    }

    public JLoginHistoryItem getLoginItem() {
        return loginItem;
    }

    //get realAuth
    public RealNameAuthInfo getRealNameAuthInfo() {
        return realNameAuthInfo;
    }

    //set realAuth
    public void setRealNameAuthInfo(RealNameAuthInfo realNameAuthInfo) {
        this.realNameAuthInfo = realNameAuthInfo;
    }

    /**
     * Adopts the stored record only when its state is 0, setting it through appData.setValue so
     * that observers of loginItem are told. Other states leave the current loginItem unchanged.
     */
    public void setLoginItem(long uid) {
        JLoginHistoryItem info = JLoginHistoryItem.info(uid, appId);
        if (info.state == 0) {
            loginItem = info;
            appData.setValue("loginItem", info);
        }
    }

    /**
     * appData.loginItem is nulled directly, so notifyKvoEvent is called by hand to tell its
     * observers. The static cachedWxId is also emptied, which affects all instances.
     */
    public void clearLoginState() {
        loginItem = null;
        realNameAuthInfo=null;
        appData.loginItem = null;
        appData.notifyKvoEvent("loginItem");
        cachedWxId = "";
    }

    public PayTypesCallback getPayTypeListener() {
        return payTypeListener;
    }

    public void setPayTypeListener(PayTypesCallback payTypeListener) {
        this.payTypeListener = payTypeListener;
    }

    public void clearPayTypeListener() {
        payTypeListener = null;
    }

    /**
     * Caches the list, then calls the listener, which has to be set beforehand through
     * setPayTypeListener.
     */
    public void onPayTypeListRes(List<PayType> payTypeList) {
        payTypes = payTypeList;
        payTypeListener.onGetPayTypes();
    }

    public List<PayType> getPayTypes() {
        return payTypes;
    }

    /**
     * Maps pay types 2, 3, 4, 5 and 7 to the same platform code and anything else to 6, then
     * stores the result in the static PayConfig.platformCode; for example, 3 gives 3 and 1 gives
     * 6.
     */
    private void setPlatformCode(int payType) {
        int platformCode = 6;
        switch (payType) {
            case 2:
                platformCode = 2;
                break;
            case 3:
                platformCode = 3;
                break;
            case 4:
                platformCode = 4;
                break;
            case 5:
                platformCode = 5;
                break;
            case 7:
                platformCode = 7;
                break;
            default:
                break;
        }
        PayConfig.platformCode = platformCode;
    }
    /**
     * One package name gets a fixed value without reading appKey. Otherwise appKey is parsed as
     * ThirdChannelInfo JSON. Null comes back when appData is null, appKey is empty, or the parse
     * yields null.
     */
    public String getWxId() {
        String wxId = null;
        try {
            if (AppContext.application.getPackageName().equals("com.example.partnergame")) {
                wxId = "YOUR_WX_APP_ID";
                return wxId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        if (appData != null && !TextUtils.isEmpty(appData.appKey)) {
            ThirdChannelInfo thirdChannelInfo = gson.fromJson(appData.appKey, ThirdChannelInfo.class);
            if (thirdChannelInfo != null) {
                wxId = thirdChannelInfo.getWxId();
            }
        }
        return wxId;
    }

    /**
     * Same lookup as getWxId, but it reads the QQ id from the parsed ThirdChannelInfo.
     */
    public String getQqId() {
        String qqId = null;
        try {
            if (AppContext.application.getPackageName().equals("com.example.partnergame")) {
                qqId = "YOUR_QQ_APP_ID";
                return qqId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        if (appData != null && !TextUtils.isEmpty(appData.appKey)) {
            ThirdChannelInfo thirdChannelInfo = gson.fromJson(appData.appKey, ThirdChannelInfo.class);
            if (thirdChannelInfo != null) {
                qqId = thirdChannelInfo.getQqId();
            }
        }
        return qqId;
    }

}
