/*
 * Kept at runtime so the bus can find annotated methods by reflection; event names the event and
 * mode picks the delivery thread.
 */
package com.yy.yyplaysdk.serversdk.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of an object registered with the SDK event bus (SdkGlobal.eventBus) as the
 * subscriber of an event. The method takes the posted arguments; mode 1 delivers on the main
 * thread, otherwise on the posting thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FwEventAnnotation {
    String event();

    /**
     * 0, the default, delivers on the posting thread.
     */
    int mode() default 0;
}
