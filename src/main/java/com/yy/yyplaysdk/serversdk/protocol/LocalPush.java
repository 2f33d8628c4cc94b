/*
 * Carries one SDK push as an immutable value built through its Builder. heartBeatInterval and
 * result matter only for PushType_InitResult, and they stay 0 and null when unset.
 */
package com.yy.yyplaysdk.serversdk.protocol;

/**
 * An SDK push (6/1) of the given type; an InitResult push carries the result and the
 * heartbeat interval.
 */
public class LocalPush {
    public final LocalPushType pushType;
    /**
     * JAppData has an int field of the same name per game; nothing here links the two.
     */
    public final int heartBeatInterval;
    public final LocalResult result;

    private LocalPush(Builder builder) {
        pushType = builder.pushType;
        heartBeatInterval = builder.heartBeatInterval;
        result = builder.result;
    }

    public static class Builder {
        private LocalPushType pushType;
        private int heartBeatInterval;
        private LocalResult result;

        public Builder pushType(LocalPushType pushType) {
            this.pushType = pushType;
            return this;
        }

        public Builder heartBeatInterval(int heartBeatInterval) {
            this.heartBeatInterval = heartBeatInterval;
            return this;
        }

        public Builder result(LocalResult result) {
            this.result = result;
            return this;
        }

        /**
         * pushType may be left null; nothing here checks it.
         */
        public LocalPush build() {
            return new LocalPush(this);
        }
    }
}
