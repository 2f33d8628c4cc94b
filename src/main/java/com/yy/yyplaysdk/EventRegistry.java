/*
 * Forwards a subscriber to SdkGlobal.eventBus.register, the same bus that ErrorLogger uses.
 */
package com.yy.yyplaysdk;

/**
 * Registers an object's @FwEventAnnotation methods with the SDK event bus.
 */
public class EventRegistry {
    public static void register(Object subscriber) {
        SdkGlobal.eventBus.register(subscriber);
    }
}
