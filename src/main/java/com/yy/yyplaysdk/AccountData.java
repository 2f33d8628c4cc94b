/*
 * Two plain holders: a game's stored logins, which AccountManager.getAccounts returns, and the
 * fields of a YY registration reply.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;

import java.util.ArrayList;
import java.util.List;

/** Account data passed between the account manager and the game objects. */
public class AccountData {

    /** The stored logins of one game. */
    public static class AccountList {
        /**
         * Starts as an empty list, so a new AccountList can be iterated at once.
         */
        public List<JLoginHistoryItem> accounts = new ArrayList<>();
    }

    /** A YY (UDB) registration: {"passport":"p","uname":"u","acctInfo":"i"}. */
    public static class RegisterResult {
        public String passport;
        public String uname;
        public String acctInfo;
    }
}
