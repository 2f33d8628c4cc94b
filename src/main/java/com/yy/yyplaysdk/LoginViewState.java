/*
 * Observable state of the login screen: each field tagged with @KvoAnnotation is a key that
 * GameAppObject changes through setValue with the KEY_ constants below. pendingProto has no
 * annotation; it carries the request that onLogin stores and onLoginRes answers.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;
import com.yy.yyplaysdk.serversdk.protocol.LocalProto;

import java.util.ArrayList;
import java.util.List;

public class LoginViewState extends KvoEvent.Source {
    /**
     * Not observed; set by onLogin and cleared by onLoginRes after the reply is sent.
     */
    public LocalProto pendingProto;

    /**
     * Values of showView; it starts at VIEW_LOADING.
     */
    public static final int VIEW_LOADING = 1;
    public static final int VIEW_LOGIN = 2;

    /**
     * Values of identifyType; resetIdentifyState returns it to IDENTIFY_TYPE_NONE.
     */
    public final static int IDENTIFY_TYPE_NONE = 0;
    public final static int IDENTIFY_TYPE_PHONE = 1;
    public final static int IDENTIFY_TYPE_EMAIL = 2;
    public final static int IDENTIFY_TYPE_QR = 3;
    public final static int IDENTIFY_TYPE_OTHER = 4;

    public static final String KEY_SHOW = "show";
    public static final String KEY_SHOW_VIEW = "showView";
    public static final String KEY_PROGRESS_TEXT = "progressText";
    public static final String KEY_INPUT_ACCOUNT = "inputAccount";
    public static final String KEY_INPUT_PWD = "inputPwd";
    public static final String KEY_ACCOUNTS = "accounts";
    public static final String KEY_IDENTIFY_TYPE = "identifyType";
    public static final String KEY_ERR_MSG = "errMsg";
    public static final String KEY_SHOW_AUTH_CODE_PAGE = "showAuthCodeAccountLoginPage";
    public static final String KEY_NOTIFY_DATA_SET_CHANGE = "notifyDataSetChange";

    @KvoAnnotation(name = KEY_NOTIFY_DATA_SET_CHANGE)
    public int notifyDataSetChange;

    @KvoAnnotation(name = KEY_SHOW_AUTH_CODE_PAGE)
    public boolean showAuthCodeAccountLoginPage;

    @KvoAnnotation(name = KEY_SHOW)
    public boolean show = false;

    @KvoAnnotation(name = KEY_SHOW_VIEW)
    public int showView = VIEW_LOADING;

    @KvoAnnotation(name = KEY_PROGRESS_TEXT)
    public String progressText = "";

    @KvoAnnotation(name = KEY_INPUT_ACCOUNT)
    public String inputAccount = "";

    @KvoAnnotation(name = KEY_INPUT_PWD)
    public String inputPwd = "";

    @KvoAnnotation(name = KEY_ACCOUNTS)
    public List<JLoginHistoryItem> accounts = new ArrayList<>();

    @KvoAnnotation(name = KEY_IDENTIFY_TYPE)
    public int identifyType = IDENTIFY_TYPE_NONE;

    @KvoAnnotation(name = KEY_ERR_MSG)
    public String errMsg = "";

    public void showLoading() {
        showLoadingText(SdkContext.current.getString(ResourceUtil.getStringId("ypd_doing_login_please_wait")));
    }

    /**
     * Switches to the loading view first and sets the text second, so a showView observer runs
     * before progressText changes.
     */
    public void showLoadingText(String loadingText) {
        setValue(KEY_SHOW_VIEW, VIEW_LOADING);
        setValue(KEY_PROGRESS_TEXT, loadingText);
    }

    /**
     * Assigns both fields directly rather than through setValue, the path that the other changes
     * in this class use.
     */
    public void resetIdentifyState(){
        identifyType = IDENTIFY_TYPE_NONE;
        showAuthCodeAccountLoginPage = false;
    }
}
