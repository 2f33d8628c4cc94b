/*
 * Message panel with a single confirm button. The constructor inflates its layout into this view
 * and caches the text and button views, and the setters forward the text and the click listener to
 * them.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 消息提示
 *
 */
@SuppressWarnings("WeakerAccess")
public class InformationView extends RelativeLayout {

    private TextView messageText; // 消息

    private TextView confirmButton; // 确认按钮

    public InformationView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId("ypd_view_information"), this);

        setBackgroundResource(ResourceUtil.getDrawableId("ypd_background_common"));

        messageText = (TextView) findViewById(ResourceUtil.getId("ypd_view_information_text"));
        confirmButton = (TextView) findViewById(ResourceUtil.getId("ypd_view_information_confirm"));
    }

    /**
     * The setters rely on initView, run by the only constructor, having already assigned both
     * fields.
     */
    public void setText(String text) {
        messageText.setText(text);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setConfirmListener(View.OnClickListener onClickListener) {
        confirmButton.setOnClickListener(onClickListener);
    }
}
