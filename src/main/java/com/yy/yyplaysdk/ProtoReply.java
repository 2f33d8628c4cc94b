/*
 * Builds a reply that reuses the request's head unchanged, so its seq matches and ProtoUtil.send
 * removes the waiting request.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.serversdk.protocol.LocalProto;
import com.yy.yyplaysdk.serversdk.protocol.LocalProtoBody;

/**
 * Replies to a local protocol request.
 */
public class ProtoReply {
    /** The reply to request: its head (group, sub, appId, seq) with body. */
    public static LocalProto create(LocalProto request, LocalProtoBody body) {
        return new LocalProto.Builder().head(request.head).body(body).build();
    }
}
