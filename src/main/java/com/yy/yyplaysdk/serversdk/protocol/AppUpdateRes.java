/*
 * Holds an offered game update as an immutable value made with its Builder. Each setter stores one
 * field and returns the builder for chaining, and build copies the current values into a new
 * AppUpdateRes. Fields that are never set keep Java defaults: null for the strings and the
 * package, 0 for curVersionCode and false for forceUpdate.
 */
package com.yy.yyplaysdk.serversdk.protocol;

/**
 * A newer version of a game on offer: its version, description, whether the update is forced,
 * and the full package to download.
 */
public class AppUpdateRes {
    public final String gameId;
    public final String channelId;
    public final int curVersionCode;
    public final String curVersionName;
    public final String description;
    public final boolean forceUpdate;
    public final UpdateFullPackageInfo fullPackageInfo;

    /**
     * The values are copied here, so changing the builder afterwards does not alter an object
     * already built; fullPackageInfo is shared by reference.
     */
    private AppUpdateRes(Builder builder) {
        gameId = builder.gameId;
        channelId = builder.channelId;
        curVersionCode = builder.curVersionCode;
        curVersionName = builder.curVersionName;
        description = builder.description;
        forceUpdate = builder.forceUpdate;
        fullPackageInfo = builder.fullPackageInfo;
    }

    public static class Builder {
        private String gameId;
        private String channelId;
        private int curVersionCode;
        private String curVersionName;
        private String description;
        private boolean forceUpdate;
        private UpdateFullPackageInfo fullPackageInfo;

        public Builder gameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder curVersionCode(int curVersionCode) {
            this.curVersionCode = curVersionCode;
            return this;
        }

        public Builder curVersionName(String curVersionName) {
            this.curVersionName = curVersionName;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder forceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder fullPackageInfo(UpdateFullPackageInfo fullPackageInfo) {
            this.fullPackageInfo = fullPackageInfo;
            return this;
        }

        /**
         * May be called again; each call gives a separate object built from the builder's values
         * at that moment.
         */
        public AppUpdateRes build() {
            return new AppUpdateRes(this);
        }
    }
}
