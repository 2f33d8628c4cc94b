/*
 * Observable state of the upgrade screen: each public field carries the KVO name that
 * UpgradeActivity binds to, and the initial values are what ViewStates.resetAll copies back.
 * UpgradeActivity gives showView values 2, 3 and 5 no view of their own.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;

/**
 * KVO source for the upgrade screen (GameAppObject's viewStates.upgrade). showView: 0 checking,
 * 1 new version, 4 downloading, 6 downloaded.
 */
public class UpgradeViewState extends KvoEvent.Source {
    public static final int VIEW_CHECKING = 0;
    public static final int VIEW_NEW_VERSION = 1;
    public static final int VIEW_DOWNLOADING = 4;
    public static final int VIEW_DONE = 6;

    /**
     * The default false makes a new or reset state close the upgrade screen.
     */
    @KvoAnnotation(name = "show")
    public boolean show = false;

    @KvoAnnotation(name = "showView")
    public int showView = VIEW_CHECKING;

    @KvoAnnotation(name = "progressText")
    public String progressText = "";

    /** The upgrade id the task runs under. */
    @KvoAnnotation(name = "appId")
    public String appId;

    @KvoAnnotation(name = "versionCode")
    public long versionCode;

    @KvoAnnotation(name = "description")
    public String description = "";

    @KvoAnnotation(name = "curBytes")
    public long curBytes;

    @KvoAnnotation(name = "totalBytes")
    public long totalBytes;

    /** Downloaded fraction, 0 to 1. */
    @KvoAnnotation(name = "downloadRate")
    public double downloadRate;

    @KvoAnnotation(name = "install")
    public boolean install;
}
