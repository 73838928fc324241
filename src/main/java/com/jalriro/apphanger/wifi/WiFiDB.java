/*
 * Persists Wi-Fi settings in two private SharedPreferences files through static methods that share
 * one Gson instance. The file named by app_wifiset_key_file holds one JSON-serialized
 * WifiSetDBObject per Wi-Fi name, keyed by that name, alongside the home and work Wi-Fi names and
 * the weekend flag under fixed keys. The file named by app_wifilist_key_file holds a single JSON
 * array under "wifiList". Every write ends in commit, so the change is on disk before the setter
 * returns.
 */
package com.jalriro.apphanger.wifi;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalriro.autoappwidget.R;

import java.util.ArrayList;

public class WiFiDB  {

    private static Gson gson =  new Gson();

    /**
     * These keys live in the same file as the per-Wi-Fi entries, which are keyed by Wi-Fi name.
     */
    private static final String WORK_WIFI_KEY = "workwifinamekey";
    private static final String HOME_WIFI_KEY = "homewifinamekey";
    private static final String WEEKEND_ENABLE = "WEKEEND_ENABLED";

    /**
     * Returns null when nothing is stored for wifiName, since the missing string is null and Gson
     * turns null input into null.
     */
    public static WifiSetDBObject getAppSet(Context context, String wifiName) throws Exception {

        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.app_wifiset_key_file), Context.MODE_PRIVATE);

        String appSetJson = sharedPrefs.getString(wifiName, null);
        return gson.fromJson(appSetJson, WifiSetDBObject.class);
    }

    /**
     * The object's own getWifiName becomes the key, so saving a second object with the same name
     * replaces the first.
     */
    public static void setAppSet(Context context, WifiSetDBObject appSet) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.app_wifiset_key_file), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        String appSetJson = gson.toJson(appSet);
        editor.putString(appSet.getWifiName(), appSetJson);
        editor.commit();
    }

    public static void removeAppSet(Context context, String wifiName) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.app_wifiset_key_file), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.remove(wifiName);
        editor.commit();
    }

    /**
     * With no stored list the default is the JSON of an empty list, so callers get an empty
     * ArrayList rather than null. Parsing with the raw ArrayList class works because JSON strings
     * come back as Java Strings.
     */
    public static ArrayList<String> getWifiList(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.app_wifilist_key_file), Context.MODE_PRIVATE);
        ArrayList<String> list = new ArrayList<String>();
        String appSetJson = sharedPrefs.getString("wifiList", gson.toJson(list));
        return gson.fromJson(appSetJson, ArrayList.class);
    }

    /**
     * Overwrites the whole stored list; adding one name means reading with getWifiList, changing
     * the list and writing it back.
     */
    public static void setWifiList(Context context, ArrayList<String> wifiList) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.app_wifilist_key_file), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        String appSetJson = gson.toJson(wifiList);
        editor.putString("wifiList", appSetJson);
        editor.commit();
    }


    /**
     * Null until setHomeWifi has been called, and again after removeHomeWifi.
     */
    public static String getHomeWifi(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.app_wifiset_key_file), Context.MODE_PRIVATE);
        return sharedPrefs.getString(HOME_WIFI_KEY, null);
    }

    public static void setHomeWifi( Context context, String wifiName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_wifiset_key_file), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(HOME_WIFI_KEY, wifiName);
        editor.commit();
    }

    public static void removeHomeWifi( Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_wifiset_key_file), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(HOME_WIFI_KEY);
        editor.commit();
    }


    /**
     * Null until setWorkWifi stores a name, and again after removeWorkWifi clears it.
     */
    public static String getWorkWifi(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.app_wifiset_key_file), Context.MODE_PRIVATE);
        return sharedPrefs.getString(WORK_WIFI_KEY, null);
    }

    public static void setWorkWifi( Context context, String wifiName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_wifiset_key_file), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(WORK_WIFI_KEY, wifiName);
        editor.commit();
    }

    public static void removeWorkWifi( Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_wifiset_key_file), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(WORK_WIFI_KEY);
        editor.commit();
    }

    /**
     * The flag is stored as the string "true" or "false", not as a preference boolean; an absent
     * key parses as false.
     */
    public static boolean isWeekendEnabled(Context context) {

        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.app_wifiset_key_file), Context.MODE_PRIVATE);
        return Boolean.parseBoolean(sharedPrefs.getString(WEEKEND_ENABLE, "false"));

    }

    public static void setIsWeekendEnabled(Context context, boolean isEnabled) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.app_wifiset_key_file), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(WEEKEND_ENABLE, Boolean.toString(isEnabled));
        editor.commit();
    }

}
