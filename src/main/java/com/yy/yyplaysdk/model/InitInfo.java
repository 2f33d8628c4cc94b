/*
 * appKey is itself JSON text, escaped inside the answer, so it arrives as a string and has to be
 * parsed on its own. GameUpdateInfo carries what a download needs: its address, expected md5 and
 * size, and whether the update is forced. All fields have getters only.
 */
package com.yy.yyplaysdk.model;

/**
 * The game's init data (the "data" of the init answer): {"appKey":"{\"wxId\":\"wx1\",\"qqId\":\"q1\"}",
 * "gameUpdateInfo":GameUpdateInfo}; gameUpdateInfo is absent when no version is offered.
 */
public class InitInfo {
    private String appKey;
    private GameUpdateInfo gameUpdateInfo;

    public String getAppKey() {
        return appKey;
    }

    public GameUpdateInfo getGameUpdateInfo() {
        return gameUpdateInfo;
    }

    /**
     * An offered game version: {"appId":"a","channel":"c","versionCode":13,"versionName":"1.3",
     * "description":"d","forceUpdate":false,"downloadUrl":"http://...","md5":"hex","size":1024}.
     */
    public static class GameUpdateInfo {
        private String appId;
        private String channel;
        private int versionCode;
        private String versionName;
        private String description;
        private boolean forceUpdate;
        private String downloadUrl;
        /**
         * The md5 is hex text, as the example shows.
         */
        private String md5;
        private long size;

        public String getAppId() {
            return appId;
        }

        public String getChannel() {
            return channel;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns forceUpdate, which is false when the field is absent.
         */
        public boolean isForceUpdae() {
            return forceUpdate;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getMd5() {
            return md5;
        }

        public long getSize() {
            return size;
        }
    }
}
