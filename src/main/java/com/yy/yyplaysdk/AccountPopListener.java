package com.yy.yyplaysdk;

/**
 * A login or register page that the account server asks for a picture captcha (-600).
 */
public interface AccountPopListener {
    /** Clears the password and asks the person for the captcha. */
    void resetPasswordField();
}
