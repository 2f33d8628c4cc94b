/*
 * Holds report settings and events and turns them into the JSON that ReportManager stores.
 * Settings pass from a mutable ConfigEditor to an immutable ReportConfig through build, and back
 * through mergeFrom. Events keep only their own fields until toJson lays them over a config's
 * settings, so an event is saved with whatever config is passed at save time.
 */
package com.yy.yyplaysdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The data of the report SDK: the settings every event carries (ReportConfig, edited through
 * ConfigEditor) and the events themselves (ReportEvent).
 */
public class ReportData {

    /**
     * Immutable settings; the field names are the keys an uploaded event carries them under.
     */
    public static class ReportConfig {
        /**
         * Package-visible so ReportManager.createEvent and ReportEvent.toJson can read keys such
         * as sessionId directly.
         */
        final Map<String, String> values;

        ReportConfig(Map<String, String> values) {
            // The map is copied, so later edits to the editor that built this config do not change
            // it; the LinkedHashMap keeps the editor's insertion order.
            this.values = Collections.unmodifiableMap(new LinkedHashMap<String, String>(values));
        }

        /**
         * Each call returns an empty editor; existing settings come in through mergeFrom.
         */
        public static ConfigEditor newEditor() {
            return new ConfigEditor();
        }

        public String getChannel() {
            return values.get("channel");
        }

        public String getExternalSource() {
            return values.get("externalSource");
        }

        public String getGameCode() {
            return values.get("gameCode");
        }

        public String getProduct() {
            return values.get("product");
        }

        /**
         * Edits settings. The editor is read on the caller's thread and written on the task
         * worker, so its map is synchronized.
         */
        public static class ConfigEditor {
            private final Map<String, String> values =
                    Collections.synchronizedMap(new LinkedHashMap<String, String>());

            public ReportConfig build() {
                // Copying iterates over the map, and a synchronized map needs its lock held during
                // iteration, so a concurrent put cannot interleave with the copy.
                synchronized (values) {
                    return new ReportConfig(values);
                }
            }

            /** Takes every setting of config, keeping those config lacks. */
            public void mergeFrom(ReportConfig config) {
                // Keys present in config overwrite the editor's values, and keys found only in the
                // editor stay. Example: editor {channel=a, udbId=1} merged with {channel=b} gives
                // {channel=b, udbId=1}.
                values.putAll(config.values);
            }

            public String getGameCode() {
                return values.get("gameCode");
            }

            public String getGameServiceZone() {
                return values.get("gameServiceZone");
            }

            public String getPassport() {
                return values.get("passport");
            }

            public String getProduct() {
                return values.get("product");
            }

            public String getUdbId() {
                return values.get("udbId");
            }

            public String getYyUid() {
                return values.get("yyUid");
            }

            /**
             * Setters store the value as given, null included; putOpt later leaves a null value
             * out of the event JSON.
             */
            public void setAppChannel(String v) {
                values.put("appChannel", v);
            }

            public void setAppKey(String v) {
                values.put("appKey", v);
            }

            public void setAppVersionCode(String v) {
                values.put("appVersionCode", v);
            }

            public void setAppVersionName(String v) {
                values.put("appVersionName", v);
            }

            public void setChannel(String v) {
                values.put("channel", v);
            }

            public void setChannelDesc(String v) {
                values.put("channelDesc", v);
            }

            public void setColorDepth(String v) {
                values.put("colorDepth", v);
            }

            public void setDeviceId(String v) {
                values.put("deviceId", v);
            }

            public void setExternalSource(String v) {
                values.put("externalSource", v);
            }

            public void setExternalSourceDesc(String v) {
                values.put("externalSourceDesc", v);
            }

            public void setGameCode(String v) {
                values.put("gameCode", v);
            }

            public void setGameServiceZone(String v) {
                values.put("gameServiceZone", v);
            }

            public void setLanguage(String v) {
                values.put("language", v);
            }

            public void setModel(String v) {
                values.put("model", v);
            }

            public void setOsVersion(String v) {
                values.put("osVersion", v);
            }

            public void setPassport(String v) {
                values.put("passport", v);
            }

            public void setPath(String v) {
                values.put("path", v);
            }

            public void setPlatform(String v) {
                values.put("platform", v);
            }

            public void setProduct(String v) {
                values.put("product", v);
            }

            public void setRefDescription(String v) {
                values.put("refDescription", v);
            }

            public void setReference(String v) {
                values.put("reference", v);
            }

            public void setReportType(String v) {
                values.put("reportType", v);
            }

            public void setScreenResolution(String v) {
                values.put("screenResolution", v);
            }

            public void setSdkVersion(String v) {
                values.put("sdkVersion", v);
            }

            public void setSessionId(String v) {
                values.put("sessionId", v);
            }

            public void setUdbId(String v) {
                values.put("udbId", v);
            }

            public void setYyUid(String v) {
                values.put("yyUid", v);
            }
        }
    }

    /**
     * One event, made by ReportManager.createEvent. It keeps the session it was created in;
     * the other settings are added when it is saved.
     */
    public static class ReportEvent {
        /**
         * These fields are filled by ReportManager.createEvent and written out by toJson.
         */
        String eid;
        String group;
        String sessionId;
        /** Milliseconds from the start of the session. */
        long offset;
        int value;
        long time;
        String longitude;
        String latitude;
        /**
         * Holds the array passed to createEvent; null or empty gives an empty params object.
         */
        EventParam[] params;

        /** The event with the settings of config, as it is saved and uploaded. */
        JSONObject toJson(ReportConfig config) throws JSONException {
            JSONObject json = new JSONObject();
            // Settings go in first, so the event's own fields written after them win on a shared
            // key. Example: config sessionId B and event sessionId A save A; if the event's
            // sessionId is null, putOpt leaves B.
            for (Map.Entry<String, String> entry : config.values.entrySet()) {
                json.putOpt(entry.getKey(), entry.getValue());
            }
            json.put("eid", eid);
            json.putOpt("group", group);
            json.putOpt("sessionId", sessionId);
            json.put("offset", offset);
            json.put("value", value);
            json.put("time", time);
            json.putOpt("longitude", longitude);
            json.putOpt("latitude", latitude);
            // Params are nested under their own key. A null key or value is skipped, and a
            // repeated key keeps its last value.
            JSONObject paramsJson = new JSONObject();
            if (params != null) {
                for (EventParam param : params) {
                    paramsJson.putOpt(param.getKey(), param.getValue());
                }
            }
            json.put("params", paramsJson);
            return json;
        }
    }
}
