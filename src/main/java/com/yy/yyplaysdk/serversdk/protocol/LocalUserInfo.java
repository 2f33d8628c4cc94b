/*
 * Describes the logged-in user to the game as an immutable value built through its Builder; unset
 * strings stay null, and uid and gender stay 0.
 */
package com.yy.yyplaysdk.serversdk.protocol;

/**
 * The logged-in user as the game sees it.
 */
public class LocalUserInfo {
    public final String account;
    /**
     * A long, like JLoginHistoryItem.uid, so a stored id fits without narrowing.
     */
    public final long uid;
    public final String nick;
    public final String portrait;
    public final String signature;
    /**
     * An int, with no range check here.
     */
    public final int gender;

    private LocalUserInfo(Builder builder) {
        account = builder.account;
        uid = builder.uid;
        nick = builder.nick;
        portrait = builder.portrait;
        signature = builder.signature;
        gender = builder.gender;
    }

    public static class Builder {
        private String account;
        private long uid;
        private String nick;
        private String portrait;
        private String signature;
        private int gender;

        public Builder account(String account) {
            this.account = account;
            return this;
        }

        public Builder uid(long uid) {
            this.uid = uid;
            return this;
        }

        public Builder nick(String nick) {
            this.nick = nick;
            return this;
        }

        public Builder portrait(String portrait) {
            this.portrait = portrait;
            return this;
        }

        public Builder signature(String signature) {
            this.signature = signature;
            return this;
        }

        public Builder gender(int gender) {
            this.gender = gender;
            return this;
        }

        /**
         * Builds a new object on each call from the builder's current values, so one builder can
         * make several users.
         */
        public LocalUserInfo build() {
            return new LocalUserInfo(this);
        }
    }
}
