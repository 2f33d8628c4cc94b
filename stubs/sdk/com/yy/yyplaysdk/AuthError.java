/*
 * Stand-in for the QQ open SDK's login error (UiError): the QQ sign-in service can't be had.
 */
package com.yy.yyplaysdk;

public class AuthError {
    /**
     * This class holds only a message, while the QQ open SDK's UiError also carries an error code
     * and an error detail.
     */
    public final String errorMessage;

    public AuthError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
