/*
 * The no-title feature is requested in the constructor, before any content is set, as Android
 * requires; the transparent background lets the content's own edges show.
 */
package com.yy.yyplaysdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * A dialog without title and window background: its content view draws its own.
 */
public class TransparentDialog extends Dialog {
    public TransparentDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
