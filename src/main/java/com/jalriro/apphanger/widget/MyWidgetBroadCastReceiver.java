/*
 * Handles the repeating alarm broadcast scheduled by MyWidgetProvider and redraws the widget. A
 * partial wake lock keeps the CPU running while the views are built and is released in finally,
 * even when building throws.
 */
package com.jalriro.apphanger.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.RemoteViews;

public class MyWidgetBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("On receive called");
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
        wakeLock.acquire();
        try {
            RemoteViews remoteViews = WidgetRemoteViewGenerator.generateWidgetRemoteViews(context);
            // A null result leaves the widget as it was. Updating by component name replaces the
            // views on every instance of this provider.
            if (remoteViews != null) {
                ComponentName comp = new ComponentName(context, MyWidgetProvider.class);
                AppWidgetManager appManager = AppWidgetManager.getInstance(context);
                appManager.updateAppWidget(comp, remoteViews);
            }
        } finally {
            wakeLock.release();
        }

    }

}
