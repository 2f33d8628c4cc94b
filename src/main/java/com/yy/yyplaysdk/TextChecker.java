/*
 * Returns true only for a non-null string that ResultParser reads as result code 0.
 */
package com.yy.yyplaysdk;

public class TextChecker {
    public static boolean isNotEmpty(String json) {
        return json != null && new ResultParser(json).getResultCode() == 0;
    }
}
