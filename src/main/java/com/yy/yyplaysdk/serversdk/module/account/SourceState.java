/*
 * Names the points where login and register flows start; LoginType.forAccountType takes one as its
 * state.
 */
package com.yy.yyplaysdk.serversdk.module.account;

/** The page or flow a login or register started from. */
public enum SourceState {
    AutoLogin,
    AccountLoginPage,
    AccountRegisterPage,
    GuestLoginPage,
    GuestBindMobile,
    PhoneRegisterAutoGrabPage,
    PhoneRegisterNoAutoGrabPage
}
