/*
 * Uploads the events ReportManager saved. Under a class-wide lock it reads every row in id order
 * into one JSON array and posts it once. On an accepted answer it deletes the rows up to the
 * highest id it read. Any failure leaves all rows in place for the next flush.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends every saved event to the report server as one JSON array and deletes the events the
 * server answered {"code":0} for. Runs on the calling thread; one upload at a time.
 */
public class ReportUploader implements Runnable {

    private static final String REPORT_URL = "https://report.example/report";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created on the first run and shared by every later upload.
     */
    private static OkHttpClient client;

    private final Context context;

    public ReportUploader(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // The lock spans all instances, so two flushes never read and delete the same rows at
        // once.
        synchronized (ReportUploader.class) {
            // init lets the upload run even when ReportManager was not initialized before.
            ReportManager.init(context);
            if (client == null) {
                client = new OkHttpClient();
            }
            SQLiteDatabase db = ReportManager.database();
            JSONArray batch = new JSONArray();
            long lastId = -1;
            Cursor cursor = db.query(ReportManager.TABLE, new String[]{"id", "body"},
                    null, null, null, null, "id");
            try {
                while (cursor.moveToNext()) {
                    lastId = cursor.getLong(0);
                    batch.put(new JSONObject(cursor.getString(1)));
                }
            } catch (JSONException e) {
                // One unreadable row ends the run before anything is sent.
                ReportLog.error("saved report event unreadable: %s", e.getMessage());
                return;
            } finally {
                cursor.close();
            }
            // No rows means no request.
            if (lastId < 0) {
                return;
            }
            Request request = new Request.Builder()
                    .url(BaseApiClient.resolveUrl(REPORT_URL))
                    .post(RequestBody.create(JSON, batch.toString()))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                // Acceptance needs both an HTTP success status and code 0 in the body; a body that
                // is not JSON falls into the catch and keeps the rows.
                if (response.isSuccessful()
                        && new JSONObject(response.body().string()).optInt("code", -1) == 0) {
                    // Rows saved during the request get higher ids and survive. With rows 3, 4 and
                    // 5 sent and row 6 added meanwhile, deleting id <= 5 keeps 6.
                    db.delete(ReportManager.TABLE, "id <= ?", new String[]{String.valueOf(lastId)});
                    ReportLog.debug("report uploaded " + batch.length() + " events");
                } else {
                    ReportLog.error("report upload refused: %s", response.code());
                }
            } catch (IOException | JSONException e) {
                ReportLog.error("report upload failed: %s", e.getMessage());
            }
        }
    }
}
