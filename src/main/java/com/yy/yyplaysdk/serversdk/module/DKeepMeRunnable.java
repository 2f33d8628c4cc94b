/*
 * Callback declares no methods, so it serves only as a type.
 */
package com.yy.yyplaysdk.serversdk.module;

/**
 * Holds the Callback type that FloatViewManager keeps a field of.
 */
public class DKeepMeRunnable {
    public interface Callback {
    }
}
