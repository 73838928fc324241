/*
 * Checks, under Robolectric with LauncherWidgets installed as a shadow, which five apps the
 * home-screen widget shows and when it redraws. Each test first fixes the local clock with
 * localTime, may store Wi-Fi sets or switches through WiFiDB and change the network through Phone,
 * and then reads app names. Names are read either from a widget created through the shadow
 * AppWidgetManager (placeWidget) or straight from GetOnTimeApps (shown). setUp runs the home
 * screen once so the default slot apps exist before any test reads them. restoreZone puts back the
 * zone saved when the instance was built, so the shifted clock does not leak into later tests.
 */
package com.jalriro.apphanger.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jalriro.apphanger.LauncherWidgets;
import com.jalriro.apphanger.Phone;
import com.jalriro.apphanger.appCommons.ChuttiNames;
import com.jalriro.apphanger.appCommons.WifiAppSetToAppsToBeDisplayed;
import com.jalriro.apphanger.favappsDB.MainManageFavApp;
import com.jalriro.apphanger.heartDB.TimeDBAppHangerDataSource;
import com.jalriro.apphanger.heartDB.TimeDBRow;
import com.jalriro.apphanger.home.HomeScreen;
import com.jalriro.apphanger.time.Time;
import com.jalriro.apphanger.wifi.WiFiDB;
import com.jalriro.apphanger.wifi.WifiSetDBObject;
import com.jalriro.apphanger.widget.interfaces.AI1;
import com.jalriro.apphanger.widget.interfaces.AI2;
import com.jalriro.apphanger.widget.interfaces.AI3;
import com.jalriro.apphanger.widget.interfaces.AI4;
import com.jalriro.apphanger.widget.interfaces.AI5;
import com.jalriro.autoappwidget.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LauncherWidgets.class)
public class WidgetTest {

	/**
	 * Expected at 8:00, which reads the slot stored as "07:30";
	 * aSlotWhoseAppIsGoneKeepsTheWidgetsDefault edits that row and sees the 8:00 widget change.
	 */
	private static final String SLOT_0730 = "App Hanger | WhatsApp | Chrome | App Hanger | App Hanger";

