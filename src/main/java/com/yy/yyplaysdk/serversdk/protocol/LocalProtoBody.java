/*
 * Holds one slot per message kind, matching the kinds the head names: registerReq for 1/1,
 * loginReq for 2/1, loginRes for 2/2, logoutReq for 2/3 and push for 6/1, plus a result slot. Each
 * slot is set through the Builder, and slots that are never set stay null.
 */
package com.yy.yyplaysdk.serversdk.protocol;

/**
 * Body of a message; only the parts the message carries are set, the others are null.
 */
public class LocalProtoBody {
    public final LocalRegisterReq registerReq;
    public final LocalLoginReq loginReq;
    public final LocalLogoutReq logoutReq;
    public final LocalLoginRes loginRes;
    public final LocalPush push;
    public final LocalResult result;

    /**
     * References are copied as they are, so a body shares its request and result objects with
     * whoever passed them to the builder.
     */
    private LocalProtoBody(Builder builder) {
        registerReq = builder.registerReq;
        loginReq = builder.loginReq;
        logoutReq = builder.logoutReq;
        loginRes = builder.loginRes;
        push = builder.push;
        result = builder.result;
    }

    public static class Builder {
        private LocalRegisterReq registerReq;
        private LocalLoginReq loginReq;
        private LocalLogoutReq logoutReq;
        private LocalLoginRes loginRes;
        private LocalPush push;
        private LocalResult result;

        public Builder registerReq(LocalRegisterReq registerReq) {
            this.registerReq = registerReq;
            return this;
        }

        public Builder loginReq(LocalLoginReq loginReq) {
            this.loginReq = loginReq;
            return this;
        }

        public Builder logoutReq(LocalLogoutReq logoutReq) {
            this.logoutReq = logoutReq;
            return this;
        }

        public Builder loginRes(LocalLoginRes loginRes) {
            this.loginRes = loginRes;
            return this;
        }

        public Builder push(LocalPush push) {
            this.push = push;
            return this;
        }

        public Builder result(LocalResult result) {
            this.result = result;
            return this;
        }

        /**
         * Nothing checks that exactly one slot is set; a body with several slots set, or none,
         * builds without error.
         */
        public LocalProtoBody build() {
            return new LocalProtoBody(this);
        }
    }
}
