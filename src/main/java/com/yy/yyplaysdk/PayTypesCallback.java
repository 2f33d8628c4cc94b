/*
 * PayActivity registers it on GameAppObject and renders the channels when it fires.
 */
package com.yy.yyplaysdk;

/**
 * Told when a game's pay types have arrived (GameAppObject.getPayTypes).
 */
public interface PayTypesCallback {
    void onGetPayTypes();
}
