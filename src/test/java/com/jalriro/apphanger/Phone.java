package com.jalriro.apphanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.autoappwidget.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The phone's part for tests and the start: installs launchable apps the way a user would have
 * them. A real phone has an icon for every app, Robolectric only for those it is given.
 */
public class Phone {

	public static final int[] ROW_NAMES = { R.id.icon1name, R.id.icon2name, R.id.icon3name, R.id.icon4name, R.id.icon5name };
	public static final int[] HEADER_NAMES = { R.id.t1name, R.id.t2name, R.id.t3name, R.id.t4name, R.id.t5name };
	public static final int[] WIDGET_NAMES = { R.id.App1Name, R.id.App2Name, R.id.App3Name, R.id.App4Name, R.id.App5Name };

	/**
	 * Gives App Hanger its launcher icon and installs Clock, Chrome, YouTube and Gmail; call before
	 * the app runs.
	 */
	public static void setUp() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).setApplicationIcon("com.jalriro.autoappwidget",
				RuntimeEnvironment.getApplication().getDrawable(R.drawable.ic_launcher));
		installApp("com.android.deskclock", "Clock");
		installApp("com.android.chrome", "Chrome");
		installApp("com.google.android.youtube", "YouTube");
		installApp("com.google.android.gm", "Gmail");
	}

	public static void installApp(String packageName, CharSequence label) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = packageName;
		packageInfo.applicationInfo = new ApplicationInfo();
		packageInfo.applicationInfo.packageName = packageName;
		packageInfo.applicationInfo.nonLocalizedLabel = label;
		shadowOf(pm).installPackage(packageInfo);
		ShapeDrawable icon = new ShapeDrawable(new OvalShape());
		icon.setIntrinsicWidth(48);
		icon.setIntrinsicHeight(48);
		icon.getPaint().setColor(Color.HSVToColor(new float[] { Math.abs(label.hashCode()) % 360, 0.7f, 0.8f }));
		shadowOf(pm).setApplicationIcon(packageName, icon);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		shadowOf(pm).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(main, launcher);
	}

	/** Turns Wi-Fi on with these networks remembered, each given as its quoted SSID. */
	public static void rememberWifi(String... ssids) {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		for (String ssid : ssids) {
			WifiConfiguration network = new WifiConfiguration();
			network.SSID = ssid;
			wifi.addNetwork(network);
		}
	}

	/** Connects the phone to the Wi-Fi network with this unquoted name. */
	public static void connectWifi(String name) {
		Context phone = RuntimeEnvironment.getApplication();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(name);
		shadowOf((WifiManager) phone.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		network(ConnectivityManager.TYPE_WIFI, true);
	}

	/** Sets whether the network of this ConnectivityManager type is connected. */
	public static void network(int type, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
				connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, type, 0, true,
				connected ? State.CONNECTED : State.DISCONNECTED));
	}

	/**
	 * Taps the app with this name in an app picker's list; returns whether its box is checked
	 * afterwards.
	 */
	public static boolean tapApp(Activity picker, String appName) {
		ListView list = (ListView) picker.findViewById(R.id.FavAppList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, R.id.favAppName).equals(appName)) {
				list.performItemClick(row, i, i);
				return ((CheckBox) row.findViewById(R.id.favAppCheckBox)).isChecked();
			}
		}
		throw new AssertionError("not listed: " + appName);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The texts of the given views, joined with " | ". */
	public static String texts(View view, int[] ids) {
		StringBuilder shown = new StringBuilder();
		for (int id : ids)
			shown.append(shown.length() == 0 ? "" : " | ").append(text(view, id));
		return shown.toString();
	}
}
