/*
 * Login result subtype; onReceive sets sessionId only when the login succeeded and came with login
 * data.
 */
package com.duowan.supersdk.result;

/**
 * A login result (category 1) with the session id the game logs its player in with.
 */
public class SdkLoginResult extends DwResult {
    public String sessionId;
}
