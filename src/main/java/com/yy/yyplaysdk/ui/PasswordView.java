/*
 * Password input on InputView with a required-text check and a minimum-length check of 6, plus a
 * forget-password button shown only when a boolean layout attribute says so; its clicks go to the
 * listener set last and are dropped while none is set.
 */
package com.yy.yyplaysdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.yy.yyplaysdk.MinLengthValidator;
import com.yy.yyplaysdk.RequiredTextValidator;
import com.yy.yyplaysdk.InputView;
import com.yy.yyplaysdk.ResourceUtil;

/**
 * A password field of at least 6 characters. With the attribute usable="true" it also shows the
 * forget-password button, whose clicks go to the ForgetButtonListener.
 */
public class PasswordView extends InputView {
    private ForgetButtonListener forgetButtonListener;

    public interface ForgetButtonListener {
        void onForgetPasswordBtnClicked();
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs, "ypd_customview_password", "ypd_editText_password");
        addValidator(new RequiredTextValidator(editText, context.getString(ResourceUtil.getStringId("ypd_error_empty"))));
        addValidator(new MinLengthValidator(editText, 6));

        TypedArray a = ResourceUtil.getAttrArray(attrs, "usable");
        // Read alone at index 0; a layout that omits the attribute gets false, and so a hidden
        // button.
        boolean usable = a.getBoolean(0, false);
        a.recycle();
        View forgetButton = findViewById(ResourceUtil.getId("ypd_btn_forget_password"));
        // GONE rather than INVISIBLE, so a hidden button takes no space.
        forgetButton.setVisibility(usable ? View.VISIBLE : View.GONE);
        forgetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forgetButtonListener != null) {
                    forgetButtonListener.onForgetPasswordBtnClicked();
                }
            }
        });
    }

    public void setForgetButtonListener(ForgetButtonListener listener) {
        forgetButtonListener = listener;
    }
}
