/*
 * Defines the report SDK's calls. They cover setters for the settings events carry, intervals and
 * the session timeout, event and error recording, page and activity lifecycle hooks, a WebView
 * hookup, and a flush that answers through a FlushListener. ReportSdkFactory picks the
 * implementation.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.webkit.WebView;

import com.yy.sdk.report.entity.StrategyEnum;

/**
 * The report SDK: settings, events, page views and errors. ReportSdkFactory builds one.
 */
public interface ReportSdk {

    void setReportInterval(int interval);

    void setHeatbeatInterval(int interval);

    void setSessionTimeOut(int timeOut);

    void setDefaultStrategy(StrategyEnum strategy);

    void onEvent(Context context, String key, String group, EventParam... params);

    /**
     * Like onEvent, with an int value that the event carries.
     */
    void onEventValue(Context context, String key, String group, int value, EventParam... params);

    void setChannel(String channel);

    void setChannelDesc(String channelDesc);

    void setReference(String reference);

    void setRefDescription(String refDescription);

    void setPassport(String passport);

    void setUdbId(String udbId);

    void setProduct(String product);

    void onError(String errorType, String msg, String content);

    /**
     * The same error report, taking a Throwable instead of text content.
     */
    void onError(String errorType, String msg, Throwable e);

    void setExternalSource(String source);

    void setExternalSourceDesc(String externalSourceDesc);

    void flush(FlushListener flushListener);

    void setAppKey(String appKey);

    void setYYUid(String yyUid);

    void setLongitude(String longitude);

    void setLatitude(String latitude);

    void setWebView(Context context, WebView webView);

    void onResume(Context context);

    void onPause(Context context);

    void onPageStart(String pageName);

    void onPageEnd(String pageName);

    void setAppsReportEnable(boolean appsReportEnable);

    void setGameCode(String gameCode);

    void setGameServiceZone(String gameZone);

    void setPlatform(String platform);
}
