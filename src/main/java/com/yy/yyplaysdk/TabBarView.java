/*
 * Base for tab bars. Subclasses put their tab views into tabViews keyed by tab tag, report taps
 * through the IndicatorSelectListener, and supply the layout parameters, the fragment container id
 * and the selected and unselected styling.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 选项卡的组件
 *
 */
public abstract class TabBarView extends RelativeLayout {

    /**
     * Keyed by TabInfo.tag, so onTabSelected and onTabUnselected can find the view of a given tab.
     */
    protected Map<String, TextView> tabViews = new HashMap<>(5);

    protected IndicatorSelectListener indicatorSelectListener;

    public TabBarView(Context context) {
        super(context);
    }

    public interface IndicatorSelectListener {
        void onSelect(TabConfig.TabInfo tabInfo);
    }

    public void setIndicatorSelectListener(IndicatorSelectListener listener) {
        indicatorSelectListener = listener;
    }

    public abstract RelativeLayout.LayoutParams createLayoutParams();

    public abstract int getFragmentContainerId();

    public abstract void onTabSelected(TabConfig.TabInfo tabInfo);

    public abstract void onTabUnselected(TabConfig.TabInfo tabInfo);
}
