/*
 * Shows one list row per time slot from the saved app properties, each row showing up to the
 * configured number of app icons and names. onCreate reads every stored row from the time
 * database, groups the rows by their timestamp under each slot's readable time, reorders the
 * groups and binds them through UserItemAdapter. When nothing is stored, it uses default apps per
 * slot instead. Tapping a row sends that row's HH:mm text to the favourite-app manager and
 * finishes this screen. Each onResume queries in-app billing and sets mIsPremium and
 * inAppStoreConnectionEstablished, which the menu handlers read to choose between buying, the
 * premium alert and the WiFi screen.
 */
package com.jalriro.apphanger.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.apphanger.appCommons.AlertDilogueBuilder;
import com.jalriro.apphanger.appCommons.Buy;
import com.jalriro.apphanger.appCommons.ProgressBar;
import com.jalriro.apphanger.chutti.ChuttiScreen;
import com.jalriro.apphanger.favappsDB.MainManageFavApp;
import com.jalriro.apphanger.heartDB.TimeDBAppHangerDataSource;
import com.jalriro.apphanger.heartDB.TimeDBRow;
import com.jalriro.apphanger.internaldb.AppHangerSharedPreferences;
import com.jalriro.apphanger.time.AppProperties;
import com.jalriro.apphanger.time.Time;
import com.jalriro.apphanger.trivialdrivesample.util.IabHelper;
import com.jalriro.apphanger.trivialdrivesample.util.IabResult;
import com.jalriro.apphanger.trivialdrivesample.util.Inventory;
import com.jalriro.apphanger.wifi.WiFiScreen;
import com.jalriro.autoappwidget.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeScreen extends Activity {
	/**
	 * Open only while onCreate reads all rows, then closed again.
	 */
	private TimeDBAppHangerDataSource datasource;
	/**
	 * Stays false until the inventory query in alertUser reports a purchase of "full_version".
	 */
	private boolean mIsPremium = false;
	/**
	 * Starts true and is set false when billing setup or the inventory query fails;
	 * showBuyPremiumAlert picks its text and whether to offer Buy from it.
	 */
	private boolean inAppStoreConnectionEstablished = true;
	/**
	 * Number of app positions per row, read in onCreate before the adapter exists; it sizes the
	 * icon and name arrays in getView.
	 */
	private int totalAppSlots;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_screen);

		AppProperties appProperties = AppHangerSharedPreferences
				.getAppProperties(this);
		totalAppSlots = appProperties.getNumberOfAppHangers();
		ListView listView = (ListView) findViewById(R.id.HomeListViewId);

		datasource = new TimeDBAppHangerDataSource(this);
		datasource.open();

		// first run
		ArrayList<TimeDBRow> allrows = datasource.getAllRows();
		// Closed right after reading, so the list works only from this in-memory copy of the rows.
		datasource.close();

		if (allrows.size() != 0) {

			// Keyed by each slot's readable time; every slot gets an empty list first, so a slot
			// with no stored apps still shows as a row.
			Map<String, List<TimeDBRow>> displayRowMap = new HashMap<String, List<TimeDBRow>>();
			for (Time time : appProperties.getTimes()) {
				displayRowMap.put(time.getReadableTime(), new ArrayList<TimeDBRow>());
			}
			for (TimeDBRow row : allrows) {

				// A row is grouped only when its timestamp string equals a slot's getReadableTime
				// text exactly, since that string is the map key.
				List<TimeDBRow> slotRows = displayRowMap.get(row
						.getTimestamp());
				slotRows.add(row);
				displayRowMap.put(row.getTimestamp(), slotRows);
			}
			ArrayList<appdisplay> appdisplayList = new ArrayList<appdisplay>();
			// HashMap iteration order is arbitrary, which is why the groups are reordered before
			// they are shown.
			for (final String time : displayRowMap.keySet()) {
				appdisplayList.add(new appdisplay(new Time(time), displayRowMap.get(time)));
			}
			ArrayList<appdisplay> sortedList = new CustomComparator().compare(
					this, appdisplayList);
			UserItemAdapter dataAdapter = new UserItemAdapter(this,
					android.R.layout.simple_list_item_1, sortedList);
			listView.setAdapter(dataAdapter);

		} else {
			ArrayList<appdisplay> appdisplayList = new ArrayList<appdisplay>();

			// First run with an empty database: defaults are matched to slots by position, so the
			// nth time gets default list n.
			DefaultAppProvider defaultProvider = new DefaultAppProvider(this);
			ArrayList<ArrayList<TimeDBRow>> defaultApps = defaultProvider
					.getListOfListOfDefaultTimeSlotApps();
			int slot = 0;
			for (Time time : appProperties.getTimes()) {
				appdisplayList.add(new appdisplay(time, defaultApps.get(slot)));
				slot++;
			}

			UserItemAdapter dataAdapter = new UserItemAdapter(this,
					R.layout.activity_home_screen, appdisplayList);
			listView.setAdapter(dataAdapter);

		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reads the HH:mm text from timeshowHH rather than the 12-hour display text, so
				// the next screen receives the same format used for the slot keys.
				TextView timeTextView = (TextView) view
						.findViewById(R.id.timeshowHH);

				Intent i = new Intent(HomeScreen.this,
						MainManageFavApp.class);
				i.putExtra("time", timeTextView.getText().toString());
				ProgressBar.start(HomeScreen.this);
				startActivity(i);
				// Finishing means that coming back needs a new instance, whose onCreate reads the
				// database again.
				finish();

			}
		});
		long installMins = installTimeInMinutes();

		// Integer minutes, so this fires only within the first 60 seconds after first install; if
		// the install time can't be read, the elapsed value is huge and no help is shown.
		if (installMins < 1) {
			displayFirstTimeInstallationHelp();
		}
	}

	private void displayFirstTimeInstallationHelp() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle("AppHanger Info:");

		// set dialog message
		alertDialogBuilder
				.setMessage(
						"1. This is a widget controller. User needs to place widget on homescreen manually. \n 2. User can update his apps in timeslots in this controller screen.")
				.setNeutralButton("Got It.",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		// create alert dialog
		AlertDialog standardUsage = alertDialogBuilder.create();
		// Touching outside does not close it; the back key still can, since cancelable keeps its
		// default.
		standardUsage.setCanceledOnTouchOutside(false);
		// show it
		standardUsage.show();
	}

	/**
	 * Binds each time-slot group to a home_screen_item row with a time header and fixed icon and
	 * name positions.
	 */
	public class UserItemAdapter extends ArrayAdapter<appdisplay> {
		private ArrayList<appdisplay> list;
		private int sdk = Build.VERSION.SDK_INT;

		public UserItemAdapter(Context context, int textViewResourceId,
				ArrayList<appdisplay> list) {
			super(context, textViewResourceId, list);
			this.list = list;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Grey striping is applied only when a view is inflated, using the position of that
			// first use; a recycled view gets no new background here.
			if (view == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.home_screen_item, parent, false);
				LinearLayout first = (LinearLayout) view
						.findViewById(R.id.timeslot);
				LinearLayout second = (LinearLayout) view
						.findViewById(R.id.iconsHolder);
				LinearLayout third = (LinearLayout) view
						.findViewById(R.id.homeText);
				// odd rows get the grey background
				if (position % 2 != 0) {					
					// setBackground exists only from Jelly Bean on, so older versions take
					// setBackgroundDrawable; the SuppressLint covers the newer call.
					if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
						first.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.top_curves_rectangle_grey));
						second.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.no_curves_rectangle_grey));
						third.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.bottom_curves_rectangle_grey));
					} else {
						first.setBackground(getResources()
								.getDrawable(
										R.drawable.top_curves_rectangle_grey));
						second.setBackground(getResources()
								.getDrawable(
										R.drawable.no_curves_rectangle_grey));
						third.setBackground(getResources()
								.getDrawable(
										R.drawable.bottom_curves_rectangle_grey));
					}
				}
			}
			appdisplay appdisplay = list.get(position);

			if (appdisplay != null) {

				ImageView[] icons = getImageViews(view);
				TextView[] iconNames = getTextViews(view);
				TextView timeTextView = (TextView) view
						.findViewById(R.id.timeshow);
				TextView timeHHTextView = (TextView) view
						.findViewById(R.id.timeshowHH);
				// For example, "14:30" parsed as HH:mm and formatted as hh:mm aa gives "02:30 PM"
				// in an English locale; on a parse failure dt stays null and is set as is.
				String time = appdisplay.getTime().getReadableTime();
				DateFormat readableDF = new SimpleDateFormat("HH:mm",
						Locale.getDefault());
				DateFormat outputFormat = new SimpleDateFormat("hh:mm aa",
						Locale.getDefault());
				String dt = null;
				try {
					dt = outputFormat.format(readableDF.parse(time));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				timeTextView.setText(dt);
				timeHHTextView.setText(time);
				// A recycled row first looks as a new one does, so no earlier slot's apps stay.
				for (int i = 0; i < totalAppSlots; i++) {
					icons[i].setImageResource(R.drawable.ic_launcher);
					iconNames[i].setText("");
				}

				List<TimeDBRow> tdr = appdisplay.getTdr();

				if (tdr != null && tdr.size() != 0) {

					PackageManager packageManager = HomeScreen.this
							.getPackageManager();
					// Keeps at most totalAppSlots rows in list order; with 7 rows and 5 slots,
					// rows 6 and 7 are not shown.
					TimeDBRow[] actualAppsInTimeSlot = new TimeDBRow[totalAppSlots];
					int index = 0;
					for (TimeDBRow trow : tdr) {
						if (index < totalAppSlots) {
							actualAppsInTimeSlot[index] = trow;
							index++;
						}
					}
					// One NameNotFoundException stops filling the remaining slots of this row.
					// Slots beyond the slot's rows keep the new row's look.
					try {
						for (int i = 0; i < index; i++) {
							Intent checkIntent = packageManager
									.getLaunchIntentForPackage(actualAppsInTimeSlot[i]
											.getPackageName());
							// Apps without a launch intent are skipped and their slot keeps
							// the new row's look.
							if (checkIntent != null) {
								// Icon and label come from the package manager and the stored app
								// name, filling slot i with the ith kept row.
								final Drawable icon = packageManager
										.getApplicationIcon(actualAppsInTimeSlot[i]
												.getPackageName());
								icons[i].setImageDrawable(icon);
								iconNames[i].setText(actualAppsInTimeSlot[i]
										.getAppName());
							}
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

				}

			}
			return view;
		}

		/**
		 * Maps slot indexes 0 to 4 to the views icon1name through icon5name of the inflated row.
		 */
		private TextView[] getTextViews(View view) {
			TextView[] iconNames = new TextView[totalAppSlots];
			iconNames[0] = (TextView) view.findViewById(R.id.icon1name);
			iconNames[1] = (TextView) view.findViewById(R.id.icon2name);
			iconNames[2] = (TextView) view.findViewById(R.id.icon3name);
			iconNames[3] = (TextView) view.findViewById(R.id.icon4name);
			iconNames[4] = (TextView) view.findViewById(R.id.icon5name);
			return iconNames;
		}

		/**
		 * Maps slot indexes 0 to 4 to the views Homeicon1 through Homeicon5, in the same order as
		 * getTextViews.
		 */
		private ImageView[] getImageViews(View view) {
			ImageView[] icons = new ImageView[totalAppSlots];
			icons[0] = (ImageView) view.findViewById(R.id.Homeicon1);
			icons[1] = (ImageView) view.findViewById(R.id.Homeicon2);
			icons[2] = (ImageView) view.findViewById(R.id.Homeicon3);
			icons[3] = (ImageView) view.findViewById(R.id.Homeicon4);
			icons[4] = (ImageView) view.findViewById(R.id.Homeicon5);
			return icons;
		}

	}

	/**
	 * Reads firstInstallTime by reflection; any failure leaves installed at 0. Then (now −
	 * installed) / 60000 with integer division: 90 s after install gives 1 and 59 s gives 0. With
	 * installed at 0, the result is the minutes since the epoch.
	 */
	public long installTimeInMinutes() {
		PackageManager pm = this.getPackageManager();
		long installed = 0;
		Date currentTime = new Date();
		try {
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			try {
				installed = PackageInfo.class.getField("firstInstallTime")
						.getLong(pi);
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (NoSuchFieldException e) {
			}

		} catch (Exception e) {
			installed = 0;
		}
		return Math.abs(currentTime.getTime() - installed)
				/ DateUtils.MINUTE_IN_MILLIS;
	}

	/**
	 * Same lookup as installTimeInMinutes, divided by a day in milliseconds: 36 hours after
	 * install gives 1.
	 */
	public long installTimeInDays() {
		PackageManager pm = this.getPackageManager();
		long installed = 0;
		Date currentTime = new Date();
		try {
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			try {
				installed = PackageInfo.class.getField("firstInstallTime")
						.getLong(pi);
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (NoSuchFieldException e) {
			}

		} catch (Exception e) {
			installed = 0;
		}
		return Math.abs(currentTime.getTime() - installed)
				/ DateUtils.DAY_IN_MILLIS;
	}

	/**
	 * Each call builds a new helper and starts setup; results arrive later in callbacks, so
	 * mIsPremium can still hold its earlier value when the menu is used right after resume.
	 */
	public void alertUser() {
		installTimeInDays();
		getTitle();

		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		final IabHelper mHelper = new IabHelper(this, base64EncodedPublicKey);

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				// Setup failure: a toast is shown, and Buy is removed from the premium alert.
				if (!result.isSuccess()) {
					Toast.makeText(HomeScreen.this,
							"ERROR: Connecting to local android store failed.",
							Toast.LENGTH_SHORT).show();
					inAppStoreConnectionEstablished = false;

				} else {

					// A query failure clears the connection flag and leaves mIsPremium unchanged.
					// Neither callback sets the flag back to true, so it stays false for this
					// instance once it is cleared.
					IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
						public void onQueryInventoryFinished(IabResult result,
								Inventory inventory) {

							if (result.isFailure()) {
								inAppStoreConnectionEstablished = false;
								Toast.makeText(HomeScreen.this,
										"Failed to check for premium purchase.",
										Toast.LENGTH_SHORT).show();
							} else {
								mIsPremium = inventory
										.hasPurchase("full_version");
							}

						}
					};
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		alertUser();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_buy:
			// False also covers a query that has not finished or that failed, so the purchase flow
			// starts in those cases too.
			if (!mIsPremium) { // check if not already premium then show in app
								// billing
				Buy buy = new Buy();
				buy.buy(HomeScreen.this);
			} else {
				Toast.makeText(getApplicationContext(),
						"You already own premium version. Thank you.",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.action_rate:

			Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, " unable to find market app",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.action_help:
			AlertDilogueBuilder.showAlertHelpDilogue("help", this, "App Hanger");
			break;
		case R.id.action_wifi:
			// Non-premium users get the alert and return early, skipping the WiFi state check.
			if (!mIsPremium) {
				showBuyPremiumAlert();
				return super.onOptionsItemSelected(item);
			}
			final WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			boolean isWifiEnable = wifiManager.isWifiEnabled();
			// The WiFi screen opens only when WiFi is already on; otherwise the user is offered
			// the system WiFi settings.
			if (isWifiEnable) {
				startActivity(new Intent(HomeScreen.this, WiFiScreen.class));
			} else {
				showEnableWifiAlert();
			}
			break;
		case R.id.action_weekend:
				startActivity(new Intent(HomeScreen.this, ChuttiScreen.class));				
				break;
		default:
			break;
		}

		// Every case falls through to the superclass, so its return value is what the menu gets.
		return super.onOptionsItemSelected(item);
	}

	private void showEnableWifiAlert() {
		// Get the Alert Dialog Builder class
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Set the Alert Dialog Message
		builder.setTitle("Enable WiFi");

		// Not cancelable, so only OK or Cancel closes it; OK opens the system WiFi settings.
		builder.setMessage("Wifi connection required for this setup.")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								startActivity(new Intent(
										Settings.ACTION_WIFI_SETTINGS));
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Its title and message depend on inAppStoreConnectionEstablished.
	 */
	private void showBuyPremiumAlert() {
		// Get the Alert Dialog Builder class
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Set the Alert Dialog Message
		if (!inAppStoreConnectionEstablished) {
			builder.setTitle("Error checking for Premium");
			builder.setMessage("This feature enables changing apps based on WiFi and requires premium version. Please check your connectivity.");
		} else {
			builder.setTitle("Buy Premium");
			builder.setMessage("This feature enables changing apps based on Wifi and cellular network.");
		}

		builder.setNeutralButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		// After a store connection failure only Cancel is offered, since buying can't proceed.
		if (inAppStoreConnectionEstablished) {

			builder.setPositiveButton("Buy",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Buy buy = new Buy();
							buy.buy(HomeScreen.this);
						}
					});
		}
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

}
