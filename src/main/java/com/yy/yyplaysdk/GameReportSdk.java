package com.yy.yyplaysdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.yy.sdk.report.entity.StrategyEnum;

/**
 * Game variant: game code is also required, the report type becomes "gas", and a change of game
 * code or zone starts a new session.
 */
public class GameReportSdk extends ReportSdkBase {

    public GameReportSdk(Context context) {
        super(context);
    }

    @SuppressLint("Assert")
    @Override
    public void setDefaultStrategy(StrategyEnum strategy) {
        // The check is queued, so it sees a game code set by earlier tasks. The strategy itself
        // changes at once on the caller's thread, even if the check later throws on the worker.
        taskEngine.enqueue(new ReportTask("assert gam.") {
            @Override
            public void run() {
                if (TextUtils.isEmpty(config.getGameCode()))
                    throw new RuntimeException("please setGameCode() before setDefaultStrategy()");
            }
        });
        super.setDefaultStrategy(strategy);
    }

    @Override
    public void setGameServiceZone(final String gameZone) {
        if (!TextUtils.isEmpty(gameZone)) {

            // A new session starts only when a different non-empty zone was already set. An empty
            // zone is ignored entirely.
            if (!TextUtils.isEmpty(configEditor.getGameServiceZone()) &&
                    !configEditor.getGameServiceZone().equals(gameZone)) {
                startNewSession("setGameServiceZone");
            }

            this.taskEngine.enqueue(new ReportTask("setGameServiceZone()") {
                @Override
                public void run() {
                    GameReportSdk.this.configEditor.mergeFrom(GameReportSdk.this.config);
                    GameReportSdk.this.configEditor.setGameServiceZone(gameZone);
                    GameReportSdk.this.config = GameReportSdk.this.configEditor.build();
                }
            });
        }
    }

    @Override
    protected void validateRequiredInfo() {
        // Game code is checked before the base checks for channel, source and product.
        if (TextUtils.isEmpty(config.getGameCode()))
            throw new RuntimeException("please call the method of setGameCode() to set basic info.");
        super.validateRequiredInfo();
    }

    @Override
    public void setGameCode(final String gameCode) {
        // Empty input throws on the caller's thread. A different non-empty code from earlier
        // starts a new session, queued ahead of the update.
        if (TextUtils.isEmpty(gameCode))
            throw new RuntimeException("the param of method setGameCode() could't be empty value.");

        if (!TextUtils.isEmpty(configEditor.getGameCode()) &&
                !configEditor.getGameCode().equals(gameCode)) {
            startNewSession("setGameCode");
        }

        this.taskEngine.enqueue(new ReportTask("setGameCode()") {
            @Override
            public void run() {
                GameReportSdk.this.configEditor.mergeFrom(GameReportSdk.this.config);
                GameReportSdk.this.configEditor.setGameCode(gameCode);
                GameReportSdk.this.config = GameReportSdk.this.configEditor.build();
            }
        });
    }

    @Override
    public void setReference(final String reference) {
        // The base version does nothing. Here a non-empty reference is stored, and empty input is
        // ignored.
        if (!TextUtils.isEmpty(reference))
            this.taskEngine.enqueue(new ReportTask("setReference()") {
                @Override
                public void run() {
                    GameReportSdk.this.configEditor.mergeFrom(GameReportSdk.this.config);
                    GameReportSdk.this.configEditor.setReference(reference);
                    GameReportSdk.this.config = GameReportSdk.this.configEditor.build();
                }
            });
    }

    @Override
    public void setRefDescription(final String refDescription) {
        if (!TextUtils.isEmpty(refDescription))
            this.taskEngine.enqueue(new ReportTask("setRefDescription()") {
                @Override
                public void run() {
                    GameReportSdk.this.configEditor.mergeFrom(GameReportSdk.this.config);
                    GameReportSdk.this.configEditor.setRefDescription(refDescription);
                    GameReportSdk.this.config = GameReportSdk.this.configEditor.build();
                }
            });
    }

    @Override
    protected void initDeviceInfo() {
        // This runs from the base constructor. The report type is overridden after the base has
        // already built config, so config is rebuilt again.
        super.initDeviceInfo();
        this.configEditor.setReportType("gas");
        this.config = configEditor.build();
    }

    @Override
    public String getReportType() {
        return "gas";
    }
}
