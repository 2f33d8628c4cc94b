/*
 * Reports an outcome as an immutable value built through its Builder. success and code are set
 * independently, so nothing here keeps code at 0 when success is true.
 */
package com.yy.yyplaysdk.serversdk.protocol;

/**
 * Outcome of a request or push: success, code (0 on success), an inner code and a reason.
 */
public class LocalResult {
    public final boolean success;
    public final int code;
    public final int innerCode;
    public final String reason;

    private LocalResult(Builder builder) {
        success = builder.success;
        code = builder.code;
        innerCode = builder.innerCode;
        reason = builder.reason;
    }

    public static class Builder {
        private boolean success;
        private int code;
        private int innerCode;
        private String reason;

        public Builder success(boolean success) {
            this.success = success;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder innerCode(int innerCode) {
            this.innerCode = innerCode;
            return this;
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        /**
         * Unset fields give false, 0, 0 and null, so a bare build() reads as a failure with code
         * 0.
         */
        public LocalResult build() {
            return new LocalResult(this);
        }
    }
}
