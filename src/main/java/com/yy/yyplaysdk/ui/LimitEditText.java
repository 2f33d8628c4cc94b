/*
 * Adds no behaviour of its own: the constructor only hands the context and layout attributes to
 * EditText.
 */
package com.yy.yyplaysdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field for a real name. Its length limit comes from the layout (android:maxLength); the
 * page strips the characters it does not accept.
 */
public class LimitEditText extends EditText {
    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
