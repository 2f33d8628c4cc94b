/*
 * Holds the single event bus through which SDK objects exchange named events. Objects register
 * once, and post then finds matching annotated methods by reflection on every call and hands each
 * match to KvoEvent.deliver, in registration order.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.serversdk.fw.FwEventAnnotation;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide SDK objects.
 */
public class SdkGlobal {
    /**
     * The one SDK event bus. EventRegistry, ErrorLogger and BaseController.notifyEvent all use it.
     */
    public static final EventBus eventBus = new EventBus();

    /**
     * Delivers named events to the @FwEventAnnotation(event = name) methods of registered objects
     * whose parameter count equals the number of posted arguments (mode 1: on the main thread).
     */
    public static class EventBus {
        /**
         * Copy-on-write, so post can iterate while others register or unregister; a post sees the
         * list as it stood when its loop began.
         */
        private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<Object>();

        public void register(Object subscriber) {
            subscribers.addIfAbsent(subscriber);
        }

        public void unregister(Object subscriber) {
            subscribers.remove(subscriber);
        }

        public void post(String event, Object... args) {
            for (Object subscriber : subscribers) {
                // Walks up to, not including, Object, so annotated methods that a superclass
                // declares, private ones too, are found.
                for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Method m : c.getDeclaredMethods()) {
                        FwEventAnnotation annotation = m.getAnnotation(FwEventAnnotation.class);
                        // Only the number of arguments is matched, not their types: post("x", a,
                        // b) reaches every two-parameter method annotated event = "x".
                        if (annotation != null && annotation.event().equals(event)
                                && m.getParameterTypes().length == args.length) {
                            m.setAccessible(true);
                            KvoEvent.deliver(subscriber, m, annotation.mode() == 1, args);
                        }
                    }
                }
            }
        }
    }
}
