/*
 * Checks the picker that fills a dedicated Wi-Fi set. pickerForCafe drives WiFiScreen to start the
 * picker, either through the dialog for a new set or by tapping the listed saved set. The first
 * test saves a set; the second saves one and then reopens it from the list. The picker saves only
 * once five apps are checked, keeps them in tap order, and on a full set accepts a new app only
 * after one is unchecked.
 */
package com.jalriro.apphanger.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.jalriro.apphanger.Phone;
import com.jalriro.autoappwidget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WiFiManageFavAppTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Phone.setUp();
		// Remembering CafeNet makes it the network the dedicated-Wi-Fi dialog offers.
		Phone.rememberWifi("\"CafeNet\"");
	}

	/**
	 * Opens the picker from the Wi-Fi screen: by choosing CafeNet as a new dedicated Wi-Fi, or by
	 * tapping its listed set once it is saved.
	 */
	private static WiFiManageFavApp pickerForCafe(boolean saved) {
		WiFiScreen screen = Robolectric.buildActivity(WiFiScreen.class).setup().get();
		if (saved) {
			ListView sets = (ListView) screen.findViewById(R.id.dedicatedWifiset);
			// Row 0 is CafeNet's set, the only one saved in these tests.
			sets.performItemClick(sets.getChildAt(0), 0, 0);
		} else {
			screen.findViewById(R.id.SetDedicatedWifi).performClick();
			// Item 0 is CafeNet, the first network the dialog offers.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		}
		Intent picker = shadowOf(screen).getNextStartedActivity();
		return Robolectric.buildActivity(WiFiManageFavApp.class, picker).setup().get();
	}

	@Test
	public void aNewSetTakesFiveAppsInTheOrderChosenAndIsListedLast() throws Exception {
		WiFiDB.setWifiList(app, new ArrayList<String>(Arrays.asList("\"Cellular-Data\"")));
		WiFiManageFavApp picker = pickerForCafe(false);
		// The changeTime view is hidden when the picker is opened for a Wi-Fi set.
		assertEquals(View.GONE, picker.findViewById(R.id.changeTime).getVisibility());
		for (String name : new String[] { "YouTube", "Clock", "Gmail", "Chrome" })
			assertTrue(Phone.tapApp(picker, name));

		shadowOf(picker).clickMenuItem(R.id.action_save);
		// Four apps are refused with a toast, and nothing is stored.
		assertEquals("Must select all 5 apps", ShadowToast.getTextOfLatestToast());

		Phone.tapApp(picker, "App Hanger");
		shadowOf(picker).clickMenuItem(R.id.action_save);

		// The keys keep the order of the taps.
		assertEquals("[YouTube, Clock, Gmail, Chrome, App Hanger]",
				WiFiDB.getAppSet(app, "\"CafeNet\"").getApps().keySet().toString());
		// The value is the package of the installed app, not one made from its name.
		assertEquals("com.google.android.youtube", WiFiDB.getAppSet(app, "\"CafeNet\"").getApps().get("YouTube"));
		// The new name is appended after the entries already in the list.
		assertEquals(Arrays.asList("\"Cellular-Data\"", "\"CafeNet\""), WiFiDB.getWifiList(app));
		// A successful save returns to the Wi-Fi screen.
		assertEquals(WiFiScreen.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSavedSetOpensCheckedAndTakesANewAppOnlyInAFreedSlot() throws Exception {
		Phone.installApp("com.whatsapp", "WhatsApp");
		WiFiManageFavApp first = pickerForCafe(false);
		for (String name : new String[] { "YouTube", "Clock", "Gmail", "Chrome", "App Hanger" })
			Phone.tapApp(first, name);
		shadowOf(first).clickMenuItem(R.id.action_save);

		WiFiManageFavApp picker = pickerForCafe(true);
		// Reopening shows the saved apps checked, in their saved order.
		assertEquals("YouTube | Clock | Gmail | Chrome | App Hanger", Phone.texts(picker.getWindow().getDecorView(), Phone.HEADER_NAMES));
		// A full set refuses a sixth app, returns false and shows a toast.
		assertTrue(!Phone.tapApp(picker, "WhatsApp"));
		assertEquals("All 5 apps selected. Uncheck before adding new.", ShadowToast.getTextOfLatestToast());
		// Tapping a checked app unchecks it, returns false and frees its place.
		assertTrue(!Phone.tapApp(picker, "Clock"));
		assertTrue(Phone.tapApp(picker, "WhatsApp"));
		// The new app takes the freed second place, not the end.
		assertEquals("YouTube | WhatsApp | Gmail | Chrome | App Hanger", Phone.texts(picker.getWindow().getDecorView(), Phone.HEADER_NAMES));

		// Back leaves the picker without saving the edit and returns to the Wi-Fi screen.
		picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("No changes made.", ShadowToast.getTextOfLatestToast());
		assertEquals(WiFiScreen.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
		// The stored set still holds Clock, so the unsaved swap was dropped.
		assertEquals("[YouTube, Clock, Gmail, Chrome, App Hanger]",
				WiFiDB.getAppSet(app, "\"CafeNet\"").getApps().keySet().toString());
	}
}
