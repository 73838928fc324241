/*
 * Builds the home-screen widget's RemoteViews from the app list chosen for the current time.
 * generateWidgetRemoteViews copies names and package names from that list into parallel arrays and
 * looks up the icon of each of five packages through the PackageManager. It then fills the icon
 * and label of every slot whose package resolved, and binds each icon to a PendingIntent for its
 * own launcher activity, AI1 to AI5. getBitmapFromDrawable turns icons into bitmaps because
 * RemoteViews takes bitmaps rather than Drawables.
 */
package com.jalriro.apphanger.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.RemoteViews;

import com.jalriro.apphanger.internaldb.AppHangerSharedPreferences;
import com.jalriro.apphanger.widget.interfaces.AI1;
import com.jalriro.apphanger.widget.interfaces.AI2;
import com.jalriro.apphanger.widget.interfaces.AI3;
import com.jalriro.apphanger.widget.interfaces.AI4;
import com.jalriro.apphanger.widget.interfaces.AI5;
import com.jalriro.autoappwidget.R;

import java.util.List;

public class WidgetRemoteViewGenerator {
    /**
     * Log tag, kept within the 23-character limit that Log.isLoggable applies to tags.
     */
    private static final String LOGTAG = "WidgetRemoteViewGenerat";

    /**
     * Returns a fresh view tree inflated from widget_layout on every call, so any slot not filled
     * below keeps the layout's own defaults rather than a previous app's icon.
     */
    public static RemoteViews generateWidgetRemoteViews(Context context) {


        Log.d(LOGTAG, "Generate Remote views called.");
        int numberOfAppHangers = AppHangerSharedPreferences.getAppProperties(context).getNumberOfAppHangers();
        RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                R.layout.widget_layout);
        List<AppsToBeDisplayed> appsForHome = new GetOnTimeApps().getAppsOnCurrentTime(context);

        // Sizes both arrays; the loop below writes one entry per app from GetOnTimeApps in list
        // order, so entry i feeds slot i+1.
        String[] appNames=new String[numberOfAppHangers];
        String[] packageNames=new String[numberOfAppHangers];
        Drawable icon_app1,icon_app2,icon_app3,icon_app4,icon_app5;
        boolean isAppInstalled1=false, isAppInstalled2 = false, isAppInstalled3 = false, isAppInstalled4 = false, isAppInstalled5 = false;
        int index=0;

        for (AppsToBeDisplayed app:appsForHome)
        {
            appNames[index]=app.getAppName();
            packageNames[index] = app.getPackageName();
            index++;
        }

        PackageManager packageManager = context.getPackageManager();

        // Each lookup is separate so one uninstalled package blanks only its own slot;
        // NameNotFoundException leaves the flag false and the icon null, which the checks below
        // rely on to skip that slot.
        try {
            icon_app1 = packageManager.getApplicationIcon(packageNames[0]);
            isAppInstalled1=true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled1=false;
            icon_app1=null;
        }

        try {
            icon_app2 = packageManager.getApplicationIcon(packageNames[1]);
            isAppInstalled2=true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled2=false;
            icon_app2=null;
        }

        try {
            icon_app3 = packageManager.getApplicationIcon(packageNames[2]);
            isAppInstalled3=true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled3=false;
            icon_app3=null;
        }

        try {
            icon_app4 = packageManager.getApplicationIcon(packageNames[3]);
            isAppInstalled4=true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled4=false;
            icon_app4=null;
        }

        try {
            icon_app5 = packageManager.getApplicationIcon(packageNames[4]);
            isAppInstalled5=true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled5=false;
            icon_app5=null;
        }


        // Icon and name are set together, and only for resolved packages, so getBitmapFromDrawable
        // never receives the null icon of a failed lookup.
        if(isAppInstalled1 == true) {
            remoteView.setImageViewBitmap(R.id.icon1, getBitmapFromDrawable(icon_app1));
            remoteView.setTextViewText(R.id.App1Name, appNames[0]);
        }

        if(isAppInstalled2 == true) {
            remoteView.setImageViewBitmap(R.id.icon2, getBitmapFromDrawable(icon_app2));
            remoteView.setTextViewText(R.id.App2Name, appNames[1]);
        }

        if(isAppInstalled3 == true) {
            remoteView.setImageViewBitmap(R.id.icon3, getBitmapFromDrawable(icon_app3));
            remoteView.setTextViewText(R.id.App3Name, appNames[2]);
        }

        if(isAppInstalled4 == true) {
            remoteView.setImageViewBitmap(R.id.icon4, getBitmapFromDrawable(icon_app4));
            remoteView.setTextViewText(R.id.App4Name, appNames[3]);
        }

        if(isAppInstalled5 == true) {
            remoteView.setImageViewBitmap(R.id.icon5, getBitmapFromDrawable(icon_app5));
            remoteView.setTextViewText(R.id.App5Name, appNames[4]);
        }

        // All five PendingIntents use request code 0; they stay distinct because each targets a
        // different activity class, and FLAG_UPDATE_CURRENT swaps the new package extra into an
        // existing one on each rebuild. Click handlers are bound even for slots whose package did
        // not resolve.
        Intent intent = new Intent(context, AI1.class);
        intent.putExtra("iconData",packageNames[0]);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.icon1, pendingIntent);
        Intent intent2 = new Intent(context, AI2.class);
        intent2.putExtra("iconData",packageNames[1]);
        PendingIntent pendingIntent2 = PendingIntent.getActivity(
                context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.icon2, pendingIntent2);

        Intent intent3 = new Intent(context, AI3.class);
        intent3.putExtra("iconData",packageNames[2]);
        PendingIntent pendingIntent3 = PendingIntent.getActivity(
                context, 0, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.icon3, pendingIntent3);

        Intent intent4 = new Intent(context, AI4.class);
        intent4.putExtra("iconData",packageNames[3]);
        PendingIntent pendingIntent4 = PendingIntent.getActivity(
                context, 0, intent4, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.icon4, pendingIntent4);

        Intent intent5 = new Intent(context, AI5.class);
        intent5.putExtra("iconData",packageNames[4]);
        PendingIntent pendingIntent5 = PendingIntent.getActivity(
                context, 0, intent5, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.icon5, pendingIntent5);
        return remoteView;
    }

    /**
     * Draws the drawable into a new ARGB_8888 bitmap of its intrinsic size; setting bounds to the
     * full canvas makes it fill the bitmap rather than draw at its current bounds. Example: a
     * 96x96 icon yields a 96x96 bitmap.
     */
    @NonNull
    private static Bitmap getBitmapFromDrawable(@NonNull Drawable drawable) {
        final Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }
}
