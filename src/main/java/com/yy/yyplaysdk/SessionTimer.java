/*
 * A ReportTimer whose tick flushes ReportManager's saved events every reportInterval seconds; for
 * example, 60 gives a 60000 ms period.
 */
package com.yy.yyplaysdk;

import android.content.Context;

/**
 * For the scheduled strategy: uploads the saved events every reportInterval seconds while the
 * app is in front, from start until stop or a session timeout.
 */
public class SessionTimer extends ReportTimer {

    /**
     * Static, so a change applies to every SessionTimer.
     */
    public static int reportInterval = 60;

    public SessionTimer(Context context) {
        super("ReportSessionTimer");
    }

    @Override
    long period() {
        return reportInterval * 1000L;
    }

    @Override
    void tick() {
        ReportManager.flush();
    }
}
