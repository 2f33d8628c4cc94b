package com.duowan.supersdk.result;

/**
 * A pay result (category 3).
 */
public class SdkPayResult extends DwResult {
}
