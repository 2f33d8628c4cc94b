/*
 * Progress message box. It inflates its layout into itself, sets its background and horizontal
 * padding, and exposes setText for the message line. LAYOUT_PARAMS gives callers content width, a
 * height of 44 dip, and centring within the parent.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ProgressView extends RelativeLayout {
    public static final int HEIGHT = DialogHelper.dipToPx(BaseController.appContext, 44);
    private static final int PADDING_LEFT = DialogHelper.dipToPx(BaseController.appContext, 30);
    private static final int PADDING_RIGHT = DialogHelper.dipToPx(BaseController.appContext, 26);

    /**
     * A single shared params instance; its CENTER_IN_PARENT rule only applies inside a
     * RelativeLayout parent.
     */
    public static final LayoutParams LAYOUT_PARAMS;

    static {
        LAYOUT_PARAMS = new LayoutParams(LayoutParams.WRAP_CONTENT, HEIGHT);
        LAYOUT_PARAMS.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    private TextView messageView;

    public ProgressView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId("ypd_view_progress"), this);
        setBackgroundResource(ResourceUtil.getDrawableId("ypd_background_progress"));
        setPadding(PADDING_LEFT, 0, PADDING_RIGHT, 0);
        // Must be looked up after the inflate, because the text view exists only in the inflated
        // layout.
        messageView = (TextView)findViewById(ResourceUtil.getId("ypd_view_progress_text"));
    }

    public void setText(String message) {
        messageView.setText(message);
    }
}
