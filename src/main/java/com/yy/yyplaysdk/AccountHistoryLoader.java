/*
 * Filters the stored login history by game and by platform. All three public methods call query,
 * which walks JLoginHistoryItem.queryLoginHistories once and keeps the matching items in the order
 * that call returns them.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads stored logins, newest first.
 */
public class AccountHistoryLoader {
    /** The game's YY account (UDB, platform 102) logins. */
    public static List<JLoginHistoryItem> load(String appId) {
        return query(appId, true);
    }

    /** Every login of the game. */
    public static List<JLoginHistoryItem> loadByGame(String appId) {
        return query(appId, false);
    }

    /** The YY account (UDB) logins of every game. */
    public static List<JLoginHistoryItem> queryAllUdbLoginHistory() {
        return query(null, true);
    }

    private static List<JLoginHistoryItem> query(String appId, boolean udbOnly) {
        List<JLoginHistoryItem> items = new ArrayList<JLoginHistoryItem>();
        for (JLoginHistoryItem item : JLoginHistoryItem.queryLoginHistories()) {
            // A null appId matches every game, and udbOnly keeps only loginPlatform 102. Example:
            // load("g1") keeps g1's items on platform 102, while loadByGame("g1") also keeps g1's
            // items on other platforms.
            if ((appId == null || appId.equals(item.game)) && (!udbOnly || item.loginPlatform == 102)) {
                items.add(item);
            }
        }
        return items;
    }
}
