/*
 * Sends analytics events for the SDK's login and registration screens and for the buttons on them.
 * Every public method passes one fixed key and label pair to reportEvent. reportEvent sends the
 * pair through the shared reporter together with the fixed "gam" value and the current game id
 * from SdkConfig. init must run before any report method, because reporter and contextRef stay
 * null until then and reportEvent dereferences both. The context is held weakly; once it is
 * collected, events are dropped without any error.
 */
package com.yy.yyplaysdk;

import android.content.Context;

import com.yy.sdk.report.entity.StrategyEnum;

import java.lang.ref.WeakReference;

public class SdkStatistics {
    /**
     * Created once in init and shared by every report method.
     */
    private static ProductReportSdk reporter;
    private final static String DEFAULT_OF_COM = "gam";
    /**
     * Weak so this static field does not keep the caller's context alive; reportEvent checks it on
     * every call.
     */
    private static WeakReference<Context> contextRef;
    /**
     * Passed to ReportSdkFactory.create. Whatever it builds is cast to ProductReportSdk in init,
     * so the value must yield that type or init throws ClassCastException.
     */
    private static int sdkType = 2;

    //输入框页面统计
    private static String accountLoginPath = "login/sysdk/zhdl";
    private static String accountLoginTitle = "手游发行SDK/账号登录";
    private static String forgotPasswordPath = "login/sysdk/zhdl/wjmm";
    private static String forgotPasswordTitle = "手游发行SDK/账号登录/忘记密码";
    private static String setNewPasswordPath = "login/sysdk/zhdl/wjmm/szxmm";
    private static String setNewPasswordTitle = "手游发行SDK/账号登录/忘记密码/设置新密码";
    private static String accountRegisterPath = "login/sysdk/zhzc";
    private static String accountRegisterTitle = "手游发行SDK/账号注册";
    private static String phoneRegisterPath = "login/sysdk/sjzc";
    private static String phoneRegisterTitle = "手游发行SDK/手机注册";
    private static String phoneSetPasswordPath = "login/sysdk/sjzc/szmm";
    private static String phoneSetPasswordTitle = "手游发行SDK/手机注册/设置密码";
    private static String oneKeyRegisterPath = "login/sysdk/yjzc";
    private static String oneKeyRegisterTitle = "手游发行SDK/一键注册";
    private static String oneKeyBindPhonePath = "login/sysdk/yjzc/bdsj";
    private static String oneKeyBindPhoneTitle = "手游发行SDK/一键注册/绑定手机";
    private static String oneKeyBindSetPasswordPath = "login/sysdk/yjzc/bdsj/szmm";
    private static String oneKeyBindSetPasswordTitle = "手游发行SDK/一键注册/绑定手机/设置密码";
    private static String imageCaptchaPath = "login/sysdk/tpyzm";
    private static String imageCaptchaTitle = "手游发行SDK/图片验证码";

