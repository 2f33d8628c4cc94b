/*
 * Keeps one stored row of credentials per account uid. info loads or creates the row, convert
 * fills it from the account server's user, and save writes it back, replacing the stored row with
 * that uid.
 */
package com.yy.yyplaysdk.serversdk.module.db.tables;

import com.yy.yyplaysdk.KvoEvent;
import com.yy.yyplaysdk.model.User;
import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;

import java.util.Collections;
import java.util.List;

/** The account-server credentials of one account (uid), stored in SQLite. */
public class JOwnedItem extends KvoEvent.Source {
    public long uid;
    public String account;
    @KvoAnnotation(name = "cookie")
    public String cookie;
    public String mobile;

    /** The stored row for uid, or a new unsaved one with that key. */
    public static JOwnedItem info(long uid) {
        // The primary key is uid alone, so at most one row matches and the first element is that
        // row.
        List<JOwnedItem> rows = queryRows(new String[]{"uid"}, new String[]{String.valueOf(uid)});
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        JOwnedItem item = new JOwnedItem();
        item.uid = uid;
        return item;
    }

    public static List<JOwnedItem> queryRows(String[] columns, String[] values) {
        return TableStore.query(JOwnedItem.class, columns, values, null);
    }

    public static void save(JOwnedItem item) {
        TableStore.save(Collections.singletonList(item));
    }

    /** Takes the account server's user; the key (uid) stays. */
    public void convert(User user) {
        // Every field is overwritten, so a null from the user becomes NULL in the stored row on
        // the next save.
        account = user.getAccount();
        cookie = user.getCookie();
        mobile = user.getMobile();
    }
}
