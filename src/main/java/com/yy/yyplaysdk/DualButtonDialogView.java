/*
 * Builds a dialog panel entirely in code: a translucent white rounded background, a centred title
 * across the top, and a row of two text buttons below it. The buttons are split by a 1-pixel
 * vertical line and topped by a 1-pixel horizontal line. All child views are created once in the
 * constructor through buildLayout. Children are positioned by RelativeLayout rules that reference
 * generated view ids. The setters only forward text and click listeners to those views, so they
 * work at any time after construction.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 提供标题,左按钮,右按钮的dialog
 */
class DualButtonDialogView extends RelativeLayout {

    /**
     * Created in buildLayout, which the constructor always calls, so the setters below never see
     * it null.
     */
    private TextView titleView;

    private TextView leftButton;

    private TextView rightButton;


    DualButtonDialogView(Context context) {
        super(context);
        buildLayout(context);
    }

    private void buildLayout(Context context) {
        // 0xe6ffffff is ARGB white with alpha e6, so the panel is mostly opaque. 16f is the corner
        // radius handed to DensityUtil.
        DensityUtil.setBackground(this, DensityUtil.createRoundedDrawable(0xe6ffffff, 16f));

        titleView = new TextView(context);
        // Needs an id because the split lines and both buttons are laid out BELOW it by id.
        titleView.setId(DensityUtil.generateViewId());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(0xff403f3f);
        titleView.setMinHeight(DensityUtil.dip2px(context, 87));
        titleView.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(context, 28);
        // 28 dip on the left, top and right, but only 18 dip at the bottom, so the title sits
        // slightly closer to the button row.
        titleView.setPadding(padding, padding, padding, DensityUtil.dip2px(context, 18));
        RelativeLayout.LayoutParams titleViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(titleView, titleViewLp);

        int buttonHeight = DensityUtil.dip2px(context, 41);
        //分割线
        View centerSplitLine = new View(context);
        // The id lets the two buttons attach LEFT_OF and RIGHT_OF this line.
        centerSplitLine.setId(DensityUtil.generateViewId());
        DensityUtil.setBackground(centerSplitLine, new ColorDrawable(0xffc0bfbf));
        // Width is 1 raw pixel, not dip. Height equals the button height so the divider spans the
        // whole button row.
        RelativeLayout.LayoutParams centerSplitLp = new LayoutParams(1, buttonHeight);
        centerSplitLp.addRule(RelativeLayout.BELOW, titleView.getId());
        centerSplitLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(centerSplitLine, centerSplitLp);

        leftButton = new TextView(context);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        leftButton.setTextColor(0xfffd8708);
        leftButton.setGravity(Gravity.CENTER);
        // MATCH_PARENT is clipped by LEFT_OF, so the button fills from the left edge to the
        // centred divider, which is about half the width.
        RelativeLayout.LayoutParams leftButtonLp = new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
        leftButtonLp.addRule(RelativeLayout.BELOW, titleView.getId());
        leftButtonLp.addRule(RelativeLayout.LEFT_OF, centerSplitLine.getId());
        addView(leftButton, leftButtonLp);

        rightButton = new TextView(context);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rightButton.setTextColor(0xfffd8708);
        rightButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams rightButtonLp = new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
        rightButtonLp.addRule(RelativeLayout.BELOW, titleView.getId());
        rightButtonLp.addRule(RelativeLayout.RIGHT_OF, centerSplitLine.getId());
        addView(rightButton, rightButtonLp);

        //水平分割线
        View horizontalSplitLine = new View(context);
        DensityUtil.setBackground(horizontalSplitLine, new ColorDrawable(0xffc0bfbf));
        // Has no id because no other view refers to it. Both this line and the buttons sit
        // directly BELOW the title, so it overlaps the buttons' top pixel. It stays visible
        // because it is added last and drawn on top.
        RelativeLayout.LayoutParams horizontalSplitLineLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        horizontalSplitLineLp.addRule(RelativeLayout.BELOW, titleView.getId());
        addView(horizontalSplitLine, horizontalSplitLineLp);
    }

    void setTitle(String title) {
        titleView.setText(title);
    }

    void setLeftText(String txt) {
        leftButton.setText(txt);
    }

    void setRightText(String txt) {
        rightButton.setText(txt);
    }

    /**
     * Setting a listener also makes the TextView clickable; passing null removes the listener.
     */
    void setLeftClickListener(OnClickListener onClickListener) {
        leftButton.setOnClickListener(onClickListener);
    }

    void setRightClickListener(OnClickListener onClickListener) {
        rightButton.setOnClickListener(onClickListener);
    }
}
