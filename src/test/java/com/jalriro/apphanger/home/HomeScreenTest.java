/*
 * Robolectric tests of the home screen's slot list and of the slot editor that it opens. Each test
 * installs the sample apps plus WhatsApp and starts the home screen from the real launch intent. A
 * test then reads either the screen's rows through the adapter or the stored rows through
 * TimeDBAppHangerDataSource, filtered by their "HH:mm" key. The first start fills six slots of
 * five rows each, and later starts show what is stored. Editing runs from a tap on a home row to
 * the editor, then app taps, then save or back; moving a slot's time moves its rows to the new key
 * and reopens the editor under that key.
 */
package com.jalriro.apphanger.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.SpannedString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.jalriro.apphanger.Phone;
import com.jalriro.apphanger.favappsDB.MainManageFavApp;
import com.jalriro.apphanger.heartDB.TimeDBAppHangerDataSource;
import com.jalriro.apphanger.heartDB.TimeDBRow;
import com.jalriro.apphanger.internaldb.AppHangerSharedPreferences;
import com.jalriro.apphanger.widget.MyWidgetProvider;
import com.jalriro.autoappwidget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Phone.setUp();
		// With WhatsApp added, the editor lists six apps: these five and App Hanger itself.
		Phone.installApp("com.whatsapp", "WhatsApp");
	}

	private HomeScreen startHome() {
		// Started from the manifest's launch intent, as a launcher would start it.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(HomeScreen.class, launch).setup().get();
	}

	/** Each row as its shown time, then its five app names. */
	private static List<String> rows(HomeScreen home) {
		ListView list = (ListView) home.findViewById(R.id.HomeListViewId);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView without a view to reuse builds each row fresh, so every row is read even if
			// the list never laid it out.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(Phone.text(row, R.id.timeshow) + " " + Phone.texts(row, Phone.ROW_NAMES));
		}
		return rows;
	}

	/**
	 * Opens and closes its own data source, and matches the slot as the exact "HH:mm" string.
	 */
	private List<TimeDBRow> storedRows(String slot) {
		TimeDBAppHangerDataSource source = new TimeDBAppHangerDataSource(app);
		source.open();
		List<TimeDBRow> rows = new ArrayList<TimeDBRow>();
		for (TimeDBRow row : source.getAllRows())
			if (row.getTimestamp().equals(slot))
				rows.add(row);
		source.close();
		return rows;
	}

	/** Taps the home row at position and returns the slot editor it opens. */
	private MainManageFavApp openSlot(HomeScreen home, int position) {
		ListView list = (ListView) home.findViewById(R.id.HomeListViewId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// The tap starts the editor rather than showing it, so the editor is built from the intent
		// that was started.
		Intent edit = shadowOf(home).getNextStartedActivity();
		assertEquals(MainManageFavApp.class.getName(), edit.getComponent().getClassName());
		return Robolectric.buildActivity(MainManageFavApp.class, edit).setup().get();
	}

	/** Opens the time picker of the editor and sets the slot's time to hour:minute. */
	private static void moveSlot(MainManageFavApp editor, int hour, int minute) {
		editor.findViewById(R.id.changeTime).performClick();
		// Idled so that the dialog opened by the click is available as the latest dialog.
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static String header(MainManageFavApp editor) {
		return Phone.texts(editor.getWindow().getDecorView(), Phone.HEADER_NAMES);
	}

	@Test
	public void firstRunSortsInstalledAppsIntoTheSixSlotsAndStoresThem() {
		// A styled label, as a label resource with markup gives.
		Phone.installApp("com.whatsapp", new SpannedString("WhatsApp"));
		List<String> rows = rows(startHome());

		assertEquals(6, rows.size());
		// Rows show 12-hour times with AM or PM while the slots are stored under 24-hour keys, for
		// example 16:50 shows as 04:50 PM; App Hanger fills each position that has no other app.
		assertEquals("04:00 AM Clock | WhatsApp | Gmail | App Hanger | App Hanger", rows.get(0));
		assertEquals("07:30 AM App Hanger | WhatsApp | Chrome | App Hanger | App Hanger", rows.get(1));
		assertEquals("09:20 AM App Hanger | WhatsApp | Gmail | App Hanger | App Hanger", rows.get(2));
		assertEquals("04:50 PM App Hanger | WhatsApp | Chrome | YouTube | App Hanger", rows.get(3));
		assertEquals("06:30 PM App Hanger | WhatsApp | App Hanger | YouTube | App Hanger", rows.get(4));
		assertEquals("10:30 PM Clock | WhatsApp | App Hanger | YouTube | App Hanger", rows.get(5));
		// Every slot stores five rows, even where App Hanger repeats.
		assertEquals(5, storedRows("04:00").size());
		assertEquals("com.android.deskclock", storedRows("22:30").get(0).getPackageName());
	}

	@Test
	public void laterRunsShowTheStoredRowsInTimeOrder() {
		startHome();
		TimeDBAppHangerDataSource source = new TimeDBAppHangerDataSource(app);
		source.open();
		// Replacing the first 18:30 row with Chrome puts Chrome last in that row, because a slot
		// shows its rows in stored order while the slots themselves are ordered by time.
		source.deleteRow(storedRows("18:30").get(0));
		source.createRow("com.android.chrome", "Chrome", "18:30");
		source.close();

		List<String> rows = rows(startHome());

		assertEquals(6, rows.size());
		assertEquals("04:00 AM Clock | WhatsApp | Gmail | App Hanger | App Hanger", rows.get(0));
		assertEquals("06:30 PM WhatsApp | App Hanger | YouTube | App Hanger | Chrome", rows.get(4));
		assertEquals("10:30 PM Clock | WhatsApp | App Hanger | YouTube | App Hanger", rows.get(5));
	}

	@Test
	public void editingASlotSwapsAnAppAndSavesItForTheHomeScreenAndTheWidget() {
		HomeScreen home = startHome();
		MainManageFavApp editor = openSlot(home, 0);
		// The repeated App Hanger leaves its header slot free.
		assertEquals("Clock | WhatsApp | Gmail | App Hanger | !", header(editor));
		ListView list = (ListView) editor.findViewById(R.id.FavAppList);
		assertEquals(6, list.getAdapter().getCount());

		// Tapping a chosen app unchecks it and frees its header position, the third; the next tap
		// fills the first free position, so YouTube lands third and Chrome fifth.
		Phone.tapApp(editor, "Gmail");
		assertEquals("!", Phone.text(editor.getWindow().getDecorView(), R.id.t3name));
		Phone.tapApp(editor, "YouTube");
		assertEquals("YouTube", Phone.text(editor.getWindow().getDecorView(), R.id.t3name));
		Phone.tapApp(editor, "Chrome");
		assertEquals("Chrome", Phone.text(editor.getWindow().getDecorView(), R.id.t5name));
		// With all five positions filled, checking another app is refused with a toast.
		Phone.tapApp(editor, "Gmail");
		assertEquals("All 5 apps selected. Uncheck before adding new.", ShadowToast.getTextOfLatestToast());

		assertTrue(shadowOf(editor).clickMenuItem(R.id.action_save));

		assertEquals(HomeScreen.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		assertTrue(editor.isFinishing());
		// Saving also sends a broadcast to the widget provider, so the widget picks up the change.
		Intent update = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(MyWidgetProvider.class.getName(), update.getComponent().getClassName());
		// The new first row keeps the positions chosen in the editor.
		assertEquals("04:00 AM Clock | WhatsApp | YouTube | App Hanger | Chrome", rows(startHome()).get(0));
		assertEquals(5, storedRows("04:00").size());
	}

	@Test
	public void savingFewerThanFiveIsRefusedAndBackLeavesTheSlotAsItWas() {
		MainManageFavApp editor = openSlot(startHome(), 2);
		// One tap unchecks Gmail and leaves four apps chosen.
		Phone.tapApp(editor, "Gmail");

		// Saving with fewer than five apps is refused, and the editor stays open.
		shadowOf(editor).clickMenuItem(R.id.action_save);
		assertEquals("Must select all 5 apps", ShadowToast.getTextOfLatestToast());
		assertTrue(!editor.isFinishing());

		editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("No changes made.", ShadowToast.getTextOfLatestToast());
		assertEquals(HomeScreen.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		// Back discards the unchecking, so the slot still shows Gmail.
		assertEquals("09:20 AM App Hanger | WhatsApp | Gmail | App Hanger | App Hanger", rows(startHome()).get(2));
	}

	@Test
	public void changingASlotsTimeMovesItsRowsAndKeepsTheTimesSorted() {
		MainManageFavApp editor = openSlot(startHome(), 2);
		// Moving 09:20 to 05:15 gives all five rows the new key and re-sorts the stored times, so
		// the slot moves from the third row to the second.
		moveSlot(editor, 5, 15);

		assertEquals(0, storedRows("09:20").size());
		assertEquals(5, storedRows("05:15").size());
		assertEquals("[04:00, 05:15, 07:30, 16:50, 18:30, 22:30]",
				AppHangerSharedPreferences.getAppProperties(app).getTimes().toString());
		List<String> rows = rows(startHome());
		assertEquals("05:15 AM App Hanger | WhatsApp | Gmail | App Hanger | App Hanger", rows.get(1));
		assertEquals("07:30 AM App Hanger | WhatsApp | Chrome | App Hanger | App Hanger", rows.get(2));

		// The editor goes on with the moved slot: a change saved there lands under the new time.
		assertTrue(editor.isFinishing());
		Intent reopened = shadowOf(editor).getNextStartedActivity();
		// The editor restarts itself with the new key in the "time" extra.
		assertEquals("05:15", reopened.getStringExtra("time"));
		MainManageFavApp moved = Robolectric.buildActivity(MainManageFavApp.class, reopened).setup().get();
		// The header starts as App Hanger, WhatsApp, Gmail and two free positions: the Gmail tap
		// frees the third position, then YouTube, Chrome and Clock fill the third, fourth and
		// fifth.
		for (String name : new String[] { "Gmail", "YouTube", "Chrome", "Clock" })
			Phone.tapApp(moved, name);
		assertTrue(shadowOf(moved).clickMenuItem(R.id.action_save));

		assertEquals(0, storedRows("09:20").size());
		assertEquals(5, storedRows("05:15").size());
		assertEquals("05:15 AM App Hanger | WhatsApp | YouTube | Chrome | Clock", rows(startHome()).get(1));
	}

	@Test
	public void aSlotMovedOntoAnotherSlotsTimeStillShowsAndCanBeEdited() {
		MainManageFavApp editor = openSlot(startHome(), 2);
		// Moving the slot onto 07:30, a time already in use, puts both slots' rows under one key,
		// so there are ten rows and the home screen shows one row fewer.
		moveSlot(editor, 7, 30);
		assertEquals(10, storedRows("07:30").size());

		List<String> rows = rows(startHome());
		assertEquals(5, rows.size());
		assertEquals("07:30 AM App Hanger | WhatsApp | Chrome | App Hanger | App Hanger", rows.get(1));

		// The reopened editor shows the first five of the ten rows, and its save replaces all ten.
		MainManageFavApp merged = Robolectric.buildActivity(MainManageFavApp.class,
				shadowOf(editor).getNextStartedActivity()).setup().get();
		assertEquals("App Hanger | WhatsApp | Chrome | ! | !", header(merged));
		Phone.tapApp(merged, "Gmail");
		Phone.tapApp(merged, "YouTube");
		assertTrue(shadowOf(merged).clickMenuItem(R.id.action_save));
		// The save deletes all ten rows under 07:30 and writes five.
		assertEquals(5, storedRows("07:30").size());
		assertEquals("07:30 AM App Hanger | WhatsApp | Chrome | Gmail | YouTube", rows(startHome()).get(1));
	}

	@Test
	public void slotsWithFewerRowsShowOnlyTheirAppsAndTheEditorFillsEveryFreeSlot() {
		startHome();
		List<TimeDBRow> morning = storedRows("09:20");
		TimeDBAppHangerDataSource source = new TimeDBAppHangerDataSource(app);
		source.open();
		// Removes the last two 09:20 rows and every 16:50 row, leaving one slot with three rows
		// and one with none.
		source.deleteRow(morning.get(3));
		source.deleteRow(morning.get(4));
		for (TimeDBRow row : storedRows("16:50"))
			source.deleteRow(row);
		source.close();

		HomeScreen home = startHome();
		// Missing rows show as blank names rather than App Hanger or "-".
		assertEquals("09:20 AM App Hanger | WhatsApp | Gmail |  | ", rows(home).get(2));
		// A row view recycled from a full slot keeps none of that slot's apps.
		ListView list = (ListView) home.findViewById(R.id.HomeListViewId);
		// Position 3 is the emptied 16:50 slot; Phone.texts adds a separator only after some text,
		// so the result is "" only when all five names are blank.
		View recycled = list.getAdapter().getView(3, list.getAdapter().getView(0, null, list), list);
		assertEquals("", Phone.texts(recycled, Phone.ROW_NAMES));

		MainManageFavApp editor = openSlot(home, 2);
		// The positions left blank on the home screen show "!" in the editor, as repeated apps do.
		assertEquals("App Hanger | WhatsApp | Gmail | ! | !", header(editor));
		Phone.tapApp(editor, "YouTube");
		Phone.tapApp(editor, "Chrome");
		assertEquals("App Hanger | WhatsApp | Gmail | YouTube | Chrome", header(editor));

		// The editor for a slot with no rows starts with five free positions, which fill in tap
		// order.
		MainManageFavApp empty = openSlot(startHome(), 3);
		for (String name : new String[] { "Clock", "Gmail", "YouTube", "Chrome", "WhatsApp" })
			Phone.tapApp(empty, name);
		assertEquals("Clock | Gmail | YouTube | Chrome | WhatsApp", header(empty));
	}
}
