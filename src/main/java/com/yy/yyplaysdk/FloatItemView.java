/*
 * One float-menu button. It inflates its layout, shows a FloatItem's icon and title, and passes a
 * click to the item's handler along with FloatViewManager's current app. The sizes are dip values
 * converted to pixels once, when the class loads.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FloatItemView extends RelativeLayout {
    private static final int ITEM_HEIGHT = DialogHelper.dipToPx(BaseController.appContext, 55);
    private static final int ITEM_WIDTH = DialogHelper.dipToPx(BaseController.appContext, 36);

    /**
     * Public so FloatViewManager can use the same gap between the float icon and the menu.
     */
    public static final int ITEM_MARGIN = DialogHelper.dipToPx(BaseController.appContext, 6);

    private FloatItem item;

    public FloatItemView(Context context, FloatItem item) {
        super(context);
        this.item = item;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId("ypd_view_float_item"), this);
        // These are LinearLayout params, so they only take effect when the parent is a
        // LinearLayout: 36 by 55 dip, with the margin on both sides.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
        layoutParams.leftMargin = ITEM_MARGIN;
        layoutParams.rightMargin = ITEM_MARGIN;
        setLayoutParams(layoutParams);

        ((ImageView)findViewById(ResourceUtil.getId("ypd_vfi_icon"))).setImageResource(item.iconResId);
        ((TextView)findViewById(ResourceUtil.getId("ypd_vfi_text"))).setText(item.titleResId);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app is read when the click happens, not when the view is built, so the
                // handler acts on whichever app is current now.
                item.clickHandler.onClick(FloatViewManager.getInstance().getCurrentApp());
            }
        });
    }
}
