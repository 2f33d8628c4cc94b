/*
 * Keeps report events in a local SQLite table between their creation and upload. init opens the
 * store once with the application context. createEvent stamps an event with the current session,
 * time and last location, and saveEvents serializes events together with a config into rows. flush
 * hands the rows to ReportUploader, which deletes what the server accepted.
 */
package com.yy.yyplaysdk;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;

/**
 * Makes report events and keeps them in an SQLite table of the app until flush has delivered
 * them to the report server (ReportUploader).
 */
public class ReportManager {

    static final String TABLE = "report_event";

    /**
     * The application context set by init; while it is null, setDebugMode and flush do nothing.
     */
    private static Context context;
    private static SQLiteOpenHelper dbHelper;
    private static String longitude;
    private static String latitude;

    /** Opens the event store; later calls keep the first one. */
    public static synchronized void init(Context ctx) {
        // Checked inside the synchronized method, so concurrent first calls create only one
        // helper.
        if (dbHelper != null) {
            return;
        }
        context = ctx.getApplicationContext();
        dbHelper = new SQLiteOpenHelper(context, "report_events.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps ids rising and never reused, which ReportUploader relies on
                // when it deletes every row up to the last id it sent.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    static SQLiteDatabase database() {
        return dbHelper.getWritableDatabase();
    }

    /** Debug logging follows whether the app is built debuggable. */
    public static void setDebugMode() {
        if (context != null) {
            ReportLog.debugEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static void setLongitude(String value) {
        longitude = value;
    }

    public static void setLatitude(String value) {
        latitude = value;
    }

    /**
     * An event of the session config holds; offset is its time in milliseconds from the start of
     * that session.
     */
    public static ReportData.ReportEvent createEvent(ReportData.ReportConfig config, Context ctx,
                                                     String key, String group, long offset,
                                                     int value, EventParam... params) {
        ReportData.ReportEvent event = new ReportData.ReportEvent();
        event.eid = key;
        event.group = group;
        // The session is fixed here, and toJson writes this value over the sessionId of the config
        // used at save time.
        event.sessionId = config.values.get("sessionId");
        event.offset = offset;
        event.value = value;
        // Time and location are read at creation, not when the event is saved.
        event.time = System.currentTimeMillis();
        event.longitude = longitude;
        event.latitude = latitude;
        event.params = params;
        return event;
    }

    /** Stores the events with the settings of config until they are delivered. */
    public static void saveEvents(ReportData.ReportConfig config, ReportData.ReportEvent... events) {
        // Before init, events are dropped without a log.
        if (dbHelper == null) {
            return;
        }
        SQLiteDatabase db = database();
        for (ReportData.ReportEvent event : events) {
            try {
                ContentValues row = new ContentValues();
                row.put("body", event.toJson(config).toString());
                db.insert(TABLE, null, row);
            } catch (JSONException e) {
                ReportLog.error("report event not saved: %s", e.getMessage());
            }
        }
    }

    /** Uploads the saved events on the calling thread and drops those the server took. */
    public static void flush() {
        // Runs the network upload on the caller's thread, so callers must stay off the main
        // thread, where Android rejects network calls.
        if (context != null) {
            new ReportUploader(context).run();
        }
    }
}
