/*
 * Keeps the login history as one row per account and game, keyed by (uid, game). info loads or
 * creates a row, the convert methods fill it from a union or WeChat/QQ login, and cloneRest
 * carries the profile over from another row. save and saveRows write rows back, replacing any
 * stored row with the same key. queryLoginHistories reads every row ordered by ts, so a row's
 * place in that list follows its ts.
 */
package com.yy.yyplaysdk.serversdk.module.db.tables;

import com.yy.yyplaysdk.KvoEvent;
import com.yy.yyplaysdk.model.ThirdLoginInfo;
import com.yy.yyplaysdk.model.UnionUserInfo;
import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A login of one account (uid) in one game, stored in SQLite. loginPlatform: 0 account server,
 * 102 YY (UDB), 103 WeChat, 105 QQ; state: 0 valid, 1 expired; ts: time of the last login.
 */
public class JLoginHistoryItem extends KvoEvent.Source {
    public long uid;
    public String game;
    public String account;
    public String loginName;
    public String nick;
    public String logo;
    public int sex;
    public String mobile;
    @KvoAnnotation(name = "cookie")
    public String cookie;
    @KvoAnnotation(name = "sid")
    public String sid;
    @KvoAnnotation(name = "state")
    public int state;
    public int loginPlatform;
    public int accounttype;
    public int loginType;
    public long ts;

    /** The stored row for uid and game, or a new unsaved one with that key. */
    public static JLoginHistoryItem info(long uid, String game) {
        // Selection arguments are strings, so uid goes in as its decimal text.
        List<JLoginHistoryItem> rows = queryRows(new String[]{"uid", "game"}, new String[]{String.valueOf(uid), game});
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        JLoginHistoryItem item = new JLoginHistoryItem();
        item.uid = uid;
        item.game = game;
        return item;
    }

    /** Rows whose columns equal the values (e.g. {"uid"}, {"42"}). */
    public static List<JLoginHistoryItem> queryRows(String[] columns, String[] values) {
        return TableStore.query(JLoginHistoryItem.class, columns, values, null);
    }

    /** Every stored login, newest first. */
    public static List<JLoginHistoryItem> queryLoginHistories() {
        // An empty column list makes the where clause null, so no row is filtered out and the
        // values can be null.
        return TableStore.query(JLoginHistoryItem.class, new String[0], null, "ts DESC");
    }

    public static void save(JLoginHistoryItem item) {
        TableStore.save(Collections.singletonList(item));
    }

    public static void saveRows(List<JLoginHistoryItem> items) {
        // All rows are saved in one transaction, so a failure part way through stores none of
        // them.
        TableStore.save(items);
    }

    /**
     * Removes the row with this key; if no row matches, nothing is removed.
     */
    public static void delete(long uid, String game) {
        TableStore.delete(JLoginHistoryItem.class, new String[]{"uid", "game"}, new String[]{String.valueOf(uid), game});
    }

    /** Takes the union account's id, session id and credit (the login cookie). */
    public void convert(UnionUserInfo info) {
        // The new uid changes this row's key, so a later save writes under the union account's id
        // rather than the id the row was loaded with.
        uid = info.getGuid();
        sid = info.getSid();
        cookie = info.getCredit();
    }

    /** Takes the account that a WeChat or QQ login was converted into. */
    public void convert(ThirdLoginInfo info) {
        // Throws NumberFormatException if the uid text is not a decimal long.
        uid = Long.parseLong(info.getUid());
        account = info.getAccount();
        nick = info.getNick();
        logo = info.getLogo();
        sid = info.getSid();
        cookie = info.getCredit();
    }

    /** Copies everything but the key (uid, game) and the login itself (sid, cookie, state). */
    public void cloneRest(JLoginHistoryItem other) {
        // Keeping sid, cookie and state lets the row hold its own login while showing the other
        // row's profile. ts is copied too, so this row takes the other's place in the newest-first
        // list.
        account = other.account;
        loginName = other.loginName;
        nick = other.nick;
        logo = other.logo;
        sex = other.sex;
        mobile = other.mobile;
        loginPlatform = other.loginPlatform;
        accounttype = other.accounttype;
        loginType = other.loginType;
        ts = other.ts;
    }

    /** Rows are equal when their keys (uid, game) are. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof JLoginHistoryItem)) {
            return false;
        }
        JLoginHistoryItem other = (JLoginHistoryItem) o;
        return uid == other.uid && (game == null ? other.game == null : game.equals(other.game));
    }

    @Override
    public int hashCode() {
        // Hashes the same two key fields that equals compares, so equal rows share a hash and work
        // as set elements or map keys.
        return Arrays.hashCode(new Object[]{uid, game});
    }
}
