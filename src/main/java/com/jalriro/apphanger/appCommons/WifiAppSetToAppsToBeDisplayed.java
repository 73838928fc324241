/*
 * Converts a stored app set into display entries in the map's iteration order, keeping at most
 * numberOfAppHangers of them.
 */
package com.jalriro.apphanger.appCommons;

import com.jalriro.apphanger.widget.AppsToBeDisplayed;
import com.jalriro.apphanger.wifi.WifiSetDBObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WifiAppSetToAppsToBeDisplayed {

    public static List<AppsToBeDisplayed> convert(WifiSetDBObject wifiset, int numberOfAppHangers) {
        List<AppsToBeDisplayed> appsToBeDisplayed = new ArrayList<AppsToBeDisplayed>();
        Map<String, String> apps = wifiset.getApps();
        Set<String> appKeys = apps.keySet();
        for (String key : appKeys) {
            AppsToBeDisplayed eachAppToBeDisplayed = new AppsToBeDisplayed();
            eachAppToBeDisplayed.setAppName(key);
            eachAppToBeDisplayed.setPackageName(apps.get(key));
            appsToBeDisplayed.add(eachAppToBeDisplayed);
            // The limit is checked after each add, so a limit of 0 or less still yields one entry
            // when the map is not empty.
            if (appsToBeDisplayed.size() >= numberOfAppHangers) {
                break;
            }
        }
        return appsToBeDisplayed;
    }
}
