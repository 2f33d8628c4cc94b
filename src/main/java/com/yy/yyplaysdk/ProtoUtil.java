/*
 * Numbers, builds and delivers local protocol messages. buildProto stamps each head with the next
 * seq, and enqueue parks a request under that seq. send removes any waiting entry with the same
 * seq before posting the message to the main thread. ProtoReply copies the request head, so a
 * reply carries its request's seq and clears that entry here.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.serversdk.protocol.LocalProto;
import com.yy.yyplaysdk.serversdk.protocol.LocalProtoBody;
import com.yy.yyplaysdk.serversdk.protocol.LocalProtoHead;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds local protocol messages and sends the SDK's messages to the game side, which sits in the
 * same process and listens as the receiver.
 */
public class ProtoUtil {

    /** The game side's end of the local protocol. */
    public interface Receiver {
        void onReceive(LocalProto proto);
    }

    /** Set by the game side; messages sent while it is null are dropped. */
    public static Receiver receiver;

    /**
     * Shared by every message; the first seq handed out is 1.
     */
    private static final AtomicInteger seq = new AtomicInteger();
    /** Requests waiting for their reply, by seq. */
    private static final Map<Integer, LocalProto> pending = new ConcurrentHashMap<Integer, LocalProto>();

    public static int nextSeq() {
        return seq.incrementAndGet();
    }

    /** A message with a fresh seq. */
    public static LocalProto buildProto(int group, int sub, long uid, String appId, LocalProtoBody body) {
        LocalProtoHead head = new LocalProtoHead.Builder().group(group).sub(sub).uid(uid).appId(appId)
                .seq(nextSeq()).build();
        return new LocalProto.Builder().head(head).body(body).build();
    }

    /** Keeps a request as waiting for its reply. */
    public static void enqueue(LocalProto request) {
        pending.put(request.head.seq, request);
    }

    /**
     * Hands proto to the receiver on the main thread. A reply takes its request off the waiting
     * list.
     */
    public static void send(final LocalProto proto) {
        // Removal happens on the caller's thread before posting, even when no receiver is set.
        // Example: request seq 7 is enqueued, its reply from ProtoReply.create also has seq 7, and
        // sending that reply drops key 7.
        pending.remove(proto.head.seq);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Copied to a local so the null check and the call see the same receiver even if
                // another thread changes the field.
                Receiver r = receiver;
                if (r != null) {
                    r.onReceive(proto);
                }
            }
        });
    }
}
