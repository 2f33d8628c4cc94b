/*
 * Carries a finished login back to the game as an immutable value filled through its Builder; in a
 * message it sits in the body's loginRes.
 */
package com.yy.yyplaysdk.serversdk.protocol;

/**
 * A login result: the user, the session id and token the game logs in with, and the login type.
 */
public class LocalLoginRes {
    public final LocalUserInfo userinfo;
    public final String sessionId;
    public final String token;
    /**
     * A plain int; LocalLoginType.getValue gives such a number, for example 1 for Type_YY.
     */
    public final int loginType;

    private LocalLoginRes(Builder builder) {
        userinfo = builder.userinfo;
        sessionId = builder.sessionId;
        token = builder.token;
        loginType = builder.loginType;
    }

    public static class Builder {
        private LocalUserInfo userinfo;
        private String sessionId;
        private String token;
        private int loginType;

        public Builder userinfo(LocalUserInfo userinfo) {
            this.userinfo = userinfo;
            return this;
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder loginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        /**
         * Fields left unset stay null or 0; nothing here checks that userinfo or token is present.
         */
        public LocalLoginRes build() {
            return new LocalLoginRes(this);
        }
    }
}
