package com.yy.yyplaysdk;

/**
 * Pay settings.
 */
public class PayConfig {
    /** The pay platform code of the chosen pay type (GameAppObject sets it). */
    public static int platformCode;
}
