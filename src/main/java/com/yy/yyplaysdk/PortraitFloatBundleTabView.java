/*
 * Portrait tab bar for the floating window. It inflates its layout and adds one tagged TextView
 * per TabConfig.TABS entry in order, registering each in tabViews by tag. It is 300x280dp, with
 * 66dp top padding, 19sp text and the portrait backgrounds of each TabInfo. Clicks only report the
 * tapped TabInfo to the listener. The owner calls onTabSelected and onTabUnselected to change the
 * look, and hosts fragments in the ypd_vfbp_container view.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 悬浮窗竖屏选项卡视图
 *
 */
@SuppressWarnings("WeakerAccess")
public class PortraitFloatBundleTabView extends TabBarView {

    private LinearLayout tabContainer;

    /**
     * These sizes are computed once, when the class is first loaded, from WindowConfig.context;
     * later changes to that context do not alter them.
     */
    private static final int WIDTH = DialogHelper.dpToPx(WindowConfig.context, 300);
    private static final int HEIGHT = DialogHelper.dpToPx(WindowConfig.context, 280);
    private static final int TAB_TOP_PADDING = DialogHelper.dpToPx(WindowConfig.context, 66);

    public PortraitFloatBundleTabView(Context context) {
        super(context);
        initView();
    }

    @Override
    public RelativeLayout.LayoutParams createLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(WIDTH, HEIGHT);
        lp.addRule(CENTER_IN_PARENT);
        return lp;
    }

    @Override
    public void onTabSelected(TabConfig.TabInfo tabInfo) {
        TextView tab = tabViews.get(tabInfo.tag);
        if (tab == null) {
            Logger2.e(this, "onTabSelected with tag:" + tabInfo.tag + " get nothing");
            return;
        }
        // Padding is set again after the background because a background drawable that carries its
        // own padding replaces the view's padding.
        tab.setBackgroundResource(tabInfo.backgroundPortraitPressed);
        tab.setPadding(0, TAB_TOP_PADDING, 0, 0);
        tab.setShadowLayer(1, 1, 1,  0xFF888888);
    }

    @Override
    public void onTabUnselected(TabConfig.TabInfo tabInfo) {
        // A null tabInfo, like a tag with no tab view, is logged and ignored rather than thrown.
        if (tabInfo == null) {
            Logger2.e(this, "onTabUnselected data null;");
            return;
        }
        TextView tab = tabViews.get(tabInfo.tag);
        if (tab == null) {
            Logger2.e(this, "onTabUnselected with tag:" + tabInfo.tag + " get nothing");
            return;
        }
        tab.setBackgroundResource(tabInfo.backgroundPortraitNormal);
        tab.setPadding(0, TAB_TOP_PADDING, 0, 0);
        tab.setShadowLayer(0, 0, 0, tab.getCurrentTextColor());
    }

    @Override
    public int getFragmentContainerId() {
        return ResourceUtil.getId("ypd_vfbp_container");
    }

    /**
     * Assigned by a field initializer, so it exists before the constructor's initView call
     * attaches it to each tab; clicks are ignored while no listener is set.
     */
    private View.OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (indicatorSelectListener != null) {
                String tag = (String) v.getTag();
                indicatorSelectListener.onSelect(TabConfig.TABS_BY_TAG.get(tag));
            }
        }
    };

    private void initView() {
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId("ypd_view_float_bundle_portrait"), this);
        setBackgroundResource(ResourceUtil.getDrawableId("ypd_background_float_bundle_portrait"));
        initTabs();
    }

    private void initTabs() {
        tabContainer = (LinearLayout) findViewById(ResourceUtil.getId("ypd_vfbp_tab"));
        for (TabConfig.TabInfo tabInfo : TabConfig.TABS) {
            TextView tab = createTabView(tabInfo);
            tab.setOnClickListener(tabClickListener);
            tabContainer.addView(tab);
            tabViews.put(tabInfo.tag, tab);
        }
    }

    private TextView createTabView(TabConfig.TabInfo tabInfo) {
        TextView tab = new TextView(getContext());
        // Every tab starts in the normal portrait look; the selected look is applied later through
        // onTabSelected.
        tab.setBackgroundResource(tabInfo.backgroundPortraitNormal);
        tab.setText(tabInfo.titleResId);
        tab.setTag(tabInfo.tag);
        tab.setGravity(Gravity.CENTER_HORIZONTAL);
        tab.setPadding(0, TAB_TOP_PADDING, 0, 0);
        tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        tab.setTextColor(0xFFFFFFFF);
        return tab;
    }

}
