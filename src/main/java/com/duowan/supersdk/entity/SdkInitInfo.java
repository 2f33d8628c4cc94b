/*
 * Settings read by init: appid becomes the SDK's appId and game id, and oritentation goes into the
 * app data.
 */
package com.duowan.supersdk.entity;

/**
 * What the game initialises the SDK with: its appid, a debug flag, and the screen orientation
 * (1 portrait, 0 landscape).
 */
public class SdkInitInfo {
    public String appid;
    public boolean debug;
    public int oritentation;
}
