package com.jalriro.apphanger;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.TextView;

import com.jalriro.autoappwidget.R;

import org.robolectric.RuntimeEnvironment;

/**
 * The phone's part for tests and the start: installs launchable apps the way a user would have
 * them. A real phone has an icon for every app, Robolectric only for those it is given.
 */
public class Phone {

	public static final int[] ROW_NAMES = { R.id.icon1name, R.id.icon2name, R.id.icon3name, R.id.icon4name, R.id.icon5name };
	public static final int[] WIDGET_NAMES = { R.id.App1Name, R.id.App2Name, R.id.App3Name, R.id.App4Name, R.id.App5Name };

	/** Gives App Hanger its launcher icon; call before the app runs. */
	public static void setUp() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).setApplicationIcon("com.jalriro.autoappwidget",
				RuntimeEnvironment.getApplication().getDrawable(R.drawable.ic_launcher));
	}

	public static void installApp(String packageName, String label) {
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
