/*
 * Widget provider that drives refreshes. Adding the first instance schedules a repeating broadcast
 * to MyWidgetBroadCastReceiver, and removing the last cancels it. System update requests redraw
 * every instance directly.
 */
package com.jalriro.apphanger.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class MyWidgetProvider extends AppWidgetProvider {

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        Intent i = new Intent(context, MyWidgetBroadCastReceiver.class);
        // Built with the same target and request code 0 as in onEnabled, so it matches the
        // scheduled PendingIntent and cancel removes that alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        System.out.println("On Enabled called");
        super.onEnabled(context);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent(context, MyWidgetBroadCastReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        // The first broadcast comes about 5 seconds after enabling, then every 60000 ms, or one
        // minute. RTC alarms do not wake a sleeping device; they are delivered when it next wakes.
        am.setRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + 5000, 60000, pi);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                          int[] appWidgetIds) {
        System.out.println("On Update called");
        ComponentName comp = new ComponentName(context, MyWidgetProvider.class);

        RemoteViews remoteViews = WidgetRemoteViewGenerator.generateWidgetRemoteViews(context);

        if (remoteViews != null) {
            // Updates every instance of this provider, not only the ids passed in, all with the
            // same views.
            int[] ids = appWidgetManager.getAppWidgetIds(comp);
            for (int id : ids) {
                appWidgetManager.updateAppWidget(id, remoteViews);
            }
        }

    }

}
