/*
 * Callback the game gives to init; it receives every DwResult, including pay results through
 * PayActivity.
 */
package com.duowan.supersdk.result;

/**
 * The game's listener for what the SDK tells it; called on the main thread.
 */
public interface IResultListener {
    void onResult(DwResult result);
}
