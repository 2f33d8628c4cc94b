/*
 * Hands the message straight to ToastUtils.showToast and does nothing else.
 */
package com.yy.yyplaysdk;

/**
 * A short message to the user: a toast, shown from any thread.
 */
public class MessageToast {
    public static void show(String message) {
        ToastUtils.showToast(message);
    }
}
