/*
 * Builds a weekend home-app set whose map goes from a display name to its package name, keeping
 * insertion order.
 */
package com.jalriro.apphanger.appCommons;

import android.content.Context;

import com.jalriro.apphanger.wifi.WifiSetDBObject;

import java.util.LinkedHashMap;

public class DefaultWeekendApps {

    public static WifiSetDBObject getHomeApps(Context ctx) {
        WifiSetDBObject homeAppSet = new WifiSetDBObject();
        LinkedHashMap<String, String> appSet = new LinkedHashMap<String, String>();
        appSet.put("App Hanger", "com.jalriro.autoappwidget");
        appSet.put("App Hanger", "com.jalriro.autoappwidget");
        appSet.put("App Hanger", "com.jalriro.autoappwidget");
        appSet.put("App Hanger", "com.jalriro.autoappwidget");
        appSet.put("App Hanger", "com.jalriro.autoappwidget");
        homeAppSet.setApps(appSet);
        return homeAppSet;
    }
}
