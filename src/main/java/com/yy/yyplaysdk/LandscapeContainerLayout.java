/*
 * Landscape login container: it builds itself from the landscape base layout on a white background
 * and asks to be laid out as a fixed 360 by 230 dp box centred in its parent. Fragments go into
 * the same container id as the portrait variant.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class LandscapeContainerLayout extends BaseContainerLayout {

    public LandscapeContainerLayout(Context context) {
        super(context);
        inflateLayout();
    }

    @Override
    public int getFragmentContainerId() {
        return ResourceUtil.getId("ypd_fl_container");
    }

    public RelativeLayout.LayoutParams createLayoutParams() {
        // dp2px converts density-independent sizes to pixels, so the box covers the same physical
        // area on any screen density.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimenUtils.dp2px(360.0F), DimenUtils.dp2px(230.0F));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return layoutParams;
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this (root) merges the inflated views in as children, so
        // getFragmentContainerId can later find its container inside this layout.
        inflater.inflate(ResourceUtil.getLayoutId("ypd_activity_baseview"), this);
        setBackgroundResource(ResourceUtil.getColorId("ypd_colorTextWhite"));
    }
}
