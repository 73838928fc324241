/*
 * Robolectric tests for each item of the home screen's options menu: help, rate, weekend, buy and
 * Wi-Fi. Each test builds the activity once through a kept controller, so it can pause and resume
 * it later. Purchases come from IabHelper's recorded list, which a test can set before resuming
 * the screen; after every test no purchase IDs are recorded, so a premium version bought in one
 * test does not carry into the next.
 */
package com.jalriro.apphanger.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.jalriro.apphanger.Phone;
import com.jalriro.apphanger.chutti.ChuttiScreen;
import com.jalriro.apphanger.trivialdrivesample.util.IabHelper;
import com.jalriro.apphanger.wifi.WiFiScreen;
import com.jalriro.autoappwidget.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

	private Application app;
	/**
	 * Kept so that a test can drive the lifecycle after setup, as the premium test does.
	 */
	private ActivityController<HomeScreen> controller;
	private HomeScreen home;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Phone.setUp();
		controller = Robolectric.buildActivity(HomeScreen.class).setup();
		home = controller.get();
	}

	@After
	public void noPurchases() {
		// Passes no purchase IDs, so the next test starts without premium.
		IabHelper.setRecordedPurchases();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void helpShowsWhatTheAppIs() {
		shadowOf(home).clickMenuItem(R.id.action_help);

		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("App Hanger", shadowOf(help).getTitle());
		assertTrue(message(help).startsWith("This app is a widget that displays other apps"));
	}

	@Test
	public void rateOpensTheMarketPageOrSaysThereIsNoMarketApp() {
		// Activity checking is off at first, so the market intent is recorded even though no app
		// handles it, and its data URI can be checked.
		shadowOf(home).clickMenuItem(R.id.action_rate);
		assertEquals("market://details?id=com.jalriro.autoappwidget",
				shadowOf(home).getNextStartedActivity().getDataString());

		// With checking on, the unresolved market intent fails inside the app, which reports this
		// with a toast.
		shadowOf(app).checkActivities(true);
		shadowOf(home).clickMenuItem(R.id.action_rate);
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weekendOpensTheWeekendScreen() {
		shadowOf(home).clickMenuItem(R.id.action_weekend);

		assertEquals(ChuttiScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void buyingThroughTheStoreFailsWhileUnpaid() {
		// Without a recorded purchase, the store flow fails and reports the failure with a toast.
		shadowOf(home).clickMenuItem(R.id.action_buy);

		assertEquals("Error purchasing.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wifiOffersPremiumUntilItIsBought() {
		Phone.rememberWifi("\"HomeNet\"");
		shadowOf(home).clickMenuItem(R.id.action_wifi);

		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Buy Premium", shadowOf(offer).getTitle());
		// While unpaid, the Wi-Fi item only offers premium and starts no screen.
		assertNull(shadowOf(home).getNextStartedActivity());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work queued by the tap, after which the failure toast
		// exists.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Error purchasing.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void premiumOpensTheWifiScreenWhenWifiIsOnAndAsksForWifiWhenItIsOff() {
		IabHelper.setRecordedPurchases("full_version");
		// Pausing and resuming makes the screen pick up the purchase recorded just before.
		controller.pause().resume();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

		wifi.setWifiEnabled(true);
		shadowOf(home).clickMenuItem(R.id.action_wifi);
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(WiFiScreen.class.getName(), opened.getComponent().getClassName());

		// With premium bought and Wi-Fi off, the item asks for Wi-Fi to be enabled instead of
		// opening the Wi-Fi screen.
		wifi.setWifiEnabled(false);
		shadowOf(home).clickMenuItem(R.id.action_wifi);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enable WiFi", shadowOf(ask).getTitle());
		assertEquals(View.VISIBLE, ask.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		// Buying while premium is already owned only thanks the user.
		shadowOf(home).clickMenuItem(R.id.action_buy);
		assertEquals("You already own premium version. Thank you.", ShadowToast.getTextOfLatestToast());
	}
}
