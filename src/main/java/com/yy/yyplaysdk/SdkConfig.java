/*
 * Holds one shared SdkConfig with public fields plus a static test switch; getInstance always
 * returns the instance made when the class loads.
 */
package com.yy.yyplaysdk;

/**
 * SDK settings.
 */
public class SdkConfig {
    /**
     * Read once when SdkApiClient loads: true selects the test pay host.
     */
    public static boolean testMode;

    private static final SdkConfig INSTANCE = new SdkConfig();

    /** The game id the statistics events carry. */
    public String gameId;
    /** The state the guest page's GuestRegisterTask is started with. */
    public Object guestRegisterParam;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }
}
