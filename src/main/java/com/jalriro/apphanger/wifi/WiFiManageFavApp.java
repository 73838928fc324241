/*
 * Lets the user choose the set of apps tied to one WiFi network, whose name arrives in the
 * starting Intent. onCreate loads the stored set for that network and lists each installed app
 * that has a launch intent, with saved apps marked. It fills five header slots (icon, name and
 * package text views) from the stored set and shows the list sorted by name. Tapping a row toggles
 * its selection and clears or fills a header slot, using the holders tags of free slots and the
 * numberofchecked counter. Saving needs the counter to equal the configured hanger count; it
 * writes the header slots back as the network's app map and returns to the calling screen.
 */
package com.jalriro.apphanger.wifi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.apphanger.appCommons.ProgressBar;
import com.jalriro.apphanger.appCommons.SortAppList;
import com.jalriro.apphanger.chutti.ChuttiScreen;
import com.jalriro.apphanger.favappsDB.EachFavAppObject;
import com.jalriro.apphanger.internaldb.AppHangerSharedPreferences;
import com.jalriro.apphanger.queue.MyDataStructure;
import com.jalriro.apphanger.time.AppProperties;
import com.jalriro.autoappwidget.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WiFiManageFavApp extends Activity {

	/**
	 * Kept by onCreateOptionsMenu so showOption can reveal the save item later; null until the
	 * options menu has been created.
	 */
	private Menu menu;

	private ListView listview;
	/**
	 * Five header slots; the suffixes 11 to 15 match the tags stored in holders, so a tag names
	 * the slot it frees or fills.
	 */
	private ImageView appIcon11;
	private ImageView appIcon12;
	private ImageView appIcon13;
	private ImageView appIcon14;
	private ImageView appIcon15;
	private TextView appName11;
	private TextView appName12;
	private TextView appName13;
	private TextView appName14;
	private TextView appName15;

	/**
	 * Package text of each header slot; on save these give the map values while the appName views
	 * give the keys.
	 */
	private TextView pName11;
	private TextView pName12;
	private TextView pName13;
	private TextView pName14;
	private TextView pName15;

	/**
	 * Set by any toggle and never reset, so once the save item is shown it stays visible.
	 */
	private boolean changed = false;

	private String wifiName;

	private Button changeTimeButton;

	/**
	 * Backing list for the adapter and for onItemClick; both must index the same list, which is
	 * why the sorted list replaces this field before the adapter is built.
	 */
	ArrayList<EachFavAppObject> appListToBeDisplayed;

	/**
	 * Tags of header slots currently free: a tag is added when a slot is cleared, and the one
	 * given by element() is filled and then removed on the next check.
	 */
	private MyDataStructure holders = new MyDataStructure();

	/**
	 * Configured hanger count, fixed after onCreate; numberofchecked counts selected apps, and
	 * saving needs the two to be equal.
	 */
	private int unmodifiedNumberCanBeChecked;
	private int numberofchecked;
	/**
	 * Only tested for null: any value sends the user back to ChuttiScreen instead of WiFiScreen.
	 */
	private String backToChuttiScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_fav_app);
		changeTimeButton = (Button) findViewById(R.id.changeTime);
		// The change-time button is not used on this screen.
		changeTimeButton.setVisibility(View.GONE);

		ProgressBar.end();

		wifiName = getIntent().getStringExtra("wifiName");
		backToChuttiScreen = getIntent().getStringExtra("BackToChuttiScreen");

		WifiSetDBObject record = null;
		// Any exception from the lookup leaves record null, so the network is treated as having no
		// saved set.
		try {
			record = WiFiDB.getAppSet(this, wifiName);
		} catch (Exception e) {

		}

		listview = (ListView) findViewById(R.id.FavAppList);

		// This list will be used to store all selected apps details
		List<String> savedPackageNames = new ArrayList<String>();

		appListToBeDisplayed = new ArrayList<EachFavAppObject>();
		// To see total number of app hangers along with the apps which have
		// already been checked

		AppProperties appProps = AppHangerSharedPreferences
				.getAppProperties(this);
		// Index i of these two arrays feeds header slot i+1, with package names and app names in
		// parallel.
		String[] appPackageNameSet = new String[appProps.getNumberOfAppHangers()];
		String[] appNameSet = new String[appProps.getNumberOfAppHangers()];

		numberofchecked = appProps.getNumberOfAppHangers();
		unmodifiedNumberCanBeChecked = numberofchecked;
		// To determine how many appHangers are checked
		if (record != null) {
			Map<String, String> apphangers = record.getApps();
			if (apphangers != null) {
				// Entries are placed in the map's key iteration order; keys are app names and
				// values are package names.
				int i = 0;
				for (String key : apphangers.keySet()) {
					savedPackageNames.add(apphangers.get(key));

					appPackageNameSet[i] = apphangers.get(key);
					appNameSet[i] = key;
					i++;
				}
			}
		}

		// With a saved set every slot counts as filled and holders stays empty; without one the
		// counter starts at 0 and all five tags are queued, so the first taps fill slots in the
		// order MyDataStructure yields them.
		if (savedPackageNames.size() != 0) {
			numberofchecked = appProps.getNumberOfAppHangers();
		} else {
			numberofchecked = 0;
			holders.add("11");
			holders.add("12");
			holders.add("13");
			holders.add("14");
			holders.add("15");
		}

		PackageManager pm = getPackageManager();
		// get a list of installed apps.
		List<ApplicationInfo> packages = pm
				.getInstalledApplications(PackageManager.GET_META_DATA);

		for (ApplicationInfo packageInfo : packages) {

			// Apps without a launch intent are skipped, even if they are in the saved set.
			if (pm.getLaunchIntentForPackage(packageInfo.packageName) != null) {
				EachFavAppObject object = new EachFavAppObject();
				object.setAppName(packageInfo.loadLabel(getPackageManager())
						.toString());
				object.setPackageName(packageInfo.packageName);
				object.setIcon(packageInfo.loadIcon(getPackageManager()));
				// A saved package is matched by package name, so its row starts checked.
				if (savedPackageNames.contains(packageInfo.packageName)) {
					object.setSelected(true);
				}
				appListToBeDisplayed.add(object);
			}
		}

		appIcon11 = (ImageView) findViewById(R.id.H1);
		appIcon12 = (ImageView) findViewById(R.id.H2);
		appIcon13 = (ImageView) findViewById(R.id.H3);
		appIcon14 = (ImageView) findViewById(R.id.H4);
		appIcon15 = (ImageView) findViewById(R.id.H5);
		appName11 = (TextView) findViewById(R.id.t1name);
		appName12 = (TextView) findViewById(R.id.t2name);
		appName13 = (TextView) findViewById(R.id.t3name);
		appName14 = (TextView) findViewById(R.id.t4name);
		appName15 = (TextView) findViewById(R.id.t5name);

		pName11 = (TextView) findViewById(R.id.p1name);
		pName12 = (TextView) findViewById(R.id.p2name);
		pName13 = (TextView) findViewById(R.id.p3name);
		pName14 = (TextView) findViewById(R.id.p4name);
		pName15 = (TextView) findViewById(R.id.p5name);

		// getApplicationIcon throws if the package is no longer installed; a placeholder entry
		// with the launcher icon is then added as selected, so the saved app still appears in the
		// list and can be unchecked.
		if (appPackageNameSet[0] != null) {
			try {
				appIcon11.setImageDrawable(pm
						.getApplicationIcon(appPackageNameSet[0]));
			} catch (Exception e) {
				appIcon11.setImageResource(R.drawable.ic_launcher);
				EachFavAppObject obj = new EachFavAppObject();
				obj.setAppName(appNameSet[0]);
				obj.setPackageName(appPackageNameSet[0]);
				obj.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
				obj.setSelected(true);
				appListToBeDisplayed.add(obj);
			}

			appName11.setText(appNameSet[0]);

			pName11.setText(appPackageNameSet[0]);

		}

		// Same handling as the first slot, for the second saved entry.
		if (appPackageNameSet[1] != null) {
			try {
				appIcon12.setImageDrawable(pm
						.getApplicationIcon(appPackageNameSet[1]));
			} catch (Exception e) {
				appIcon12.setImageResource(R.drawable.ic_launcher);
				EachFavAppObject obj = new EachFavAppObject();
				obj.setAppName(appNameSet[1]);
				obj.setPackageName(appPackageNameSet[1]);
				obj.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
				obj.setSelected(true);
				appListToBeDisplayed.add(obj);
			}
			appName12.setText(appNameSet[1]);

			pName12.setText(appPackageNameSet[1]);
		}
		if (appPackageNameSet[2] != null) {
			try {
				appIcon13.setImageDrawable(pm
						.getApplicationIcon(appPackageNameSet[2]));
			} catch (Exception e) {
				appIcon13.setImageResource(R.drawable.ic_launcher);
				EachFavAppObject obj = new EachFavAppObject();
				obj.setAppName(appNameSet[2]);
				obj.setPackageName(appPackageNameSet[2]);
				obj.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
				obj.setSelected(true);
				appListToBeDisplayed.add(obj);
			}
			appName13.setText(appNameSet[2]);

			pName13.setText(appPackageNameSet[2]);
		}
		if (appPackageNameSet[3] != null) {
			try {
				appIcon14.setImageDrawable(pm
						.getApplicationIcon(appPackageNameSet[3]));
			} catch (Exception e) {
				appIcon14.setImageResource(R.drawable.ic_launcher);
				EachFavAppObject obj = new EachFavAppObject();
				obj.setAppName(appNameSet[3]);
				obj.setPackageName(appPackageNameSet[3]);
				obj.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
				obj.setSelected(true);
				appListToBeDisplayed.add(obj);
			}
			appName14.setText(appNameSet[3]);

			pName14.setText(appPackageNameSet[3]);
		}
		if (appPackageNameSet[4] != null) {
			try {
				appIcon15.setImageDrawable(pm
						.getApplicationIcon(appPackageNameSet[4]));
			} catch (Exception e) {
				appIcon15.setImageResource(R.drawable.ic_launcher);
				EachFavAppObject obj = new EachFavAppObject();
				obj.setAppName(appNameSet[4]);
				obj.setPackageName(appPackageNameSet[4]);
				obj.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
				obj.setSelected(true);
				appListToBeDisplayed.add(obj);
			}
			appName15.setText(appNameSet[4]);

			pName15.setText(appPackageNameSet[4]);
		}
		// The sorted list becomes the field before the adapter is created, so row positions and
		// appListToBeDisplayed agree.
		appListToBeDisplayed = new SortAppList()
				.sortFavAppListOnAppName(appListToBeDisplayed);

		UserItemAdapter adapter = new UserItemAdapter(this,
				android.R.layout.simple_list_item_1, appListToBeDisplayed);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				CheckBox c = (CheckBox) view.findViewById(R.id.favAppCheckBox);
				// position indexes the sorted list, the same list the adapter draws from.
				EachFavAppObject object = appListToBeDisplayed.get(position);
				ImageView icon = (ImageView) view.findViewById(R.id.favAppIcon);
				TextView name = (TextView) view.findViewById(R.id.favAppName);
				TextView package_name = (TextView) view
						.findViewById(R.id.favAppPackageName);

				// Unchecking finds the header slot by comparing its shown app name with the row's
				// name; the first match is cleared to "!" with the launcher icon, and its tag is
				// returned to holders. The slot's package text keeps its old value until the slot
				// is filled again.
				if (object.isSelected()) {
					c.setChecked(false);
					object.setSelected(false);
					if (appName11.getText().toString()
							.equals(object.getAppName())) {
						appName11.setText("!");
						appIcon11.setImageResource(R.drawable.ic_launcher);
						holders.add("11");
						numberofchecked = numberofchecked - 1;
					} else if (appName12.getText().toString()
							.equals(object.getAppName())) {
						appName12.setText("!");
						appIcon12.setImageResource(R.drawable.ic_launcher);
						holders.add("12");
						numberofchecked = numberofchecked - 1;
					} else if (appName13.getText().toString()
							.equals(object.getAppName())) {
						appName13.setText("!");
						appIcon13.setImageResource(R.drawable.ic_launcher);
						holders.add("13");
						numberofchecked = numberofchecked - 1;
					}

					else if (appName14.getText().toString()
							.equals(object.getAppName())) {
						appName14.setText("!");
						appIcon14.setImageResource(R.drawable.ic_launcher);
						holders.add("14");
						numberofchecked = numberofchecked - 1;
					} else if (appName15.getText().toString()
							.equals(object.getAppName())) {
						appName15.setText("!");
						appIcon15.setImageResource(R.drawable.ic_launcher);
						holders.add("15");
						numberofchecked = numberofchecked - 1;
					} else {
						// No header slot shows this name, yet the counter still drops by one so
						// another app can be checked.
						numberofchecked = numberofchecked - 1;
					}
					changed = true;
				} else {
					// Checking is allowed only below the limit; with a limit of 5 and 4 checked,
					// this tap fills a slot and brings the counter to 5, and the next check
					// attempt shows the toast.
					if (numberofchecked < unmodifiedNumberCanBeChecked) {
						// Fill the first free hanger slot with the tapped app
						if (!holders.isEmpty()) {
							// element() only reads the next free tag; holders.remove() below takes
							// it off once the slot has been filled.
							if (holders.element().equals("11")) {
								// Values are copied from the tapped row's views, which getView
								// bound from this same object.
								appName11.setText(name.getText());
								appIcon11.setImageDrawable(icon.getDrawable());
								pName11.setText(package_name.getText());
							} else if (holders.element().equals("12")) {
								appName12.setText(name.getText());
								appIcon12.setImageDrawable(icon.getDrawable());
								pName12.setText(package_name.getText());
							} else if (holders.element().equals("13")) {
								appName13.setText(name.getText());
								appIcon13.setImageDrawable(icon.getDrawable());
								pName13.setText(package_name.getText());
							}

							else if (holders.element().equals("14")) {
								appName14.setText(name.getText());
								appIcon14.setImageDrawable(icon.getDrawable());
								pName14.setText(package_name.getText());
							} else if (holders.element().equals("15")) {
								appName15.setText(name.getText());
								appIcon15.setImageDrawable(icon.getDrawable());
								pName15.setText(package_name.getText());
							}
							holders.remove();
						}
						// The counter rises even when holders is empty and no header slot was
						// filled.
						numberofchecked = numberofchecked + 1;
						c.setChecked(true);
						object.setSelected(true);

						changed = true;

					} else {

						Toast.makeText(
								getApplicationContext(),
								"All 5 apps selected. Uncheck before adding new.",
								Toast.LENGTH_SHORT).show();

					}

				}

				// Because changed stays true, the save item is shown on every later tap too.
				if (changed)
					showOption(R.id.action_save);

			}

		});

	}

	/**
	 * The back key always discards the edits and opens the calling screen; any other key goes to
	 * the default handling.
	 */
	@Override
	// To implement changes on hardware back-key
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// To check if hardware key pressed is back-key or not
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			Intent i;
			if (backToChuttiScreen != null) {
				i = new Intent(this, ChuttiScreen.class);
			} else {
				i = new Intent(this, WiFiScreen.class);
			}
			startActivity(i);

			Toast.makeText(getApplicationContext(), "No changes made.",
					Toast.LENGTH_SHORT).show();
			// finish removes this screen so back from the opened screen does not return here.
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.manage_fav_app, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Rate our app in the playstore
		case R.id.action_rate: {
			// Builds a market URI for this app's own package; if no activity can handle it, the
			// exception is caught and a toast is shown.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, " unable to find market app",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
		case R.id.action_save: {
			// Saving requires the counter to equal the configured count; otherwise only a toast is
			// shown and nothing is written.
			if (numberofchecked == unmodifiedNumberCanBeChecked) {
				String appName11Saved = appName11.getText().toString();

				String appName12Saved = appName12.getText().toString();

				String appName13Saved = appName13.getText().toString();

				String appName14Saved = appName14.getText().toString();

				String appName15Saved = appName15.getText().toString();

				// LinkedHashMap keeps slot order 1 to 5, so reloading in onCreate puts each app
				// back into the same slot. Keys are app names: a repeated name overwrites the
				// earlier value but keeps the earlier position.
				LinkedHashMap<String, String> apps = new LinkedHashMap<String, String>();

				apps.put(appName11Saved, pName11.getText().toString());
				apps.put(appName12Saved, pName12.getText().toString());
				apps.put(appName13Saved, pName13.getText().toString());
				apps.put(appName14Saved, pName14.getText().toString());
				apps.put(appName15Saved, pName15.getText().toString());

				WifiSetDBObject record = new WifiSetDBObject();
				record.setWifiName(wifiName);
				record.setApps(apps);

				// The old record is removed before the new one is stored, replacing the network's
				// set.
				WiFiDB.removeAppSet(this, wifiName);
				WiFiDB.setAppSet(this, record);
				// Move this wifiName to the end of the list,
				// ArrayList adds it at the end by default.
				ArrayList<String> wifis = WiFiDB.getWifiList(this);
				// remove takes out the first occurrence, or does nothing if the name is absent, so
				// after add the network appears once, at the end.
				wifis.remove(wifiName);
				wifis.add(wifiName);
				WiFiDB.setWifiList(this, wifis);

				Intent i;
				if (backToChuttiScreen != null) {
					i = new Intent(this, ChuttiScreen.class);
				} else {
					i = new Intent(this, WiFiScreen.class);
				}
				startActivity(i);
				finish();
				return true;

			} else {
				Toast.makeText(getApplicationContext(),
						"Must select all 5 apps", Toast.LENGTH_SHORT).show();
			}
			// The save item is consumed even when saving was refused.
			return true;
		}

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Relies on menu already being set by onCreateOptionsMenu.
	 */
	private void showOption(int id) {
		menu.findItem(id).setVisible(true);
	}

	// Basic property to be shown in list view, of each element (Apps)
	public class UserItemAdapter extends ArrayAdapter<EachFavAppObject> {
		/**
		 * Same reference as the list given to the adapter, so selection changes made in the click
		 * listener appear on the next getView.
		 */
		private ArrayList<EachFavAppObject> list;

		public UserItemAdapter(Context context, int textViewResourceId,
				ArrayList<EachFavAppObject> objects) {
			super(context, textViewResourceId, objects);
			list = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			// Recycled rows are reused; a new row is inflated only when none is supplied.
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.manage_fav_app_item, parent,
						false);
			}
			EachFavAppObject object = list.get(position);
			if (object != null) {
				ImageView icon = (ImageView) view.findViewById(R.id.favAppIcon);
				TextView name = (TextView) view.findViewById(R.id.favAppName);
				TextView package_name = (TextView) view
						.findViewById(R.id.favAppPackageName);
				CheckBox c = (CheckBox) view
						.findViewById(R.id.favAppCheckBox);

				icon.setImageDrawable(object.getIcon());
				name.setText(object.getAppName());
				package_name.setText(object.getPackageName());
				// Both states are set explicitly because a recycled row still carries the checkbox
				// state of the row it showed before.
				if (object.isSelected()) {
					c.setChecked(true);
				} else {
					c.setChecked(false);
				}
			}
			return view;

		}

	}

}
