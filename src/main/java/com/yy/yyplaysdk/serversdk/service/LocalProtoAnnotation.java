/*
 * Runtime-retained marker for methods, carrying the head and body numbers of the request each
 * method handles, so reflection can read them when matching a request to its handler.
 */
package com.yy.yyplaysdk.serversdk.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that handles the local protocol requests of group head and sub body (e.g. 2/1
 * login). The method takes the LocalProto; AppDispatcher calls it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LocalProtoAnnotation {
    int head();

    int body();
}
