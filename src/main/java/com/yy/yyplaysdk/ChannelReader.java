/*
 * Loads the channel config properties file from the app's files folder on every call and returns
 * one key's value. The two public readers and ExtDataProvider all share this one lookup.
 */
package com.yy.yyplaysdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the package's channel settings from the config file that YYH5SDKApp extracts from the
 * package's META-INF into the files folder (keys channel, subchannel, extData). A missing file or
 * key reads as "".
 */
public class ChannelReader {
    private static final String CONFIG_FILE_NAME = "yy_adcenter3.properties";

    public static String readChannel(Context context) {
        return readProperty(context, "channel");
    }

    public static String readSubChannel(Context context) {
        return readProperty(context, "subchannel");
    }

    static String readProperty(Context context, String key) {
        Properties properties = new Properties();
        // The file is opened anew on each read, so a later extraction is seen without a restart.
        // try-with-resources closes the stream even when load fails.
        try (InputStream in = new FileInputStream(new File(context.getFilesDir(), CONFIG_FILE_NAME))) {
            properties.load(in);
        } catch (IOException e) {
            // no config file: every key reads as ""
        }
        return properties.getProperty(key, "");
    }
}
