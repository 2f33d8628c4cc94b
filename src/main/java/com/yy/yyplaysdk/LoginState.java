/*
 * Its collections are final fields changed in place, so code holding accounts or accountsByGame
 * sees later content without fetching them again. Only current carries a KvoAnnotation.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The login history in memory: every stored login, the logins of each game, and the current one
 * (KVO key "current").
 */
public class LoginState extends KvoEvent.Source {
    public final HistoryList accounts = new HistoryList();
    public final Map<String, AccountData.AccountList> accountsByGame = new HashMap<String, AccountData.AccountList>();
    @KvoAnnotation(name = "current")
    public JLoginHistoryItem current;

    public static class HistoryList extends ArrayList<JLoginHistoryItem> {
        /** Replaces the content with items. */
        public void set(List<JLoginHistoryItem> items) {
            // Fills the same list object rather than swapping it, which the final accounts field
            // requires.
            clear();
            addAll(items);
        }
    }
}
