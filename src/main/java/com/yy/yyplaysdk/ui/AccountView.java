/*
 * Account input built on InputView from the layout and edit-text resource names in the super call;
 * the constructor attaches a required-text check using the account error string, then an
 * illegal-character check, both to that edit text.
 */
package com.yy.yyplaysdk.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.yyplaysdk.IllegalCharacterValidator;
import com.yy.yyplaysdk.RequiredTextValidator;
import com.yy.yyplaysdk.InputView;
import com.yy.yyplaysdk.ResourceUtil;

/**
 * The account field of the register page: required, letters, digits, "_" and "." only.
 */
public class AccountView extends InputView {
    public AccountView(Context context, AttributeSet attrs) {
        super(context, attrs, "ypd_customview_account", "ypd_editText_account");
        addValidator(new RequiredTextValidator(editText, context.getString(ResourceUtil.getStringId("ypd_error_account"))));
        addValidator(new IllegalCharacterValidator(editText));
    }
}
