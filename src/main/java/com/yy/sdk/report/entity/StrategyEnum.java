/*
 * Enum of the report SDK's two upload strategies: immediate and scheduled.
 */
package com.yy.sdk.report.entity;

/**
 * When the report SDK uploads saved events: at once after each event, or by the session timer.
 */
public enum StrategyEnum {
    STRATEGY_OF_IMMEDITALY,
    STRATEGY_OF_SCHEDUAL
}
