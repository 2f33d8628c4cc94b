/*
 * Account input on InputView with its own layout name and no validators; a click on its dropdown
 * button goes to the RightClickListener set last and is ignored while none is set.
 */
package com.yy.yyplaysdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yy.yyplaysdk.InputView;
import com.yy.yyplaysdk.ResourceUtil;

/**
 * The YY account field of the UDB login page with a button on its right that asks for the list
 * of stored YY accounts. The page checks the input itself.
 */
public class UdbDropdownAccountView extends InputView {
    private RightClickListener rightClickListener;

    public interface RightClickListener {
        void onRightClick();
    }

    public UdbDropdownAccountView(Context context, AttributeSet attrs) {
        super(context, attrs, "ypd_udbcustomview_dropdownaccount", "ypd_editText_account");
        // Found by resource name in the inflated layout, which must contain this id or the call
        // throws.
        findViewById(ResourceUtil.getId("ypd_btn_dropdown")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onRightClick();
                }
            }
        });
    }

    public void setRightClickListener(RightClickListener listener) {
        rightClickListener = listener;
    }
}