    //输入框页面点击行为
    private static String clickAccountLoginKey = "click/sysdk/zhdl/dl";
    private static String clickAccountLoginLabel = "账号登录/登录";
    private static String clickAutoLoginKey = "click/sysdk/zhdl/zddl";
    private static String clickAutoLoginLabel = "账号登录/自动登录";
    private static String clickGetCaptchaKey = "click/sysdk/zhdl/hqyzm";
    private static String clickGetCaptchaLabel = "账号登录/忘记密码/获取验证码";
    private static String clickSetNewPasswordKey = "click/sysdk/zhdl/szxmm";
    private static String clickSetNewPasswordLabel = "账号登录/忘记密码/设置新密码";
    private static String clickEnterGameKey = "click/sysdk/zhdl/jryx";
    private static String clickEnterGameLabel = "账号登录/忘记密码/设置新密码/进入游戏";
    private static String clickPhoneRegisterKey = "click/sysdk/zhdl/sjzc";
    private static String clickPhoneRegisterLabel = "账号登录/手机注册";
    private static String clickWechatLoginKey = "click/sysdk/zhdl/wxdl";
    private static String clickWechatLoginLabel = "账号登录/微信登录";
    private static String clickQqLoginKey = "click/sysdk/zhdl/qqdl";
    private static String clickQqLoginLabel = "账号登录/QQ登录";
    private static String clickOneKeyLoginKey = "click/sysdk/zhdl/yjdl";
    private static String clickOneKeyLoginLabel = "账号登录/一键登录";
    private static String clickAccountRegisterKey = "click/sysdk/zhdl/zczh";
    private static String clickAccountRegisterLabel = "账号登录/注册账号";
    /**
     * This key is paired with clickRegisterEnterGameLabel, not with a label of the same prefix, in
     * clickRegisterEnterGame.
     */
    private static String clickAccountRegisterEnterGameKey = "click/sysdk/zhzc/jryx";
    private static String clickRegisterEnterGameLabel = "账号注册/进入游戏";
    private static String clickPhoneSubmitKey = "click/sysdk/sjzc/zc";
    private static String clickPhoneSubmitLabel = "手机注册/注册";
    private static String clickPhoneCaptchaKey = "click/sysdk/sjzc/hqyzm";
    private static String clickPhoneCaptchaLabel = "手机注册/获取验证码";
    private static String clickPhoneEnterGameKey = "click/sysdk/sjzc/jryx";
    private static String clickPhoneEnterGameLabel = "手机注册/设置密码/进入游戏";
    private static String clickOneKeyEnterGameKey = "click/sysdk/yjzc/jryx";
    private static String clickOneKeyEnterGameLabel = "一键注册/进入游戏";
    private static String clickOneKeyCaptchaKey = "click/sysdk/yjzc/hqyzm";
    private static String clickOneKeyCaptchaLabel = "一键注册/绑定手机/获取验证码";
    private static String clickOneKeyConfirmKey = "click/sysdk/yjzc/qrbd";
    private static String clickOneKeyConfirmLabel = "一键注册/绑定手机/确认绑定";
    private static String clickOneKeySetPasswordEnterKey = "click/sysdk/yjzc/szxmm/jryx";
    private static String clickOneKeySetPasswordEnterLabel = "一键注册/绑定手机/设置新密码/进入游戏";

    public static void init(Context context) {
        // The parameter still holds a strong reference during this method, so get() below returns
        // null only when a null context was passed in. That case sets every source to "YY_TEST".
        contextRef = new WeakReference<>(context);
        reporter = (ProductReportSdk) ReportSdkFactory.create(sdkType, context);
        if(contextRef.get() != null) {
            // The same channel string is read three times and used as the channel, the external
            // source and its description.
            reporter.setChannel(ChannelReader.readChannel(contextRef.get()));
            reporter.setExternalSource(ChannelReader.readChannel(contextRef.get()));
            reporter.setExternalSourceDesc(ChannelReader.readChannel(contextRef.get()));
        } else {
            reporter.setChannel("YY_TEST");
            reporter.setExternalSource("YY_TEST");
            reporter.setExternalSourceDesc("YY_TEST");
        }
        reporter.setProduct("mgamesdk");
        reporter.setPlatform("Android");
        // Sets the reporter's default strategy to the immediate option for every event.
        reporter.setDefaultStrategy(StrategyEnum.STRATEGY_OF_IMMEDITALY);
    }

    private static void reportEvent(String key, String label) {
        // A collected context drops the event. Calling this before init throws
        // NullPointerException because contextRef is still null.
        if(contextRef.get() != null) {
            // A new EventParam is built for every event, so a gameId changed in SdkConfig after
            // init is still picked up.
            reporter.onEvent(contextRef.get(), key, label, new EventParam(DEFAULT_OF_COM, SdkConfig.getInstance().gameId));
        }
    }

    /**
     * Page-view events: each report* method below records that one screen was shown.
     */
    public static void reportAccountLogin() {
        reportEvent(accountLoginPath, accountLoginTitle);
    }

