/*
 * Each constant's ordinal is its UDB type number minus one, so type 3 is YY_ACK_TYPE_HW.
 */
package com.yy.yyplaysdk.loginregister;

/**
 * The second login step the UDB server asks for, in the order of its type numbers 1 to 4:
 * picture code, SMS code, hardware token, mobile token.
 */
public enum UdbLoginType {
    YY_ACK_TYPE_PIC,
    YY_ACK_TYPE_SMS,
    YY_ACK_TYPE_HW,
    YY_ACK_TYPE_MOB
}
