/*
 * Picks the list of apps the widget should show now by trying sources in a fixed order. Weekend
 * sets come first, then sets tied to the current Wi-Fi or mobile data connection, then the
 * per-slot rows in the time database. The first source that yields a non-null list wins, and every
 * source is capped at the configured number of app hangers. The cap lives in a static field that
 * each public method reloads from preferences before any helper reads it, so helpers must run only
 * after that assignment.
 */
package com.jalriro.apphanger.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.jalriro.apphanger.appCommons.ChuttiNames;
import com.jalriro.apphanger.appCommons.WifiAppSetToAppsToBeDisplayed;
import com.jalriro.apphanger.heartDB.TimeDBAppHangerDataSource;
import com.jalriro.apphanger.heartDB.TimeDBRow;
import com.jalriro.apphanger.internaldb.AppHangerSharedPreferences;
import com.jalriro.apphanger.time.AppProperties;
import com.jalriro.apphanger.time.Time;
import com.jalriro.apphanger.time.TimeManagement;
import com.jalriro.apphanger.wifi.WiFiDB;
import com.jalriro.apphanger.wifi.Wifi;
import com.jalriro.apphanger.wifi.WifiSetDBObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
 * This class is to populate appsTobe displayed 
 */
public class GetOnTimeApps {
    /**
     * Static, so it is shared by every instance and keeps the last loaded value until the next
     * public call.
     */
    private static int maxAppsToBeDisplayed;

    private TimeDBAppHangerDataSource datasource;

