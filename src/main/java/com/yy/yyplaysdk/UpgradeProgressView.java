/*
 * Upgrade progress box. It inflates its layout, applies the common background and bottom padding,
 * and exposes the message text and the progress bar, both public so callers can also use them
 * directly. LAYOUT_PARAMS gives a fixed 302 dip width, content height, and centring in a
 * RelativeLayout parent.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class UpgradeProgressView extends RelativeLayout {
    private static final int PADDING_BOTTOM = DialogHelper.dipToPx(BaseController.appContext, 28);

    public static final LayoutParams LAYOUT_PARAMS;

    static {
        LAYOUT_PARAMS = new LayoutParams(DialogHelper.dipToPx(BaseController.appContext, 302), LayoutParams.WRAP_CONTENT);
        LAYOUT_PARAMS.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    public TextView messageText;
    public ProgressBar progressBar;

    public UpgradeProgressView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId("ypd_view_upgrade_progress"), this);
        setBackgroundResource(ResourceUtil.getDrawableId("ypd_background_common"));
        setPadding(0, 0, 0, PADDING_BOTTOM);
        messageText = (TextView)findViewById(ResourceUtil.getId("ypd_vup_text"));
        // Both views exist only after the inflate above, so these lookups must follow it.
        progressBar = (ProgressBar)findViewById(ResourceUtil.getId("ypd_vup_progress"));
    }

    public void setText(String text) {
        messageText.setText(text);
    }

    /**
     * Passes the value straight to ProgressBar, which keeps it between 0 and the bar's maximum.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