	/**
	 * Read when JUnit builds the instance for a test, before any localTime call replaces the
	 * default zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private Application app;
	private ShadowAppWidgetManager launcher;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Phone.setUp();
		// Installed before the home screen's first run, so WhatsApp is on the phone when the
		// default slots are stored and drawn.
		Phone.installApp("com.whatsapp", "WhatsApp");
		// The home screen's first run stores the default apps of the six slots.
		Robolectric.buildActivity(HomeScreen.class).setup();
		// Mobile data starts off, so the "Cellular-Data" set stays out until a test turns it on.
		Phone.network(ConnectivityManager.TYPE_MOBILE, false);
		launcher = shadowOf(AppWidgetManager.getInstance(app));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Puts the phone in the time zone whose clock now reads hour:minute. */
	private static void localTime(int hour, int minute) {
		long dayMillis = 24 * 60 * 60 * 1000L;
		// Adds the zone offset that moves the current UTC time of day to hour:minute. The
		// difference lies between minus one day and plus one day, and adding two days keeps it
		// non-negative before the remainder. Example: UTC reads 20:00 and 08:00 is wanted, so 8h -
		// 20h + 48h = 36h, and 36h mod 24h = 12h.
		long offset = ((hour * 60 + minute) * 60 * 1000L - new Date().getTime() % dayMillis + 2 * dayMillis) % dayMillis;
		// Offsets of 12 hours or more are taken back a day, so the zone stays within -12h..+12h.
		// The 12h from the example becomes -12h, and 20:00 - 12h reads 08:00.
		if (offset >= dayMillis / 2)
			offset -= dayMillis;
		// SimpleTimeZone without daylight rules keeps the offset fixed. The cast is exact because
		// at most 12h, that is 43,200,000 ms, is far below the int limit.
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "Phone"));
	}

	private String placeWidget() {
		// createWidget runs MyWidgetProvider's update for the new id, so the view read back
		// already holds the apps for the clock set by localTime.
		int id = launcher.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		return Phone.texts(launcher.getViewFor(id), Phone.WIDGET_NAMES);
	}

	private static WifiSetDBObject set(String name, String... appNames) {
		WifiSetDBObject set = new WifiSetDBObject();
		set.setWifiName(name);
		// A LinkedHashMap keeps the apps in the order given, which is the order the shown names
		// follow.
		set.setApps(new LinkedHashMap<String, String>());
		for (String appName : appNames)
			set.getApps().put(appName, "com.android." + appName.toLowerCase());
		return set;
	}

	private String shown() {
		StringBuilder names = new StringBuilder();
		// Asks for the current apps without any widget, joining names with " | " in the same form
		// Phone.texts gives for a widget.
		for (AppsToBeDisplayed shown : new GetOnTimeApps().getAppsOnCurrentTime(app))
			names.append(names.length() == 0 ? "" : " | ").append(shown.getAppName());
		return names.toString();
	}

	@Test
	public void aPlacedWidgetShowsTheAppsOfTheCurrentSlot() {
		localTime(8, 0);

		assertEquals(SLOT_0730, placeWidget());
		localTime(23, 59);
		// A second widget placed later in the day shows the later slot's apps.
		assertEquals("Clock | WhatsApp | App Hanger | YouTube | App Hanger", placeWidget());
	}

	@Test
	public void weekendSetsWinOnSaturdayAndSundayWhileTheSwitchIsOn() {
		localTime(8, 0);
		WiFiDB.setAppSet(app, set(ChuttiNames.getHomeapps(), "Clock", "Chrome"));
		WiFiDB.setAppSet(app, set(ChuttiNames.getOutsideapps(), "Gmail"));
		// Read after localTime, so this is the weekday in the shifted zone, which can differ from
		// the UTC day.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		boolean weekend = day == Calendar.SATURDAY || day == Calendar.SUNDAY;
		// While the weekend switch is off, both stored sets are ignored and the slot decides.
		assertEquals(SLOT_0730, shown());

		WiFiDB.setIsWeekendEnabled(app, true);
		// On a weekend with no Wi-Fi and mobile data off, the outside set is shown; on weekdays
		// the switch changes nothing.
		assertEquals(weekend ? "Gmail" : SLOT_0730, shown());
		Phone.connectWifi("AnyNet");
		// Any connected Wi-Fi, whatever its name, swaps the weekend outside set for the home set.
		assertEquals(weekend ? "Clock | Chrome" : SLOT_0730, shown());
	}

	@Test
	public void aDedicatedWifiOrCellularDataSetWinsOverTheSlot() {
		localTime(8, 0);
		// Set names carry the double quotes that Wifi.getConnectedWifi returns, as WifiRulesTest
		// shows with "\"HomeNet\"".
		WiFiDB.setAppSet(app, set("\"CafeNet\"", "Chrome", "Gmail"));
		WiFiDB.setAppSet(app, set("\"Cellular-Data\"", "YouTube"));
		WiFiDB.setWifiList(app, new ArrayList<String>(Arrays.asList("\"CafeNet\"", "\"Cellular-Data\"")));
		// With no Wi-Fi and mobile data still off, neither set applies yet.
		assertEquals(SLOT_0730, shown());

		Phone.network(ConnectivityManager.TYPE_MOBILE, true);
		assertEquals("YouTube", shown());
		Phone.connectWifi("CafeNet");
		// A connected Wi-Fi with its own set wins over the cellular set.
		assertEquals("Chrome | Gmail", shown());
		Phone.connectWifi("OtherNet");
		// A Wi-Fi that has no set of its own gives way to the cellular set again.
		assertEquals("YouTube", shown());
	}

	@Test
	public void homeAndWorkSetsShowOnlyInTheirTravelSlots() {
		WiFiDB.setHomeWifi(app, "\"HomeNet\"");
		WiFiDB.setAppSet(app, set("\"HomeNet\"", "YouTube"));
		WiFiDB.setWorkWifi(app, "\"WorkNet\"");
		WiFiDB.setAppSet(app, set("\"WorkNet\"", "Gmail"));
		Phone.connectWifi("HomeNet");

		localTime(17, 30);
		// At home, the home set replaces the 17:30 slot.
		assertEquals("YouTube", shown());
		localTime(8, 0);
		// The home set does not touch the 8:00 slot.
		assertEquals(SLOT_0730, shown());

		Phone.connectWifi("WorkNet");
		// At work, the work set replaces the 8:00 slot.
		assertEquals("Gmail", shown());
		localTime(17, 30);
		// The work set does not touch the 17:30 slot.
		assertEquals("App Hanger | WhatsApp | Chrome | YouTube | App Hanger", shown());
	}

	@Test
	public void theAlarmRefreshesEveryWidgetUntilTheLastIsRemoved() {
		localTime(8, 0);
		int id = launcher.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm refresh = alarms.peekNextScheduledAlarm();
		// Placing a widget schedules a refresh repeating every 60,000 ms, one minute, aimed at
		// MyWidgetBroadCastReceiver.
		assertEquals(60000, refresh.interval);
		assertEquals(MyWidgetBroadCastReceiver.class.getName(),
				shadowOf(refresh.operation).getSavedIntent().getComponent().getClassName());

		localTime(23, 0);
		alarms.fireAlarm(refresh);
		// The receiver's work is posted to the main looper, so it must be idled before the redrawn
		// view is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Clock | WhatsApp | App Hanger | YouTube | App Hanger",
				Phone.texts(launcher.getViewFor(id), Phone.WIDGET_NAMES));

		new MyWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
		// The enabled broadcast schedules the refresh again.
		assertTrue(alarms.getScheduledAlarms().size() > 0);
		new MyWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		// The disabled broadcast, sent when the last widget goes, cancels every scheduled alarm.
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	@Test
	public void savingASlotUpdatesThePlacedWidget() {
		localTime(8, 0);
		int id = launcher.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		ListView rows = (ListView) home.findViewById(R.id.HomeListViewId);
		// Row 1 is the slot the 8:00 widget shows, since saving it changes that widget.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		MainManageFavApp editor = Robolectric.buildActivity(MainManageFavApp.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// Chrome was already in this slot, so this tap removes it; the three apps that follow
		// appear in tap order.
		Phone.tapApp(editor, "Chrome");
		Phone.tapApp(editor, "Gmail");
		Phone.tapApp(editor, "Clock");
		Phone.tapApp(editor, "YouTube");
		shadowOf(editor).clickMenuItem(R.id.action_save);
		// The saved slot reaches the widget through posted work, hence the idle before reading.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("App Hanger | WhatsApp | Gmail | Clock | YouTube", Phone.texts(launcher.getViewFor(id), Phone.WIDGET_NAMES));
	}

	@Test
	public void tappingASlotOpensItsAppAndAnAppWithoutLauncherOnlyCloses() {
		localTime(8, 0);
		int id = launcher.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		View widget = launcher.getViewFor(id);
		// The three arrays line up by index: icon i starts activity AI(i+1) with the package of
		// place i in "iconData", and App Hanger's places carry "com.jalriro.autoappwidget".
		int[] icons = { R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4, R.id.icon5 };
		Class<?>[] targets = { AI1.class, AI2.class, AI3.class, AI4.class, AI5.class };
		String[] packages = { "com.jalriro.autoappwidget", "com.whatsapp", "com.android.chrome",
				"com.jalriro.autoappwidget", "com.jalriro.autoappwidget" };
		for (int i = 0; i < icons.length; i++) {
			widget.findViewById(icons[i]).performClick();
			Intent tap = shadowOf(app).getNextStartedActivity();
			assertEquals(targets[i].getName(), tap.getComponent().getClassName());
			assertEquals(packages[i], tap.getStringExtra("iconData"));
		}

		widget.findViewById(R.id.icon3).performClick();
		AI3 opener = Robolectric.buildActivity(AI3.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("com.android.chrome", shadowOf(opener).getNextStartedActivity().getComponent().getPackageName());
		// AI3 starts Chrome's launch intent and finishes at once, leaving no screen of its own.
		assertTrue(opener.isFinishing());

		// This package is known but has no launcher activity, so AI1 has nothing to start and only
		// finishes.
		shadowOf(app.getPackageManager()).addPackage("com.example.nolauncher");
		AI1 closer = Robolectric.buildActivity(AI1.class, new Intent(app, AI1.class)
				.putExtra("iconData", "com.example.nolauncher")).setup().get();
		assertNull(shadowOf(closer).getNextStartedActivity());
		assertTrue(closer.isFinishing());
	}

	@Test
	public void setsAndSlotsGiveTheirAppsInOrderUpToTheHangerCount() {
		WifiSetDBObject six = set("\"CafeNet\"", "Chrome", "Gmail", "Clock", "YouTube", "WhatsApp", "Maps");
		StringBuilder names = new StringBuilder();
		// A set of six gives its first five in insertion order, so "Maps", the sixth, is dropped.
		for (AppsToBeDisplayed shown : WifiAppSetToAppsToBeDisplayed.convert(six, 5))
			names.append(shown.getAppName()).append(' ');
		assertEquals("Chrome Gmail Clock YouTube WhatsApp ", names.toString());

		TimeDBAppHangerDataSource source = new TimeDBAppHangerDataSource(app);
		source.open();
		for (int i = 0; i < 7; i++)
			source.createRow("com.android.chrome", "Chrome", "12:00");
		source.close();
		// Seven rows stored for 12:00 still give five apps, the hanger count.
		assertEquals(5, new GetOnTimeApps().getAppsOnGivenTime(app, new Time(12, 0)).size());
	}

	@Test
	public void aSlotWhoseAppIsGoneKeepsTheWidgetsDefault() {
		localTime(8, 0);
		TimeDBAppHangerDataSource source = new TimeDBAppHangerDataSource(app);
		source.open();
		// Removes Chrome from the 8:00 slot and adds a row for a package that is not installed.
		for (TimeDBRow row : source.getAllRows())
			if (row.getTimestamp().equals("07:30") && row.getAppName().equals("Chrome"))
				source.deleteRow(row);
		source.createRow("com.example.gone", "Gone", "07:30");
		source.close();

		// Chrome's place falls back to App Hanger, and the row whose package is gone is drawn as
		// "-".
		assertEquals("App Hanger | WhatsApp | App Hanger | App Hanger | -", placeWidget());
	}
}
