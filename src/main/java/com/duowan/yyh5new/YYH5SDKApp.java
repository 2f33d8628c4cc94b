/*
 * Loads app-wide settings at startup for MainActivity to read from public static fields. It first
 * copies a properties file out of the installed APK's META-INF into the app's files directory, or
 * deletes an old copy when the APK has none. It then reads the game URL, orientation and app id
 * from the manifest meta-data, and only after that calls DwSuperPlatform.afterAppOnCreate.
 * readConfigProperty later reads single keys from the extracted file.
 */
package com.duowan.yyh5new;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.duowan.supersdk.DwSuperPlatform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class YYH5SDKApp extends Application {
	/**
	 * These defaults are always overwritten in onCreate; a missing meta-data key replaces them
	 * with "" (or 1 for orientation).
	 */
	public static String appId = "DEMO";
	public static int orientation = 1;
	public static String gameUrl = "file:///android_asset/demo.html";
	static String GAME_URL_KEY = "gameUrl";
	static String ORIENTATION_KEY = "orientation";
	static String APP_ID_KEY = "yyh5_appid";
	private static String CONFIG_FILE_NAME = "yy_adcenter3.properties";
	@Override
	public void onCreate() {
		super.onCreate();
		extractConfigFile(this);
		gameUrl = getGameUrl();
		orientation = getOrientation();
		appId = getAppId();
		DwSuperPlatform.afterAppOnCreate(this);
	}
	
	private String getAppId() {
		return readMetaData(APP_ID_KEY);
	}
	
	private int getOrientation() {
		String value = readMetaData(ORIENTATION_KEY);
		// Only the text "0" gives 0 (landscape); "1", "" or any other value gives 1.
		return value.equals("0")? 0:1;
	}
	
	private String getGameUrl(){
		return readMetaData(GAME_URL_KEY);
	}
	
	/**
	 * Uses get() and toString() rather than getString() so that numeric values come back as text;
	 * a missing key or package gives "".
	 */
	private String readMetaData(String key){
		String result ="";
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// aapt stores a number such as "1" as an integer, which getString does not return.
			Object value = appInfo.metaData.get(key);
			if (value != null) {
				result = value.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return result; 
	}
	/**
	 * Scans every APK entry for the exact name META-INF/yy_adcenter3.properties, copies the first
	 * match in 1 KB chunks and stops, then closes the streams and the zip in finally.
	 */
	public void extractConfigFile(Context context) {
		ZipFile zipFile = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			String sourceDir = context.getApplicationInfo().sourceDir;
			zipFile = new ZipFile(sourceDir);
			@SuppressWarnings("unchecked")
			Enumeration<ZipEntry> enumeration = (Enumeration<ZipEntry>)zipFile.entries();
			boolean hasConfig = false;
			while(enumeration.hasMoreElements()){
				ZipEntry entry = enumeration.nextElement();
				if(entry.getName().equals("META-INF/"+CONFIG_FILE_NAME)){
					hasConfig = true;
					in = zipFile.getInputStream(entry);
					out = new FileOutputStream(getConfigFilePath(context));
					byte[] buffer = new byte[1024];
					int len = -1;
					while ((len = in.read(buffer, 0, buffer.length)) != -1) {
						out.write(buffer, 0, len);
					}
					out.flush();
					break;
				}
			}
			// Removing a copy left by an earlier install keeps readConfigProperty from returning
			// stale values.
			if(!hasConfig){
				File configFile = new File(getConfigFilePath(context));
				configFile.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if(out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if(zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns "" when the file is missing or unreadable, but null when the file loads and the key
	 * is absent.
	 */
	public String readConfigProperty(Context context,String key){
		String configFilePath = getConfigFilePath(context);
		Properties properties = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(configFilePath);
			properties.load(in);
			return properties.getProperty(key);
		} catch (Exception e) {
			e.printStackTrace();		
		} finally {
			if(in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}
	
	/**
	 * Gives <filesDir>/yy_adcenter3.properties, or "" if the files directory cannot be resolved.
	 */
	private String getConfigFilePath(Context context) {
		try{
			return new StringBuffer().append(context.getFilesDir().getAbsolutePath()) 
					.append(File.separator).append(CONFIG_FILE_NAME).toString();
		}catch (Exception e) {
			e.printStackTrace();
			return "";
		}		
	}
}
