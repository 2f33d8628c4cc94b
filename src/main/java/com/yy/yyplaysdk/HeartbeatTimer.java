/*
 * Subclass of ReportTimer that supplies the tick period and the tick action. The interval is a
 * shared static, read again on every period call.
 */
package com.yy.yyplaysdk;

import android.content.Context;

/**
 * Records a "heartbeat" event every heartbeatInterval seconds while the app is in front, from
 * start until stop or a session timeout.
 */
public class HeartbeatTimer extends ReportTimer {

    public static int heartbeatInterval = 60;

    private final Context context;
    private final ReportSdkBase reportSdk;

    public HeartbeatTimer(Context context, ReportSdkBase reportSdk) {
        super("ReportHeartbeatTimer");
        this.context = context;
        this.reportSdk = reportSdk;
    }

    @Override
    long period() {
        // Multiplying by 1000L converts seconds to milliseconds in long arithmetic, so 60 gives
        // 60000.
        return heartbeatInterval * 1000L;
    }

    @Override
    void tick() {
        // Each heartbeat is recorded with an empty group.
        reportSdk.onEvent(context, "heartbeat", "");
    }
}