    private DateFormat weekendDayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);

    // Get apps on current time with the context of application
    public List<AppsToBeDisplayed> getAppsOnCurrentTime(Context ctx) {

        AppProperties appProperties = AppHangerSharedPreferences
                .getAppProperties(ctx);
        maxAppsToBeDisplayed = appProperties.getNumberOfAppHangers();

        List<AppsToBeDisplayed> appsToBeDisplayed = new ArrayList<AppsToBeDisplayed>();
        // you have to check three scenarios
        // 1. Default
        // 2. Connected to Wifi
        // 3. Connected to Cellular Data

        // Get Chutti Apps if any
        List<AppsToBeDisplayed> chuttiApps = getChuttiAppsIfAny(ctx);
        // A null result means it is not a weekend, the weekend option is off, or the set could not
        // be loaded. Any other list, even an empty one, ends the search here.
        if (chuttiApps != null)
            return chuttiApps;

        // get wifi connected or connecting to appsToBeDisplayed if any
        List<AppsToBeDisplayed> wifiBasedAppsIfAny = getWifiBasedAppsIfAny(ctx);
        if (wifiBasedAppsIfAny != null) {
            return wifiBasedAppsIfAny;
        }

        // else it falls back on default
        // Get default AppsTobeDisplayed
        datasource = new TimeDBAppHangerDataSource(ctx);
        datasource.open();
        ArrayList<TimeDBRow> allRows = datasource.getAllRows();
        // Takes the hour and minute the same way TimeManagement.getCurrentTime does, in the
        // default time zone.
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);

        Time currentTime = new Time(hour, min);

        // Rows are keyed by slot start, not by exact time. At 8:00 with the default times the slot
        // start is 7:30, so only rows stamped with 7:30's readable form match.
        Time timeSlotStart = TimeManagement.getTimeSlotStart(ctx, currentTime);

        for (TimeDBRow singleRow : allRows) {
            if (singleRow.getTimestamp().equals(timeSlotStart.getReadableTime())) {
                AppsToBeDisplayed singleAppToBeDisplayed = new AppsToBeDisplayed();
                singleAppToBeDisplayed.setAppName(singleRow.getAppName());
                singleAppToBeDisplayed.setPackageName(singleRow.getPackageName());
                appsToBeDisplayed.add(singleAppToBeDisplayed);
                // The cap is checked after adding, so a cap of 0 or less still yields one app.
                // With the default of 5, at most five rows are taken, in database order.
                if (appsToBeDisplayed.size() >= maxAppsToBeDisplayed)
                    break;
            }
        }
        datasource.close();
        return appsToBeDisplayed;

    }

    // Get apps on the given time with the context of application
    public List<AppsToBeDisplayed> getAppsOnGivenTime(Context ctx, Time t) {
        AppProperties appProperties = AppHangerSharedPreferences
                .getAppProperties(ctx);
        maxAppsToBeDisplayed = appProperties.getNumberOfAppHangers();

        List<AppsToBeDisplayed> appsToBeDisplayed = new ArrayList<AppsToBeDisplayed>();

        datasource = new TimeDBAppHangerDataSource(ctx);
        datasource.open();
        ArrayList<TimeDBRow> allRows = datasource.getAllRows();


        for (TimeDBRow singleRow : allRows) {
            if (singleRow.getTimestamp().equals(t.getReadableTime())) {
                AppsToBeDisplayed singleAppToBeDisplayed = new AppsToBeDisplayed();
                singleAppToBeDisplayed.setAppName(singleRow.getAppName());
                singleAppToBeDisplayed.setPackageName(singleRow.getPackageName());
                appsToBeDisplayed.add(singleAppToBeDisplayed);
                if (appsToBeDisplayed.size() >= maxAppsToBeDisplayed)
                    break;
            }
        }
        datasource.close();
        return appsToBeDisplayed;

    }

    /**
     * Returns a set tied to the current connection, or null so that the caller falls back to
     * time-slot rows. A listed Wi-Fi name wins over listed mobile data. After those, the home
     * Wi-Fi set applies only in the evening travel slot and the work Wi-Fi set only in the morning
     * travel slot.
     */
    private List<AppsToBeDisplayed> getWifiBasedAppsIfAny(Context ctx) {
        String connectedWifi = Wifi.getConnectedWifi(ctx);
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo cellularInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // True while mobile data is connected or still connecting, so a link that is coming up
        // already selects the mobile data set.
        boolean isCellularInfo = cellularInfo != null && cellularInfo.isConnectedOrConnecting();

        ArrayList<String> wifiList = WiFiDB.getWifiList(ctx);
        // Sets are looked up by name only when the stored list is non-empty; the home and work
        // checks below run either way.
        if (wifiList.size() != 0) {
            // check if connected wifi is a set
            if (connectedWifi != null && wifiList.contains(connectedWifi)) {

                WifiSetDBObject appSet = null;
                // A failed lookup is ignored and leaves appSet null, so control moves on to the
                // mobile data check instead of returning.
                try {
                    appSet = WiFiDB.getAppSet(ctx, connectedWifi);
                } catch (Exception e) {
                }
                if (appSet != null)
                    return WifiAppSetToAppsToBeDisplayed.convert(appSet,
                            maxAppsToBeDisplayed);
            }

            // wifi is not connected then check is data is connected and that
            // set is present

            if (wifiList.contains("\"Cellular-Data\"") && isCellularInfo) {
                WifiSetDBObject appSet = null;
                try {
                    appSet = WiFiDB
                            .getAppSet(ctx, "\"Cellular-Data\"");
                } catch (Exception e) {
                }

                if (appSet != null)
                    return WifiAppSetToAppsToBeDisplayed.convert(appSet,
                            maxAppsToBeDisplayed);
            }
        }

        // get home and office wifi names
        String homeWifi = WiFiDB.getHomeWifi(ctx);
        String workWifi = WiFiDB.getWorkWifi(ctx);

        if (connectedWifi != null) {
            if (homeWifi != null && connectedWifi.equals(homeWifi)) {
                // check if it is evening time
                if (TimeManagement.isCurrentTimeEveningTravelTime(ctx)) {
                    try {

                        WifiSetDBObject appSetEvening = WiFiDB.getAppSet(ctx,
                                homeWifi);

                        return WifiAppSetToAppsToBeDisplayed.convert(
                                appSetEvening, maxAppsToBeDisplayed);

                    } catch (Exception e) {
                        Log.e("Error ",
                                "when retrieveing apps associated with the home set foe early entry"
                                        + e.getMessage());
                        // A failure here returns null without trying the work rule, so the caller
                        // uses the time-slot rows.
                        return null;
                    }
                }
            }
            if (workWifi != null && connectedWifi.equals(workWifi)) {

                if (TimeManagement.isCurrentTimeMorningTravelTime(ctx)) {
                    try {
                        WifiSetDBObject appSetMorning = WiFiDB.getAppSet(ctx,
                                workWifi);

                        return WifiAppSetToAppsToBeDisplayed.convert(
                                appSetMorning, maxAppsToBeDisplayed);

                    } catch (Exception e) {
                        Log.e("Error ",
                                "when retrieveing apps associated with the home set foe early entry"
                                        + e.getMessage());
                        return null;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Applies only on Saturdays and Sundays with weekend sets enabled. Any connected Wi-Fi selects
     * the home weekend set, while no Wi-Fi, including mobile data only, selects the outside set.
     */
    private List<AppsToBeDisplayed> getChuttiAppsIfAny(Context ctx) {

        // Get day of the week

        Date currentDate = new Date();
        // "EEE" is formatted in English, so the Sat/Sun test holds in every locale.
        String currentDayStr = weekendDayFormat.format(currentDate);

        // Compares against English abbreviations; for example, a Saturday formats as "Sat".
        if (!currentDayStr.equals("Sun") && !currentDayStr.equals("Sat"))
            return null;

        if (WiFiDB.isWeekendEnabled(ctx)) {

            String connectedWifi = Wifi.getConnectedWifi(ctx);
            if (connectedWifi != null) {
                // this means the person is at home
                try {
                    WifiSetDBObject appSet = WiFiDB.getAppSet(ctx,
                            ChuttiNames.getHomeapps());

                    return WifiAppSetToAppsToBeDisplayed.convert(appSet,
                            maxAppsToBeDisplayed);

                } catch (Exception e) {
                    // After logging, control falls through to return null, so the Wi-Fi rules are
                    // tried next.
                    Log.e("Error", " Nothing to retrieve home apps for weekend in getOnTimeApps");
                }

            } else {
                try {
                    WifiSetDBObject appSet = WiFiDB.getAppSet(ctx,
                            ChuttiNames.getOutsideapps());

                    return WifiAppSetToAppsToBeDisplayed.convert(appSet,
                            maxAppsToBeDisplayed);

                } catch (Exception e) {
                    Log.e("Error", " Nothing to retrieve outside apps for weekend in getOnTimeApps");
                }
            }
        }


        return null;
    }

}
