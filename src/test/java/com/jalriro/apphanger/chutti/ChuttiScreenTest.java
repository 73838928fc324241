/*
 * Robolectric tests for the weekend screen, which lists two app sets, one named Home-Apps and one
 * named Outside-Apps, above a switch for the weekend option. Each test installs the sample apps
 * first and builds a fresh screen wherever it needs to read the stored state again. Tapping a row
 * is expected to finish the screen and start the set picker, and a save or back press in the
 * picker returns to the weekend screen.
 */
package com.jalriro.apphanger.chutti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.Switch;

import com.jalriro.apphanger.Phone;
import com.jalriro.apphanger.appCommons.ChuttiNames;
import com.jalriro.apphanger.wifi.WiFiDB;
import com.jalriro.apphanger.wifi.WiFiManageFavApp;
import com.jalriro.autoappwidget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChuttiScreenTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Installs the launchable apps that the picker lists, which must happen before any screen
		// is built.
		Phone.setUp();
	}

	private static ChuttiScreen start() {
		return Robolectric.buildActivity(ChuttiScreen.class).setup().get();
	}

	/**
	 * Reads the list's laid-out children, so position must be a row that is currently shown.
	 */
	private static String row(ChuttiScreen screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.holidayWifiset);
		return Phone.text(list.getChildAt(position), R.id.texttimeshow) + " "
				+ Phone.texts(list.getChildAt(position), Phone.ROW_NAMES);
	}

	/** Taps the row at position and opens the set picker that it starts. */
	private static WiFiManageFavApp openRow(ChuttiScreen screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.holidayWifiset);
		list.performItemClick(list.getChildAt(position), position, position);
		// The weekend screen is expected to close itself once it hands over to the picker.
		assertTrue(screen.isFinishing());
		Intent picker = shadowOf(screen).getNextStartedActivity();
		assertEquals(WiFiManageFavApp.class.getName(), picker.getComponent().getClassName());
		return Robolectric.buildActivity(WiFiManageFavApp.class, picker).setup().get();
	}

	@Test
	public void theSwitchShowsAndSavesTheWeekendFlag() {
		Switch weekend = (Switch) start().findViewById(R.id.togglebutton);
		// The weekend flag starts off in a fresh application.
		assertTrue(!weekend.isChecked());

		weekend.performClick();
		assertTrue(WiFiDB.isWeekendEnabled(app));
		// A newly built screen reads the stored flag, so the switch state survives a restart of
		// the screen.
		assertTrue(((Switch) start().findViewById(R.id.togglebutton)).isChecked());
		weekend.performClick();
		assertTrue(!WiFiDB.isWeekendEnabled(app));
	}

	@Test
	public void bothWeekendSetsAreChosenInThePickerAndShownInTheirRows() {
		ChuttiScreen screen = start();
		// An empty set shows "-" in each of its five name positions.
		assertEquals("Home-Apps - | - | - | - | -", row(screen, 0));
		assertEquals("Outside-Apps - | - | - | - | -", row(screen, 1));

		WiFiManageFavApp picker = openRow(screen, 1);
		// Five taps fill the set, and the row afterwards lists the apps in the order they were
		// tapped.
		for (String name : new String[] { "Chrome", "Gmail", "Clock", "YouTube", "App Hanger" })
			Phone.tapApp(picker, name);
		shadowOf(picker).clickMenuItem(R.id.action_save);
		assertEquals(ChuttiScreen.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());

		ChuttiScreen back = start();
		// Saving the outside set leaves the home set untouched.
		assertEquals("Home-Apps - | - | - | - | -", row(back, 0));
		assertEquals("Outside-Apps Chrome | Gmail | Clock | YouTube | App Hanger", row(back, 1));

		WiFiManageFavApp home = openRow(back, 0);
		// The home row passes the home set's name to the picker in the "wifiName" extra.
		assertEquals(ChuttiNames.getHomeapps(), home.getIntent().getStringExtra("wifiName"));
		// Back with no changes only reports that with a toast and returns to the weekend screen.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("No changes made.", ShadowToast.getTextOfLatestToast());
		assertEquals(ChuttiScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpExplainsTheWeekendOption() {
		start().findViewById(R.id.chuttiHelpButton).performClick();

		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Weekend Option", shadowOf(help).getTitle());
		assertTrue(shadowOf(help).getMessage().toString().startsWith("On weekends, apps can be configured"));
	}
}
