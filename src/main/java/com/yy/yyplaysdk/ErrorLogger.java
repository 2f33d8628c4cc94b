/*
 * Registers objects on the same SDK event bus that ErrorReporter posts to, and defines the
 * immutable error record those posts carry.
 */
package com.yy.yyplaysdk;

/**
 * Subscribers to reported errors: an error reported with ErrorReporter.report is posted on the
 * SDK event bus under its event name, with the ErrorLogBuilder as the one argument.
 */
public class ErrorLogger {
    /**
     * This uses the same bus as EventRegistry.register, so one registration serves both error
     * events and other SDK events.
     */
    public static void register(Object subscriber) {
        SdkGlobal.eventBus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        SdkGlobal.eventBus.unregister(subscriber);
    }

    /**
     * One error: where it came from (may be null), its event name and its message.
     */
    public static class ErrorLogBuilder {
        public final Object source;
        public final String event;
        public final String message;

        private ErrorLogBuilder(Object source, String event, String message) {
            this.source = source;
            this.event = event;
            this.message = message;
        }

        /**
         * The constructor is private, so this factory is the only way to create a record.
         */
        public static ErrorLogBuilder build(Object source, String event, String message) {
            return new ErrorLogBuilder(source, event, message);
        }
    }
}
