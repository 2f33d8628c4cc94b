/*
 * Keeps one stored row per game, keyed by appId, and refreshes it from the data the game sends.
 * info(String) loads the row or makes a new one; info(LocalAppData) then overwrites the package,
 * version, channel and orientation fields and saves. The stored appKey, heartbeat interval and
 * float position are left as they were. Transient fields are never columns, so they start empty on
 * every loaded row and live only in memory.
 */
package com.yy.yyplaysdk.serversdk.module.db.tables;

import com.yy.yyplaysdk.KvoEvent;
import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;
import com.yy.yyplaysdk.serversdk.protocol.LocalAppData;

import java.util.Collections;
import java.util.List;

/**
 * The data of one game (appId), stored in SQLite, and a KVO source for "loginItem". appKey is the
 * game's third-party ids as JSON (ThirdChannelInfo). floatViewPosX/Y hold the float icon's saved
 * position, Integer.MAX_VALUE while none is saved.
 */
public class JAppData extends KvoEvent.Source {
    public String appId;
    public String packageName;
    public int versionCode;
    public String versionName;
    public String channel;
    public String appKey;
    public int orientation;
    public int heartBeatInterval;
    public int floatViewPosX = Integer.MAX_VALUE;
    public int floatViewPosY = Integer.MAX_VALUE;

    // Not stored: the game's current server, role and level, and the logged-in item.
    public transient String serverId;
    public transient String role;
    public transient String level;
    @KvoAnnotation(name = "loginItem")
    public transient JLoginHistoryItem loginItem;

    /** The stored row for appId, or a new unsaved one with that key. */
    public static JAppData info(String appId) {
        // The table's primary key is appId, so at most one row matches and only the first element
        // is read.
        List<JAppData> rows = TableStore.query(JAppData.class, new String[]{"appId"}, new String[]{appId}, null);
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        JAppData app = new JAppData();
        app.appId = appId;
        return app;
    }

    /** The row of the game that sent its data, updated with that data and saved. */
    public static JAppData info(LocalAppData data) {
        JAppData app = info(data.appId);
        app.packageName = data.packageName;
        app.versionCode = data.versionCode;
        app.versionName = data.versionName;
        app.channel = data.channel;
        app.orientation = data.orientation;
        // The save replaces the stored row with the same appId, so every column is written from
        // this object, not only the fields set above.
        save(app);
        return app;
    }

    public static void save(JAppData app) {
        TableStore.save(Collections.singletonList(app));
    }
}
