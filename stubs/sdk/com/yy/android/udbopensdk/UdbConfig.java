/*
 * Stand-in for the YY UDB login SDK's configuration (com.yy.android.udbopensdk.UdbConfig). The
 * real SDK is a sign-in service that can't be had; this keeps the settings the app makes and
 * OpenUdbSdk (the stand-in) uses them for its requests.
 */
package com.yy.android.udbopensdk;

public final class UdbConfig {
    public static final UdbConfig INSTANCE = new UdbConfig();

    String appId;
    /** Seconds. */
    int connectTimeout = 60;
    /** Milliseconds. */
    long rcvTimeout = 15000L;

    private UdbConfig() {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setConnetTimeout(int seconds) {
        connectTimeout = seconds;
    }

    public void setRcvTimeOut(long millis) {
        rcvTimeout = millis;
    }
}
