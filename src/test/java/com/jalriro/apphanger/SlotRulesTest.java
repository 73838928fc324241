/*
 * Robolectric unit tests for the rules that the time-slot jobs rely on, each run against the
 * application that Robolectric supplies. Robolectric gives every test a fresh application, so each
 * test starts from the six default slot times. The tests check how a time maps to the start and
 * end of its slot, that saved properties come back with their times sorted, and that home rows are
 * ordered and trimmed. They also check that the queue of free tokens yields the smallest first,
 * that app lists sort without regard to case, and that the row data source stores, reads and
 * deletes rows.
 */
package com.jalriro.apphanger;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jalriro.apphanger.appCommons.SortAppList;
import com.jalriro.apphanger.favappsDB.EachFavAppObject;
import com.jalriro.apphanger.heartDB.TimeDBAppHangerDataSource;
import com.jalriro.apphanger.heartDB.TimeDBRow;
import com.jalriro.apphanger.home.CustomComparator;
import com.jalriro.apphanger.home.appdisplay;
import com.jalriro.apphanger.internaldb.AppHangerSharedPreferences;
import com.jalriro.apphanger.queue.MyDataStructure;
import com.jalriro.apphanger.time.AppProperties;
import com.jalriro.apphanger.time.Time;
import com.jalriro.apphanger.time.TimeManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules that the time-slot jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SlotRulesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void slotsRunFromEachTimeToTheNextAndTheLastWrapsPastMidnight() {
		// With the defaults 04:00, 07:30, 09:20, 16:50, 18:30 and 22:30, the time 08:15 lies after
		// 07:30 and before 09:20, so its slot starts at 07:30 and ends at the next time, 09:20.
		assertEquals(new Time(7, 30), TimeManagement.getTimeSlotStart(app, new Time(8, 15)));
		assertEquals(new Time(9, 20), TimeManagement.getTimeSlotEnd(app, new Time(8, 15)));
		// A time equal to a slot time belongs to the slot that starts there, not to the one before
		// it.
		assertEquals(new Time(4, 0), TimeManagement.getTimeSlotStart(app, new Time(4, 0)));
		// 23:00 and 02:00 both fall in the last slot, which starts at 22:30 and ends at the first
		// time, 04:00, on the following day.
		assertEquals(new Time(22, 30), TimeManagement.getTimeSlotStart(app, new Time(23, 0)));
		assertEquals(new Time(4, 0), TimeManagement.getTimeSlotEnd(app, new Time(23, 0)));
		assertEquals(new Time(22, 30), TimeManagement.getTimeSlotStart(app, new Time(2, 0)));
		// Midnight comes before 04:00, so it still belongs to the 22:30 slot, whose end is 04:00.
		assertEquals(new Time(4, 0), TimeManagement.getTimeSlotEnd(app, new Time(0, 0)));
		assertEquals(new Time(9, 20), TimeManagement.getWorkTimeSlot(app));
		assertEquals(new Time(18, 30), TimeManagement.getEveningHomeEntryTimeSlot(app));
		assertEquals(new Time(22, 30), TimeManagement.getDayEndTimeSlot(app));
	}

	@Test
	public void propertiesStartWithTheDefaultsAndAreSavedWithTheirTimesSorted() {
		// Nothing is stored yet, so these are the defaults: five apps per slot and six slot times.
		AppProperties props = AppHangerSharedPreferences.getAppProperties(app);
		assertEquals(5, props.getNumberOfAppHangers());
		assertEquals(6, props.getNumberOfTimeSlots());
		assertEquals("[04:00, 07:30, 09:20, 16:50, 18:30, 22:30]", props.getTimes().toString());

		// The input is unsorted, and 04:00 next to 04:05 checks that minutes order two times
		// within the same hour.
		props.setTimes(new ArrayList<Time>(Arrays.asList(new Time(21, 0), new Time(4, 0), new Time(9, 20),
				new Time(4, 5), new Time(13, 0), new Time(0, 30))));
		AppHangerSharedPreferences.setAppProperties(app, props);

		// The times come back in ascending order whatever order they were saved in.
		assertEquals("[00:30, 04:00, 04:05, 09:20, 13:00, 21:00]",
				AppHangerSharedPreferences.getAppProperties(app).getTimes().toString());
		// With 00:30 now the first time, 00:10 lies before every time and wraps into the last
		// slot, which starts at 21:00.
		assertEquals(new Time(21, 0), TimeManagement.getTimeSlotStart(app, new Time(0, 10)));
	}

	@Test
	public void homeRowsAreOrderedByTimeAndCutToTheSlotCount() {
		List<appdisplay> unordered = new ArrayList<appdisplay>();
		// Seven times against a slot count of six; the result keeps six rows in ascending order,
		// and 23:00 is not among them.
		for (String time : new String[] { "18:30", "04:00", "22:30", "07:30", "16:50", "09:20", "23:00" })
			unordered.add(new appdisplay(new Time(time), null));

		List<String> ordered = new ArrayList<String>();
		for (appdisplay row : new CustomComparator().compare(app, unordered))
			ordered.add(row.getTime().getReadableTime());

		assertEquals(Arrays.asList("04:00", "07:30", "09:20", "16:50", "18:30", "22:30"), ordered);
	}

	@Test
	public void freeSlotTokensComeOutSmallestFirst() {
		// Every token has two digits, so string order and numeric order agree here; element peeks
		// at the smallest token held and remove drops it, giving 11, then 12, then 14.
		MyDataStructure free = new MyDataStructure();
		free.add("15");
		free.add("12");
		free.add("14");
		free.add("11");

		assertEquals("11", free.element());
		free.remove();
		assertEquals("12", free.element());
		free.remove();
		assertEquals("14", free.element());
	}

	@Test
	public void appsAreListedByNameWhateverTheirCase() {
		ArrayList<EachFavAppObject> apps = new ArrayList<EachFavAppObject>();
		// A case-sensitive sort would place "app Hanger" after "WhatsApp", because capitals sort
		// first, so the expected order proves that case is ignored.
		for (String name : new String[] { "youTube", "Chrome", "app Hanger", "Clock", "WhatsApp" }) {
			EachFavAppObject app = new EachFavAppObject();
			app.setAppName(name);
			apps.add(app);
		}

		List<String> names = new ArrayList<String>();
		for (EachFavAppObject app : new SortAppList().sortFavAppListOnAppName(apps))
			names.add(app.getAppName());

		assertEquals(Arrays.asList("app Hanger", "Chrome", "Clock", "WhatsApp", "youTube"), names);
	}

	@Test
	public void rowsAreStoredReadBackAndDeleted() {
		// The source is opened before any row call and closed after the last one.
		TimeDBAppHangerDataSource source = new TimeDBAppHangerDataSource(app);
		source.open();
		// createRow returns the row it stored, so its fields can be checked directly.
		TimeDBRow clock = source.createRow("com.android.deskclock", "Clock", "04:00");
		source.createRow("com.android.chrome", "Chrome", "07:30");
		assertEquals("Clock", clock.getAppName());
		assertEquals("04:00", clock.getTimestamp());

		// Deletes the row that createRow returned; only the Chrome row should remain.
		source.deleteRow(clock);
		List<TimeDBRow> rows = source.getAllRows();
		source.close();

		assertEquals(1, rows.size());
		assertEquals("com.android.chrome", rows.get(0).getPackageName());
		assertEquals("07:30", rows.get(0).getTimestamp());
	}
}
