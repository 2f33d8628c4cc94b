/*
 * Carries the game's state as a bare int set through its Builder; if never set it is 0, which is
 * none of the states 1 to 4.
 */
package com.yy.yyplaysdk.serversdk.protocol;

/**
 * The game tells the SDK the state it is in: 1 init, 2 login, 3 running, 4 pay.
 */
public class LocalRegisterReq {
    public final int state;

    private LocalRegisterReq(Builder builder) {
        state = builder.state;
    }

    public static class Builder {
        private int state;

        public Builder state(int state) {
            this.state = state;
            return this;
        }

        public LocalRegisterReq build() {
            return new LocalRegisterReq(this);
        }
    }
}
