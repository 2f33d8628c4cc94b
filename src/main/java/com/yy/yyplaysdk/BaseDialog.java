/*
 * Wraps one Android Dialog whose theme and content view a subclass supplies. The public methods
 * forward to that dialog, and setCancelable returns this so calls can be chained.
 */
package com.yy.yyplaysdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog built by its subclass: the theme from getDialogStyle and the content from
 * createContentView, both asked once in the constructor (context is already set then).
 */
public abstract class BaseDialog {
    protected Context context;
    private final Dialog dialog;

    public BaseDialog(Context context) {
        this.context = context;
        // getDialogStyle and createContentView run from this constructor, before the subclass's
        // own constructor body and field initializers, so they may use context but not fields the
        // subclass sets itself.
        dialog = new Dialog(context, getDialogStyle());
        dialog.setContentView(createContentView());
    }

    /** A style resource id, or 0 for the default dialog theme. */
    protected abstract int getDialogStyle();

    protected abstract View createContentView();

    public BaseDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