    public static void reportForgotPassword() {
        reportEvent(forgotPasswordPath, forgotPasswordTitle);
    }

    public static void reportSetNewPassword() {
        reportEvent(setNewPasswordPath, setNewPasswordTitle);
    }

    public static void reportAccountRegister() {
        reportEvent(accountRegisterPath, accountRegisterTitle);
    }

    public static void reportPhoneRegister() {
        reportEvent(phoneRegisterPath, phoneRegisterTitle);
    }

    public static void reportPhoneSetPassword() {
        reportEvent(phoneSetPasswordPath, phoneSetPasswordTitle);
    }

    public static void reportOneKeyRegister() {
        reportEvent(oneKeyRegisterPath, oneKeyRegisterTitle);
    }

    public static void reportOneKeyBindPhone() {
        reportEvent(oneKeyBindPhonePath, oneKeyBindPhoneTitle);
    }

    public static void reportOneKeyBindSetPassword() {
        reportEvent(oneKeyBindSetPasswordPath, oneKeyBindSetPasswordTitle);
    }

    public static void reportImageCaptcha() {
        reportEvent(imageCaptchaPath, imageCaptchaTitle);
    }

    /**
     * Click events: each click* method below records one button press.
     */
    public static void clickAccountLogin() {
        reportEvent(clickAccountLoginKey, clickAccountLoginLabel);
    }

    public static void clickAutoLogin() {
        reportEvent(clickAutoLoginKey, clickAutoLoginLabel);
    }

    public static void clickGetCaptcha() {
        reportEvent(clickGetCaptchaKey, clickGetCaptchaLabel);
    }

    public static void clickSetNewPassword() {
        reportEvent(clickSetNewPasswordKey, clickSetNewPasswordLabel);
    }

    public static void clickEnterGame() {
        reportEvent(clickEnterGameKey, clickEnterGameLabel);
    }

    public static void clickRegisterEnterGame() {
        reportEvent(clickAccountRegisterEnterGameKey, clickRegisterEnterGameLabel);
    }
    public static void clickPhoneSubmit() {
        reportEvent(clickPhoneSubmitKey, clickPhoneSubmitLabel);
    }
    public static void clickPhoneCaptcha() {
        reportEvent(clickPhoneCaptchaKey, clickPhoneCaptchaLabel);
    }
    public static void clickPhoneEnterGame() {
        reportEvent(clickPhoneEnterGameKey, clickPhoneEnterGameLabel);
    }
    public static void clickOneKeyEnterGame() {
        reportEvent(clickOneKeyEnterGameKey, clickOneKeyEnterGameLabel);
    }
    public static void clickOneKeyCaptcha() {
        reportEvent(clickOneKeyCaptchaKey, clickOneKeyCaptchaLabel);
    }
    public static void clickOneKeyConfirm() {
        reportEvent(clickOneKeyConfirmKey, clickOneKeyConfirmLabel);
    }
    public static void clickOneKeySetPasswordEnter() {
        reportEvent(clickOneKeySetPasswordEnterKey, clickOneKeySetPasswordEnterLabel);
    }
    /**
     * Sends the account-login screen's phone-register click key, which is separate from the
     * reportPhoneRegister page-view event.
     */
    public static void clickPhoneRegisterButton() {
        reportEvent(clickPhoneRegisterKey, clickPhoneRegisterLabel);
    }
    public static void clickWechatLogin() {
        reportEvent(clickWechatLoginKey, clickWechatLoginLabel);
    }
    public static void clickQqLogin() {
        reportEvent(clickQqLoginKey, clickQqLoginLabel);
    }
    public static void clickOneKeyLogin() {
        reportEvent(clickOneKeyLoginKey, clickOneKeyLoginLabel);
    }
    /**
     * Records the register button on the account-login screen, which is separate from the
     * reportAccountRegister page view.
     */
    public static void clickAccountRegisterButton() {
        reportEvent(clickAccountRegisterKey, clickAccountRegisterLabel);
    }
}
