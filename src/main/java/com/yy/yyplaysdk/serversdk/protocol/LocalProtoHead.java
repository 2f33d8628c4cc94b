/*
 * Addresses and names one message as an immutable value built through its Builder, and prints
 * itself for logs through toString. Fields left unset are 0 or null, so a head built without group
 * and sub reads as 0/0, which names none of the listed messages.
 */
package com.yy.yyplaysdk.serversdk.protocol;

/**
 * Head of a message: group and sub name the message (2/1 login request, 2/2 login result,
 * 2/3 logout request, 1/1 register request, 6/1 push); uid and appId say whose it is; seq numbers
 * a request, and a reply carries the seq of its request. xseq is a second number a request may
 * carry.
 */
public class LocalProtoHead {
    public final int group;
    public final int sub;
    public final long uid;
    public final String appId;
    public final int seq;
    public final int xseq;

    private LocalProtoHead(Builder builder) {
        group = builder.group;
        sub = builder.sub;
        uid = builder.uid;
        appId = builder.appId;
        seq = builder.seq;
        xseq = builder.xseq;
    }

    @Override
    public String toString() {
        // For example, group 2, sub 1, uid 42, appId "a" and seq 7 print "2/1 uid=42 appId=a seq=7
        // xseq=0"; a null appId prints as null.
        return group + "/" + sub + " uid=" + uid + " appId=" + appId + " seq=" + seq + " xseq=" + xseq;
    }

    public static class Builder {
        private int group;
        private int sub;
        private long uid;
        private String appId;
        private int seq;
        private int xseq;

        /**
         * No range check is made: any int is accepted for group and for sub.
         */
        public Builder group(int group) {
            this.group = group;
            return this;
        }

        public Builder sub(int sub) {
            this.sub = sub;
            return this;
        }

        public Builder uid(long uid) {
            this.uid = uid;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder seq(int seq) {
            this.seq = seq;
            return this;
        }

        public Builder xseq(int xseq) {
            this.xseq = xseq;
            return this;
        }

        public LocalProtoHead build() {
            return new LocalProtoHead(this);
        }
    }
}
