/*
 * Two-button upgrade prompt. It inflates its layout with the common background and lets the caller
 * set the message, both button labels and both click listeners. The message is parsed as HTML,
 * while the button labels are set as plain text.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class UpgradeSelectView extends RelativeLayout {
    private TextView titleText;
    private TextView cancelButton;
    private TextView confirmButton;

    public UpgradeSelectView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId("ypd_view_upgrade_select"), this);
        setBackgroundResource(ResourceUtil.getDrawableId("ypd_background_common"));
        titleText = (TextView)findViewById(ResourceUtil.getId("ypd_view_upgrade_select_text"));
        cancelButton = (TextView)findViewById(ResourceUtil.getId("ypd_view_upgrade_select_cancel"));
        confirmButton = (TextView)findViewById(ResourceUtil.getId("ypd_view_upgrade_select_confirm"));
    }

    public void setText(String text) {
        // Html.fromHtml turns tags such as <b> into styled text, so any < or & in the message is
        // read as markup.
        titleText.setText(Html.fromHtml(text));
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    /**
     * The listeners go on the label views, so the label itself is the tap target; a second call
     * replaces the earlier listener.
     */
    public void setCancelListener(View.OnClickListener l) {
        cancelButton.setOnClickListener(l);
    }

    public void setConfirmListener(View.OnClickListener l) {
        confirmButton.setOnClickListener(l);
    }
}
