package com.jalriro.apphanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalriro.apphanger.widget.MyWidgetProvider;
import com.jalriro.autoappwidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.FileOutputStream;

/**
 * Starts App Hanger the way the phone does, with Robolectric as the phone: the launcher entry of
 * the manifest opens the home screen, whose rows are printed and saved as target/app-start.png,
 * then the widget is placed and its five names are printed. Run it with the README's start
 * command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application phone = RuntimeEnvironment.getApplication();
		Phone.setUp();

		Intent launch = phone.getPackageManager().getLaunchIntentForPackage(phone.getPackageName());
		Class<? extends Activity> launcherActivity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcherActivity, launch).setup().get();

		System.out.println("== " + home.getTitle() + " (" + launcherActivity.getSimpleName() + ")");
		ListView rows = (ListView) home.findViewById(R.id.HomeListViewId);
		ListAdapter adapter = rows.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, rows);
			System.out.println(Phone.text(row, R.id.timeshow) + "  " + Phone.texts(row, Phone.ROW_NAMES));
		}

		View screen = home.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/app-start.png");

		ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(phone));
		int widgetId = launcher.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		System.out.println("== Widget: " + Phone.texts(launcher.getViewFor(widgetId), Phone.WIDGET_NAMES));
	}
}
