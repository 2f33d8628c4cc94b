/*
 * Negative integer error codes kept as shared constants; their meanings are not given by the code,
 * so use them only as their names stand.
 */
package com.yy.yyplaysdk;

// 错误码
public interface ErrorCodes {
    int ERROR_CODE_NEG_500 = -500;

    int ERROR_CODE_NEG_600 = -600;

    int ERROR_CODE_NEG_601 = -601;

    int ERROR_CODE_NEG_602 = -602;

    int ERROR_CODE_NEG_603 = -603;

    int ERROR_CODE_NEG_604 = -604;

    int ERROR_CODE_NEG_605 = -605;

    int ERROR_CODE_NEG_606 = -606;

    int ERROR_CODE_NEG_610 = -610;

    int ERROR_CODE_NEG_700 = -700;

    int ERROR_CODE_NEG_701 = -701;
}
