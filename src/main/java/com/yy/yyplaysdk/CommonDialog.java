/*
 * Builds a two-button dialog on a DualButtonDialogView, 302dp wide and as tall as its content.
 * Callers obtain it only through create, since the constructor is private, and configure it with
 * setters that each return the dialog for chaining.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 双按钮弹窗。
 */
class CommonDialog extends TransparentDialog {

    private DualButtonDialogView contentView;

    private CommonDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        contentView = new DualButtonDialogView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DensityUtil.dpToPx(context, 302), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView, lp);
    }

    static CommonDialog create(Context context) {
        return new CommonDialog(context);
    }

    CommonDialog setTitle(String title) {
        contentView.setTitle(title);
        return this;
    }

    /**
     * The message goes to the view's left text and the button text to its right text, matching the
     * left confirm listener and the right cancel listener below.
     */
    CommonDialog setMessage(String message) {
        contentView.setLeftText(message);
        return this;
    }

    CommonDialog setButtonText(String buttonText) {
        contentView.setRightText(buttonText);
        return this;
    }

    CommonDialog setConfirmListener(View.OnClickListener onClickListener) {
        contentView.setLeftClickListener(onClickListener);
        return this;
    }

    CommonDialog setCancelListener(View.OnClickListener onClickListener) {
        contentView.setRightClickListener(onClickListener);
        return this;
    }
}
