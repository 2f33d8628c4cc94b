/*
 * Builds the fixed list of float-menu entries: account, announcement and help, each with an icon,
 * a title and a click handler. Every handler opens the user center at its own section for the
 * current app's logged-in user, then closes the menu through FloatViewManager.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;

import java.util.ArrayList;
import java.util.List;

public class FloatItem {
    /**
     * Holds three entries, added in the order account, announcement, help.
     */
    public static final List<FloatItem> FLOAT_ITEMS;

    static {
        FLOAT_ITEMS = new ArrayList<FloatItem>(5);
        FloatItem item;

        item = new FloatItem();
        item.iconResId = ResourceUtil.getDrawableId("ypd_icon_float_account");
        item.titleResId = ResourceUtil.getStringId("ypd_account");
        item.clickHandler = new FloatItem.ClickHandler() {
            @Override
            public void onClick(GameAppObject app) {
                openSection(app, TabConfig.ACCOUNT_TAG);
            }
        };
        FLOAT_ITEMS.add(item);

        item = new FloatItem();
        item.iconResId = ResourceUtil.getDrawableId("ypd_icon_float_announcement");
        item.titleResId = ResourceUtil.getStringId("ypd_announcement");
        item.clickHandler = new FloatItem.ClickHandler() {
            @Override
            public void onClick(GameAppObject app) {
                openSection(app, TabConfig.ANNOUNCEMENT_TAG);
            }
        };
        FLOAT_ITEMS.add(item);

        item = new FloatItem();
        item.iconResId = ResourceUtil.getDrawableId("ypd_icon_float_help");
        item.titleResId = ResourceUtil.getStringId("ypd_help");
        item.clickHandler = new FloatItem.ClickHandler() {
            @Override
            public void onClick(GameAppObject app) {
                openSection(app, TabConfig.HELP_TAG);
            }
        };
        FLOAT_ITEMS.add(item);
    }

    /**
     * With no logged-in user the user center is not opened, but the menu is closed either way.
     */
    private static void openSection(GameAppObject app, String section) {
        JLoginHistoryItem loginItem = app.getLoginItem();
        if (loginItem != null) {
            PageLauncher.openUserCenter(app.getAppId(), loginItem.uid, section);
        }

        FloatViewManager.getInstance().closeMenu();
    }

    public int iconResId;
    public int titleResId;
    public FloatItem.ClickHandler clickHandler;

    /**
     * Receives the app that FloatViewManager holds as current at the moment of the click.
     */
    interface ClickHandler {
        void onClick(GameAppObject app);
    }
}
