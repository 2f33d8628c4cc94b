/*
 * Getters only; an id absent from the JSON reads as null.
 */
package com.yy.yyplaysdk.model;

/** The game's third-party ids, the JSON held in JAppData.appKey: {"wxId":"wx1","qqId":"q1"}. */
public class ThirdChannelInfo {
    private String wxId;
    private String qqId;

    public String getWxId() {
        return wxId;
    }

    public String getQqId() {
        return qqId;
    }
}
