/*
 * Kept at runtime and allowed on both fields and methods, so one annotation names a source field
 * and also marks its observer method.
 */
package com.yy.yyplaysdk.serversdk.fw.kvo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a field of a KvoEvent.Source: the key that setValue writes it under. On an observer method:
 * the key it listens to, the source type it is meant for (GuestRegisterTask binds it only to
 * sources of that type) and the delivery thread (1 = main thread, otherwise the setting thread).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface KvoAnnotation {
    String name();

    Class<?> targetClass() default Object.class;

    // The default 0 keeps delivery on the thread that set the value.
    int thread() default 0;
}
