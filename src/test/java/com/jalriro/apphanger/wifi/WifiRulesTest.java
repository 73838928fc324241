/*
 * Checks the rules the Wi-Fi and weekend logic rests on: what WiFiDB returns before and after each
 * setter and remover, the help dialog's text for a key it does not know, and when Wifi reports
 * remembered and connected networks. There is no setUp, so the first test sees the store as
 * Robolectric provides it for a new test, empty, and the last test calls Phone itself.
 */
package com.jalriro.apphanger.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.jalriro.apphanger.Phone;
import com.jalriro.apphanger.appCommons.AlertDilogueBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/** The rules that the Wi-Fi and weekend jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class WifiRulesTest {

	/**
	 * Built with each test instance, after Robolectric has set up the application for that test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theStoreStartsEmptyAndKeepsEachValueUnderItsOwnKey() throws Exception {
		// An empty store gives an empty list, weekend off and null for a missing name or set.
		assertEquals(new ArrayList<String>(), WiFiDB.getWifiList(app));
		assertTrue(!WiFiDB.isWeekendEnabled(app));
		assertNull(WiFiDB.getHomeWifi(app));
		assertNull(WiFiDB.getAppSet(app, "\"HomeNet\""));

		WiFiDB.setHomeWifi(app, "\"HomeNet\"");
		WiFiDB.setWorkWifi(app, "\"WorkNet\"");
		WiFiDB.setIsWeekendEnabled(app, true);
		// The list keeps the order it was given.
		WiFiDB.setWifiList(app, new ArrayList<String>(Arrays.asList("\"CafeNet\"", "Home-Apps")));
		WifiSetDBObject cafe = new WifiSetDBObject();
		cafe.setWifiName("\"CafeNet\"");
		cafe.setApps(new LinkedHashMap<String, String>());
		cafe.getApps().put("Chrome", "com.android.chrome");
		WiFiDB.setAppSet(app, cafe);

		assertEquals("\"HomeNet\"", WiFiDB.getHomeWifi(app));
		assertEquals("\"WorkNet\"", WiFiDB.getWorkWifi(app));
		assertTrue(WiFiDB.isWeekendEnabled(app));
		assertEquals(Arrays.asList("\"CafeNet\"", "Home-Apps"), WiFiDB.getWifiList(app));
		// The set read back equals the one written.
		assertEquals(cafe, WiFiDB.getAppSet(app, "\"CafeNet\""));

		WiFiDB.removeHomeWifi(app);
		WiFiDB.removeAppSet(app, "\"CafeNet\"");
		assertNull(WiFiDB.getHomeWifi(app));
		// Removing home leaves the work Wi-Fi in its own key.
		assertEquals("\"WorkNet\"", WiFiDB.getWorkWifi(app));
		assertNull(WiFiDB.getAppSet(app, "\"CafeNet\""));
	}

	@Test
	public void anUnknownHelpKeyGetsTheFallbackText() {
		// "Home" is not among the keys with a help text, so the dialog falls back.
		AlertDilogueBuilder.showAlertHelpDilogue("Home", Robolectric.setupActivity(WiFiScreen.class), "Home WiFi");

		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Unfortunately this lazy developer forgot to write this help info. Please tell him.",
				shadowOf(help).getMessage().toString());
	}

	@Test
	public void networksAreReadOnlyWhileWifiIsOnAndConnected() {
		Phone.rememberWifi("\"HomeNet\"", "\"WorkNet\"");
		assertTrue(Wifi.isEnabled(app));
		assertEquals(Arrays.asList("\"HomeNet\"", "\"WorkNet\""), Wifi.getWifiRemembered(app));
		// Remembered networks are listed, but none is connected yet.
		assertNull(Wifi.getConnectedWifi(app));

		Phone.connectWifi("HomeNet");
		assertEquals("\"HomeNet\"", Wifi.getConnectedWifi(app));

		Phone.network(ConnectivityManager.TYPE_WIFI, false);
		// With the Wi-Fi connection reported down, no network name is given.
		assertNull(Wifi.getConnectedWifi(app));
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		assertTrue(!Wifi.isEnabled(app));
		// With Wi-Fi switched off, the remembered list comes back empty although the networks are
		// still stored.
		assertEquals(new ArrayList<String>(), Wifi.getWifiRemembered(app));
	}
}
