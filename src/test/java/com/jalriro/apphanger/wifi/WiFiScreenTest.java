/*
 * Checks the Wi-Fi screen, where home, work and dedicated networks are chosen from dialogs and
 * deleted. offered clicks a button and returns the names its dialog lists; choose then clicks one
 * of them. setUp remembers three networks and runs the home screen once, because choosing home or
 * work Wi-Fi copies apps from the slots that first run stores. WiFiDB is read directly to see what
 * each action stored, and start opens the screen again to see what it shows from the store.
 */
package com.jalriro.apphanger.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.apphanger.Phone;
import com.jalriro.apphanger.appCommons.ChuttiNames;
import com.jalriro.apphanger.home.HomeScreen;
import com.jalriro.autoappwidget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WiFiScreenTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Phone.setUp();
		// Names are given with quotes, the form the screen lists and stores.
		Phone.rememberWifi("\"HomeNet\"", "\"WorkNet\"", "\"CafeNet\"");
		// The home screen's first run stores the slots whose apps the home and work sets take.
		Robolectric.buildActivity(HomeScreen.class).setup();
	}

	private static WiFiScreen start() {
		return Robolectric.buildActivity(WiFiScreen.class).setup().get();
	}

	/** Clicks the button and returns the names that the dialog it opens offers. */
	private static List<String> offered(WiFiScreen screen, int button) {
		screen.findViewById(button).performClick();
		// Each click opens a new dialog, so the latest one belongs to this button.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++)
			names.add((String) dialog.getListView().getAdapter().getItem(i));
		return names;
	}

	private static void choose(int position) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
	}

	private static WifiSetDBObject set(Application app, String name) throws Exception {
		return WiFiDB.getAppSet(app, name);
	}

	@Test
	public void homeAndWorkWifiTakeTheirSlotsAppsAndCanBeDeleted() throws Exception {
		WiFiScreen screen = start();
		assertEquals(View.GONE, screen.findViewById(R.id.DeleteHomeWifi).getVisibility());

		// Home is offered every remembered network, with "Cellular-Data" added last.
		assertEquals(Arrays.asList("\"HomeNet\"", "\"WorkNet\"", "\"CafeNet\"", "\"Cellular-Data\""),
				offered(screen, R.id.SetHomeWifi));
		choose(0);
		assertEquals("\"HomeNet\"", WiFiDB.getHomeWifi(app));
		// Choosing home copies the apps of its slot into a set named after the network.
		assertEquals("[App Hanger, YouTube]", set(app, "\"HomeNet\"").getApps().keySet().toString());
		assertEquals("\"HomeNet\"", ((TextView) screen.findViewById(R.id.homeWifiName)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.DeleteHomeWifi).getVisibility());

		// The network just taken for home is no longer offered for work.
		assertEquals(Arrays.asList("\"WorkNet\"", "\"CafeNet\"", "\"Cellular-Data\""), offered(screen, R.id.SetWorkWifi));
		choose(0);
		assertEquals("\"WorkNet\"", WiFiDB.getWorkWifi(app));
		// The work set is filled from a different slot than the home set.
		assertEquals("[App Hanger, Gmail]", set(app, "\"WorkNet\"").getApps().keySet().toString());

		WiFiScreen reopened = start();
		assertEquals("\"WorkNet\"", ((TextView) reopened.findViewById(R.id.workWifiName)).getText().toString());
		// A reopened screen reads the stored choice back and relabels the button.
		assertEquals("Change Office Wi-Fi", ((Button) reopened.findViewById(R.id.SetWorkWifi)).getText().toString());

		reopened.findViewById(R.id.DeleteHomeWifi).performClick();
		assertNull(WiFiDB.getHomeWifi(app));
		// Deleting home removes both the stored name and the set under that name.
		assertNull(set(app, "\"HomeNet\""));
		assertEquals(View.GONE, reopened.findViewById(R.id.homeWifiName).getVisibility());
		assertEquals("Set Home Wi-Fi", ((Button) reopened.findViewById(R.id.SetHomeWifi)).getText().toString());
		reopened.findViewById(R.id.DeleteWorkWifi).performClick();
		assertNull(WiFiDB.getWorkWifi(app));
	}

	@Test
	public void aDedicatedWifiIsChosenFromTheUnusedNetworksAndOpensThePicker() {
		WiFiDB.setHomeWifi(app, "\"HomeNet\"");
		WiFiDB.setWifiList(app, new ArrayList<String>(Arrays.asList("\"Cellular-Data\"")));
		WiFiScreen screen = start();

		// Home's network and every name already in the list, here "Cellular-Data", are left out of
		// the dedicated dialog.
		assertEquals(Arrays.asList("\"WorkNet\"", "\"CafeNet\""), offered(screen, R.id.SetDedicatedWifi));
		// Item 1 of the offered list is CafeNet.
		choose(1);

		Intent picker = shadowOf(screen).getNextStartedActivity();
		assertEquals(WiFiManageFavApp.class.getName(), picker.getComponent().getClassName());
		// The picker learns which network it fills from the "wifiName" extra.
		assertEquals("\"CafeNet\"", picker.getStringExtra("wifiName"));
	}

	@Test
	public void dedicatedSetsAreListedWithTheirAppsAndCanBeOpenedOrDeleted() throws Exception {
		WifiSetDBObject cafe = new WifiSetDBObject();
		cafe.setWifiName("\"CafeNet\"");
		LinkedHashMap<String, String> apps = new LinkedHashMap<String, String>();
		apps.put("Chrome", "com.android.chrome");
		apps.put("Clock", "com.android.deskclock");
		apps.put("YouTube", "com.google.android.youtube");
		cafe.setApps(apps);
		WiFiDB.setAppSet(app, cafe);
		WiFiDB.setWifiList(app, new ArrayList<String>(Arrays.asList(ChuttiNames.getHomeapps(), "\"CafeNet\"")));
		WiFiScreen screen = start();

		ListView list = (ListView) screen.findViewById(R.id.dedicatedWifiset);
		// The list holds two names, but only CafeNet gets a row; the home-apps entry is not
		// listed.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("\"CafeNet\"", Phone.text(row, R.id.texttimeshow));
		// A set of three is shown padded with App Hanger up to five places.
		assertEquals("Chrome | Clock | YouTube | App Hanger | App Hanger", Phone.texts(row, Phone.ROW_NAMES));
		list.performItemClick(row, 0, 0);
		assertEquals("\"CafeNet\"", shadowOf(screen).getNextStartedActivity().getStringExtra("wifiName"));

		WiFiScreen again = start();
		// Only listed dedicated sets are offered for deletion.
		assertEquals(Arrays.asList("\"CafeNet\""), offered(again, R.id.DeleteDedicatedWifi));
		choose(0);
		assertNull(set(app, "\"CafeNet\""));
		// Deleting removes both the set and its name, leaving the other list entry.
		assertEquals(Arrays.asList(ChuttiNames.getHomeapps()), WiFiDB.getWifiList(app));
		assertTrue(again.isFinishing());
		// The screen redraws by finishing and starting itself again.
		assertEquals(WiFiScreen.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		// With no dedicated set left, the delete button is hidden.
		assertEquals(View.GONE, start().findViewById(R.id.DeleteDedicatedWifi).getVisibility());
	}

	@Test
	public void eachHelpButtonExplainsItsWifi() {
		WiFiScreen screen = start();
		// The three arrays line up by index: button, dialog title and the start of its message.
		int[] buttons = { R.id.homeHelpButton, R.id.wodkHelpButton, R.id.dediHelpButton };
		String[] titles = { "Home WiFi", "Work WiFi", "Dedicated WiFi" };
		String[] starts = { "When home WiFi is set", "When work WiFi is set", "The apps configured for dedicated WiFi" };
		for (int i = 0; i < buttons.length; i++) {
			screen.findViewById(buttons[i]).performClick();
			AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(titles[i], shadowOf(help).getTitle());
			assertTrue(shadowOf(help).getMessage().toString().startsWith(starts[i]));
		}
	}
}
