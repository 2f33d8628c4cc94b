/*
 * Pairs a head and a body into one immutable message built through its Builder; either part may be
 * left null.
 */
package com.yy.yyplaysdk.serversdk.protocol;

/**
 * One message of the local protocol between the game side (DwSuperPlatform) and the SDK: a head
 * that says what it is (group/sub) and for whom, and a body with its content.
 */
public class LocalProto {
    public final LocalProtoHead head;
    public final LocalProtoBody body;

    private LocalProto(Builder builder) {
        head = builder.head;
        body = builder.body;
    }

    @Override
    public String toString() {
        // Prints only the head, for example LocalProto{2/1 uid=42 appId=a seq=7 xseq=0}, so the
        // body never appears in the text.
        return "LocalProto{" + head + "}";
    }

    public static class Builder {
        private LocalProtoHead head;
        private LocalProtoBody body;

        public Builder head(LocalProtoHead head) {
            this.head = head;
            return this;
        }

        public Builder body(LocalProtoBody body) {
            this.body = body;
            return this;
        }

        public LocalProto build() {
            return new LocalProto(this);
        }
    }
}
