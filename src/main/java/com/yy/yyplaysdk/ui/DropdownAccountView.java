/*
 * Account input on InputView with a required-text check and a dropdown button; each button click
 * goes to the RightClickListener set last and is dropped while none is set.
 */
package com.yy.yyplaysdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yy.yyplaysdk.RequiredTextValidator;
import com.yy.yyplaysdk.InputView;
import com.yy.yyplaysdk.ResourceUtil;

/**
 * The login page's account field (required) with a button on its right that asks for the list
 * of stored accounts.
 */
public class DropdownAccountView extends InputView {
    private RightClickListener rightClickListener;

    public interface RightClickListener {
        void showAccountPopup();
    }

    public DropdownAccountView(Context context, AttributeSet attrs) {
        super(context, attrs, "ypd_customview_dropdownaccount", "ypd_editText_account");
        addValidator(new RequiredTextValidator(editText, context.getString(ResourceUtil.getStringId("ypd_error_account"))));
        // The button is found in the inflated layout by resource name; a layout without
        // ypd_btn_dropdown makes findViewById return null and this call throw.
        findViewById(ResourceUtil.getId("ypd_btn_dropdown")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.showAccountPopup();
                }
            }
        });
    }

    public void setRightClickListener(RightClickListener listener) {
        rightClickListener = listener;
    }
}
