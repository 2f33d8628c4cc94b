/*
 * Filled by DwSuperPlatform.result, which sets all four fields before the listener sees it;
 * subclasses add data for one category.
 */
package com.duowan.supersdk.result;

/**
 * What the SDK tells the game. category: 0 init, 1 login, 2 logout, 3 pay, 4 exit; success, and
 * on failure a code and reason. An exit result's code says how to leave: 201 ask the player
 * first, 202 leave now.
 */
public class DwResult {
    public int category;
    public boolean success;
    public int code;
    public String reason;
}
