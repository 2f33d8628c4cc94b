/*
 * Carries the game's identity to the SDK. JAppData.info(LocalAppData) finds the stored row by
 * appId and copies every other field into it. The object is built once through its Builder; unset
 * strings stay null and unset ints stay 0.
 */
package com.yy.yyplaysdk.serversdk.protocol;

/**
 * The game's own data: its appId, package, version, channel and screen orientation (an
 * ActivityInfo.SCREEN_ORIENTATION_ value).
 */
public class LocalAppData {
    /**
     * Used as the key of the game's stored row, so two messages with the same appId update the
     * same row.
     */
    public final String appId;
    public final String packageName;
    public final int versionCode;
    public final String versionName;
    public final String channel;
    /**
     * If never set it is 0, which as an ActivityInfo value means landscape; nothing here checks
     * the value against those constants.
     */
    public final int orientation;

    private LocalAppData(Builder builder) {
        appId = builder.appId;
        packageName = builder.packageName;
        versionCode = builder.versionCode;
        versionName = builder.versionName;
        channel = builder.channel;
        orientation = builder.orientation;
    }

    public static class Builder {
        private String appId;
        private String packageName;
        private int versionCode;
        private String versionName;
        private String channel;
        private int orientation;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public LocalAppData build() {
            return new LocalAppData(this);
        }
    }
}
