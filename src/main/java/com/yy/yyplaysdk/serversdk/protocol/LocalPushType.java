/*
 * The three push kinds a LocalPush can carry in pushType.
 */
package com.yy.yyplaysdk.serversdk.protocol;

/**
 * What an SDK push (6/1) tells the game.
 */
public enum LocalPushType {
    PushType_InitResult,
    PushType_CookieInvalid,
    PushType_CheckForeground
}
