/*
 * Robolectric tests for the stored tables: login history rows keyed by uid and game, owned
 * accounts keyed by uid, and per-game data keyed by app id, saved with info and save and read back
 * through queries and AccountManager.
 */
package com.yy.yyplaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yy.yyplaysdk.serversdk.module.db.tables.JAppData;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;
import com.yy.yyplaysdk.serversdk.module.db.tables.JOwnedItem;
import com.yy.yyplaysdk.serversdk.protocol.LocalAppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The stored logins, accounts and games: their keys, order and removal, as the SDK's callers use them. */
@RunWith(RobolectricTestRunner.class)
public class LoginHistoryTest {

    @Test public void loginsKeyedByUidAndGameNewestFirst() {
        save(1, "G", 100, "c1");
        save(1, "H", 300, "c1");
        save(2, "G", 200, "c2");
        save(1, "G", 400, "c1b");   // the same uid and game: replaces the row
        List<JLoginHistoryItem> all = JLoginHistoryItem.queryLoginHistories();
        // Four saves give three rows because the fourth replaced (1, G); rows come newest ts
        // first: 400, 300, 200.
        assertEquals(3, all.size());
        assertEquals(400, all.get(0).ts);
        assertEquals(300, all.get(1).ts);
        assertEquals(200, all.get(2).ts);
        assertEquals("c1b", JLoginHistoryItem.info(1, "G").cookie);

        AccountManager accounts = AccountManager.getInstance();
        // Uid 1's G row, with ts 400, is newer than uid 2's at 200.
        assertEquals(1, accounts.getLastLoginItem("G").uid);
        // Deleting the game's login keeps the same account's login in the other game.
        accounts.deleteLoginHistory("G", accounts.getLastLoginItem("G"));
        // Only uid 2's row is left for G.
        assertEquals(2, accounts.getLastLoginItem("G").uid);
        // Rows are matched by column names and string values; uid 1 now has only its H row.
        List<JLoginHistoryItem> rows = JLoginHistoryItem.queryRows(new String[]{"uid"}, new String[]{"1"});
        assertEquals(1, rows.size());
        assertEquals("H", rows.get(0).game);
    }

    @Test public void accountsKeyedByUidGamesByAppId() {
        JOwnedItem owned = JOwnedItem.info(5);
        owned.cookie = "old";
        JOwnedItem.save(owned);
        owned.cookie = "new";
        JOwnedItem.save(owned);
        // Two saves of uid 5 leave one row with the later cookie.
        assertEquals(1, JOwnedItem.queryRows(new String[]{"uid"}, new String[]{"5"}).size());
        assertEquals("new", JOwnedItem.info(5).cookie);
        // An unknown uid gives a new item, not null, with no cookie.
        assertNull(JOwnedItem.info(6).cookie);

        // A game starts with no saved icon position; the saved one outlives the game's next data.
        JAppData game = JAppData.info("G");
        // Integer.MAX_VALUE is the value for no saved position.
        assertEquals(Integer.MAX_VALUE, game.floatViewPosX);
        game.floatViewPosX = 10;
        game.floatViewPosY = 20;
        JAppData.save(game);
        JAppData.save(JAppData.info("H"));
        JAppData again = JAppData.info(new LocalAppData.Builder().appId("G").packageName("p.g").build());
        assertEquals(10, again.floatViewPosX);
        // No save since the LocalAppData read, yet G already reports its package name.
        assertEquals("p.g", JAppData.info("G").packageName);
        // H was saved without a position, so it keeps the default.
        assertEquals(Integer.MAX_VALUE, JAppData.info("H").floatViewPosY);
    }

    private static void save(long uid, String game, long ts, String cookie) {
        JLoginHistoryItem item = JLoginHistoryItem.info(uid, game);
        item.ts = ts;
        item.cookie = cookie;
        JLoginHistoryItem.save(item);
    }
}
