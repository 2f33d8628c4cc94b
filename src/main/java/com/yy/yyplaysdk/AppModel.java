/*
 * Holds the current game in an annotated field that is changed through setValue with the key
 * currentApp, as AppObjectHooks does.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;

/**
 * KVO source of the game the SDK currently serves (key "currentApp").
 */
public class AppModel extends KvoEvent.Source {
    @KvoAnnotation(name = "currentApp")
    public GameAppObject currentApp;
}
