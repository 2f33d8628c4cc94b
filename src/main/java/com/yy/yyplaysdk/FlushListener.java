/*
 * A callback interface with a single method that takes no arguments and returns nothing.
 */
package com.yy.yyplaysdk;

/**
 * Told when a flush queued by ReportSdk.flush has run.
 */
public interface FlushListener {
    void onFlushEnd();
}
