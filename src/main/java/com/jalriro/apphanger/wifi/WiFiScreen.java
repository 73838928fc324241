/*
 * Lets the user tie remembered Wi-Fi networks, plus a "Cellular-Data" entry, to home, work or
 * dedicated roles, each with a set of apps kept through WiFiDB. onCreate wires the buttons, shows
 * the saved home and work names, and lists the stored dedicated app sets through
 * AppsToHangerListDisplayAdapter. The configure buttons open displayWifiList. For home or work it
 * saves the apps of a matching time slot through storeWifiAppsInDB and getTime. For dedicated it
 * hands the chosen name to WiFiManageFavApp. Delete actions clear the stored app set and saved
 * name, and removing a dedicated network rewrites the saved list and restarts this screen.
 */
package com.jalriro.apphanger.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.apphanger.appCommons.AlertDilogueBuilder;
import com.jalriro.apphanger.appCommons.ChuttiNames;
import com.jalriro.apphanger.appCommons.ProgressBar;
import com.jalriro.apphanger.heartDB.TimeDBRow;
import com.jalriro.apphanger.internaldb.AppHangerSharedPreferences;
import com.jalriro.apphanger.time.Time;
import com.jalriro.apphanger.time.TimeManagement;
import com.jalriro.apphanger.widget.AppsToBeDisplayed;
import com.jalriro.apphanger.widget.GetOnTimeApps;
import com.jalriro.autoappwidget.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 
 * screen for displaying wifi options
 * 
 */
public class WiFiScreen extends Activity {
	private TextView homeWifiTV;
	private TextView workWifiTV;
	private TextView homeWifiNameTV;
	private TextView workWifiNameTV;
	private TextView dedicatedWifiTV;
	private Button homeConfiguringButton;
	private Button officeConfiguringButton;
	private Button dedicatedConfiguringButton;
	private Button homeDeleteConfigurationButton;
	private Button officeDeleteConfigurationButton;
	private Button dedicatedDeleteConfigurationButton;
	private ImageButton homeHelpButton;
	private ImageButton workHelpButton;
	private ImageButton dediHelpButton;

	/**
	 * Values passed as typeOfWifi and wifiType, and shown in the dialog title, e.g. "Select Home
	 * Wi-Fi". Only HOME_KEY and WORK_KEY are compared; any other value, such as DEDICATED_KEY,
	 * takes the dedicated branch.
	 */
	private static final String HOME_KEY = "Home";
	private static final String WORK_KEY = "Work";
	private static final String DEDICATED_KEY = "dedicated";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById lookups below, or they return null.
		setContentView(R.layout.wifi_screen);
		homeWifiTV = (TextView) findViewById(R.id.homeWifi);
		workWifiTV = (TextView) findViewById(R.id.workWifi);
		dedicatedWifiTV = (TextView) findViewById(R.id.dedicatedWifi);
		homeWifiTV.setText("Home Wi-Fi:");
		workWifiTV.setText("Work Wi-Fi:");
		dedicatedWifiTV.setText("Dedicated Wi-Fis:");
		homeWifiNameTV = (TextView) findViewById(R.id.homeWifiName);
		workWifiNameTV = (TextView) findViewById(R.id.workWifiName);
		homeConfiguringButton = (Button) findViewById(R.id.SetHomeWifi);
		officeConfiguringButton = (Button) findViewById(R.id.SetWorkWifi);
		dedicatedConfiguringButton = (Button) findViewById(R.id.SetDedicatedWifi);
		homeDeleteConfigurationButton = (Button) findViewById(R.id.DeleteHomeWifi);
		officeDeleteConfigurationButton = (Button) findViewById(R.id.DeleteWorkWifi);
		dedicatedDeleteConfigurationButton = (Button) findViewById(R.id.DeleteDedicatedWifi);
		homeHelpButton = (ImageButton) findViewById(R.id.homeHelpButton);
		workHelpButton = (ImageButton) findViewById(R.id.wodkHelpButton);
		dediHelpButton = (ImageButton) findViewById(R.id.dediHelpButton);

		homeConfiguringButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// getWifiList builds a new list on each click, so displayWifiList can add and
				// remove entries without touching any stored data.
				displayWifiList(getWifiList(), HOME_KEY, v.getContext());
			}
		});

		officeConfiguringButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				displayWifiList(getWifiList(), WORK_KEY, v.getContext());
			}
		});

		dedicatedConfiguringButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				displayWifiList(getWifiList(), DEDICATED_KEY, v.getContext());
			}
		});
		homeDeleteConfigurationButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The saved name is read first so its app set can be removed before the name
				// itself is cleared.
				String currentHomeWifi = WiFiDB.getHomeWifi(v.getContext());
				WiFiDB.removeAppSet(v.getContext(), currentHomeWifi);
				WiFiDB.removeHomeWifi(v.getContext());
				homeWifiNameTV.setVisibility(View.GONE);
				homeDeleteConfigurationButton.setVisibility(View.GONE);
				// The views return to the unset state that onCreate shows when no home network is
				// stored.
				homeConfiguringButton.setText(R.string.SetHomeWifiButton);
			}
		});
		officeDeleteConfigurationButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String currentWorkWifi = WiFiDB.getWorkWifi(v.getContext());
				WiFiDB.removeAppSet(v.getContext(), currentWorkWifi);
				WiFiDB.removeWorkWifi(v.getContext());
				workWifiNameTV.setVisibility(View.GONE);
				officeDeleteConfigurationButton.setVisibility(View.GONE);
				officeConfiguringButton.setText(R.string.SetWorkWifiButton);
			}
		});
		dedicatedDeleteConfigurationButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				removeDedicatedWifi(v.getContext());
			}
		});
		homeHelpButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				AlertDilogueBuilder.showAlertHelpDilogue("home",v.getContext(),"Home WiFi");
			}
		});
		
		workHelpButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				AlertDilogueBuilder.showAlertHelpDilogue("work",v.getContext(),"Work WiFi");
			}
		});
		dediHelpButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				AlertDilogueBuilder.showAlertHelpDilogue("dedi",v.getContext(),"Dedicated WiFi");
			}
		});
		

		// intialize
		String currentHomeWifi = WiFiDB.getHomeWifi(this);
		String currentWorkWifi = WiFiDB.getWorkWifi(this);

		// Null means no home network is stored, so the name and delete button are hidden;
		// otherwise the name is shown and the button is relabelled.
		if (currentHomeWifi == null) {
			homeWifiNameTV.setVisibility(View.GONE);
			homeDeleteConfigurationButton.setVisibility(View.GONE);
		} else {
			homeWifiNameTV.setText(currentHomeWifi);
			homeConfiguringButton.setText("Change Home Wi-Fi");
		}
		if (currentWorkWifi == null) {
			workWifiNameTV.setVisibility(View.GONE);
			officeDeleteConfigurationButton.setVisibility(View.GONE);
		} else {
			workWifiNameTV.setText(currentWorkWifi);
			officeConfiguringButton.setText("Change Office Wi-Fi");
		}
		// Entries equal to ChuttiNames.getHomeapps() and getOutsideapps() are dropped so that only
		// dedicated network names are listed. remove(Object) drops only the first match and
		// ignores absent values.
		ArrayList<String> wifiList = WiFiDB.getWifiList(this);
		wifiList.remove(ChuttiNames.getHomeapps());
		wifiList.remove(ChuttiNames.getOutsideapps());	
		ArrayList<WifiSetDBObject> appSets = new ArrayList<WifiSetDBObject>();

		// With no dedicated names, the list gets no adapter and the delete button is hidden.
		if (wifiList.size() != 0) {
			for (String wifiName : wifiList) {
				WifiSetDBObject appSet = null;
				// A failing lookup is logged and skipped, as is a null result, so one bad entry
				// does not stop the others from being listed.
				try {
					appSet = WiFiDB.getAppSet(WiFiScreen.this, wifiName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (appSet != null) {
					appSets.add(appSet);
				}
			}
			AppsToHangerListDisplayAdapter adapter = new AppsToHangerListDisplayAdapter(this,
					android.R.layout.simple_list_item_1, appSets);
			ListView wifinameList = (ListView) findViewById(R.id.dedicatedWifiset);
			wifinameList.setAdapter(adapter);

			wifinameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// handling on click event in listview
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// The network name is read back from the row's texttimeshow view, which
					// getView fills with getWifiName.
					TextView t = (TextView) v.findViewById(R.id.texttimeshow);
					Intent wifiManageFavApp = new Intent(WiFiScreen.this,WiFiManageFavApp.class);
					wifiManageFavApp.putExtra("wifiName", t.getText().toString());
					ProgressBar.start(WiFiScreen.this);
					startActivity(wifiManageFavApp);
					// This screen closes after starting the editor, so it does not stay on the
					// back stack.
					WiFiScreen.this.finish();
				} // method definition ends
			});
		} else {
			dedicatedDeleteConfigurationButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows a single-choice dialog of candidate networks and always returns true. It changes the
	 * passed list: a quoted "Cellular-Data" entry is added, written in the quoted form that
	 * WifiConfiguration SSIDs take, and names already in use are removed. Example: remembered "A",
	 * "B", "C", with home "A" and dedicated list containing "C", offers "B" and "Cellular-Data".
	 */
	public boolean displayWifiList(List<String> wifiList, final String typeOfWifi, final Context packageContext) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setIcon(R.drawable.app_hanger);
		alert.setTitle("Select " + typeOfWifi + " Wi-Fi");
		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_singlechoice);
		String currentHomeWifi = WiFiDB.getHomeWifi(packageContext);
		String currentWorkWifi = WiFiDB.getWorkWifi(packageContext);
		ArrayList<String> dediWifis = WiFiDB.getWifiList(packageContext);

		// for handling cellular data

		wifiList.add("\"Cellular-Data\"");

		// Names already used as home, work or dedicated are removed, so the same network cannot be
		// assigned twice, not even re-picked for its own role. Each remove drops only the first
		// equal entry.
		if (currentHomeWifi != null) {
			wifiList.remove(currentHomeWifi);
		}
		if (currentWorkWifi != null) {
			wifiList.remove(currentWorkWifi);
		}
		for (String wifiName : dediWifis) {
			wifiList.remove(wifiName);
		}
		// The adapter receives a copy of the filtered list.
		arrayAdapter.addAll(new ArrayList<String>(wifiList));
		alert.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// strName is the label exactly as shown, quotes included, and is stored in that
				// form.
				String strName = arrayAdapter.getItem(which);
				if (typeOfWifi.equals(HOME_KEY)) {
					homeWifiNameTV.setText(strName);
					homeWifiNameTV.setVisibility(View.VISIBLE);
					homeDeleteConfigurationButton.setVisibility(View.VISIBLE);
					homeConfiguringButton.setText("Change HOME Wi-Fi");
					// The app set is stored before the name is saved; for home, getTime picks the
					// evening home entry slot.
					storeWifiAppsInDB(strName, HOME_KEY);
					WiFiDB.setHomeWifi(packageContext, strName);
				} else if (typeOfWifi.equals(WORK_KEY)) {
					workWifiNameTV.setText(strName);
					workWifiNameTV.setVisibility(View.VISIBLE);
					officeDeleteConfigurationButton.setVisibility(View.VISIBLE);
					officeConfiguringButton.setText("Change Office Wi-Fi");
					storeWifiAppsInDB(strName, WORK_KEY);
					WiFiDB.setWorkWifi(packageContext, strName);
				} else {
					// Any type other than home or work opens WiFiManageFavApp with the chosen name
					// instead of storing apps here, and this screen then closes.
					Intent wifiManageFavApp = new Intent(WiFiScreen.this,WiFiManageFavApp.class);
					wifiManageFavApp.putExtra("wifiName", strName);
					ProgressBar.start(WiFiScreen.this);
					startActivity(wifiManageFavApp);
					WiFiScreen.this.finish();
				}
			}
		});
		alert.show();
		return true;
	}

	/**
	 * Lets the user pick one dedicated Wi-Fi, then deletes its app set and saves the shortened
	 * list. The weekend entries are not offered but stay in the saved list. Always returns true.
	 */
	private boolean removeDedicatedWifi(final Context context) {
		// wifiList is the full saved list, kept final so the click handler can remove the choice
		// and write it back. Only the copy dedicatedWifis is filtered for display.
		final ArrayList<String> wifiList = WiFiDB.getWifiList(context);
		ArrayList<String> dedicatedWifis = new ArrayList<String>(wifiList);
		dedicatedWifis.remove(ChuttiNames.getHomeapps());
		dedicatedWifis.remove(ChuttiNames.getOutsideapps());

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setIcon(R.drawable.app_hanger);
		alert.setTitle("Select Wi-Fi to be removed");
		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_singlechoice);
		arrayAdapter.addAll(dedicatedWifis);
		alert.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				String strName = arrayAdapter.getItem(which);
				// Order: drop the name from the full list, delete its app set, then save the
				// shortened list.
				wifiList.remove(strName);
				WiFiDB.removeAppSet(context, strName);
				WiFiDB.setWifiList(context, wifiList);
				// restart the activity
				WiFiScreen.this.finish();
				// Finishing and restarting with the same intent rebuilds the screen, so onCreate
				// reloads the dedicated list.
				WiFiScreen.this.startActivity(WiFiScreen.this.getIntent());
			}
		});
		alert.show();
		return true;
	}

	/**
	 * Returns list of current remembered Wi-Fi's of the device
	 * 
	 * @return List of Wi-Fi's
	 */
	public List<String> getWifiList() {
		// Gives an empty list while Wi-Fi is off, because getWifiRemembered reads configured
		// networks only while Wi-Fi is enabled.
		return Wifi.getWifiRemembered(WiFiScreen.this);
	}

	/**
	 * this method stores the apps shown in the time slot of the given wifi
	 * type as the app set of the given wifi in the database
	 */
	public void storeWifiAppsInDB(final String wifiName, final String wifiType) {
		// Builds a map from app name to package name of the apps GetOnTimeApps returns for this
		// type's time slot, then saves it with wifiName as one WifiSetDBObject. The LinkedHashMap
		// keeps the returned order; a repeated app name keeps its first position but takes the
		// last package.
		WifiSetDBObject wifiSetDBObject = new WifiSetDBObject();
		wifiSetDBObject.setWifiName(wifiName);
		Time currentTime = getTime(wifiType);
		GetOnTimeApps getOnTimeApps = new GetOnTimeApps();
		LinkedHashMap<String, String> appnamepack = new LinkedHashMap<String, String>();

		for (AppsToBeDisplayed appsToBeDisplayed : getOnTimeApps.getAppsOnGivenTime(this, currentTime)) {
			appnamepack.put(appsToBeDisplayed.getAppName(), appsToBeDisplayed.getPackageName());
		}
		wifiSetDBObject.setApps(appnamepack);
		WiFiDB.setAppSet(WiFiScreen.this, wifiSetDBObject);
	}

	/**
	 * this returns the time slot of the given wifi type used for getting
	 * onTime apps
	 * 
	 * @return time slot of the wifi type
	 */
	public Time getTime(final String wifiType) {
		// Only HOME_KEY uses the evening home entry slot; WORK_KEY and every other value get the
		// work slot.
		if (wifiType.equals(HOME_KEY)) {
			// for adding the evening apps
			return TimeManagement.getEveningHomeEntryTimeSlot(this);
		}
		return TimeManagement.getWorkTimeSlot(this);
	}

	/**
	 * Renders each WifiSetDBObject as a row with the network name and five app icon slots with
	 * labels; items is the same list passed to super.
	 */
	public class AppsToHangerListDisplayAdapter extends ArrayAdapter<WifiSetDBObject> {
		private ArrayList<WifiSetDBObject> items;

		public AppsToHangerListDisplayAdapter(Context context, int textViewResourceId,
				ArrayList<WifiSetDBObject> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A given convertView is reused; only when it is null is a new row inflated from
			// home_screen_item.
			if (view == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.home_screen_item, parent, false);
			}
			WifiSetDBObject wifiSetDBObject = items.get(position);
			if (wifiSetDBObject != null) {
				ImageView appIcon1 = (ImageView) view.findViewById(R.id.Homeicon1);
				ImageView appIcon2 = (ImageView) view.findViewById(R.id.Homeicon2);
				ImageView appIcon3 = (ImageView) view.findViewById(R.id.Homeicon3);
				ImageView appIcon4 = (ImageView) view.findViewById(R.id.Homeicon4);
				ImageView appIcon5 = (ImageView) view.findViewById(R.id.Homeicon5);

				TextView app1Name = (TextView) view.findViewById(R.id.icon1name);
				TextView app2Name = (TextView) view.findViewById(R.id.icon2name);
				TextView app3Name = (TextView) view.findViewById(R.id.icon3name);
				TextView app4Name = (TextView) view.findViewById(R.id.icon4name);
				TextView app5Name = (TextView) view.findViewById(R.id.icon5name);

				TextView wifiNameTV = (TextView) view.findViewById(R.id.texttimeshow);
				TextView forWifiTV = (TextView) view.findViewById(R.id.timeshow);
				wifiNameTV.setText(wifiSetDBObject.getWifiName());
				// The timeshow label is cleared so a reused row keeps no earlier text there.
				forWifiTV.setText(null);
				LinkedHashMap<String, String> appNamePackageNames = wifiSetDBObject.getApps();
				if ((appNamePackageNames != null) && (appNamePackageNames.size() != 0)) {

					// numberOfApps caps how many stored apps are copied into timeDBRows, in map
					// order; entries past the cap are ignored.
					int numberOfApps = AppHangerSharedPreferences.getAppProperties(view.getContext()).getNumberOfAppHangers();
					TimeDBRow[] timeDBRows = new TimeDBRow[numberOfApps];
					int count = 0;
					for (String appName : appNamePackageNames.keySet()) {
						if (count < numberOfApps) {
							TimeDBRow timeDBRow = new TimeDBRow();
							timeDBRow.setAppName(appName);
							timeDBRow.setPackageName(appNamePackageNames.get(appName));
							timeDBRows[count] = timeDBRow;
							count++;
						}
					}
					// When fewer apps are stored than slots, the remaining slots share one
					// placeholder row naming this app's own package. Example: 3 stored apps and
					// numberOfApps 5 puts the apps in rows 0 to 2 and the placeholder in rows 3
					// and 4.
					int hangerTOFillCount = appNamePackageNames.keySet().size();

					if (hangerTOFillCount < numberOfApps) {
						TimeDBRow timeDBRow = new TimeDBRow();
						timeDBRow.setAppName("App Hanger");
						timeDBRow.setPackageName("com.jalriro.autoappwidget");
						for (; hangerTOFillCount < numberOfApps; hangerTOFillCount++) {
							timeDBRows[hangerTOFillCount] = timeDBRow;
						}
					}

					// A slot is filled only if its package has a launch intent; otherwise it keeps
					// the inflated content. A NameNotFoundException is logged and leaves the
					// remaining slots unfilled.
					PackageManager manager = getPackageManager();
					try {
						if (manager.getLaunchIntentForPackage(timeDBRows[0].getPackageName()) != null) {
							appIcon1.setImageDrawable(manager.getApplicationIcon(timeDBRows[0].getPackageName()));
							app1Name.setText(timeDBRows[0].getAppName());
						}
						if (manager.getLaunchIntentForPackage(timeDBRows[1].getPackageName()) != null) {
							appIcon2.setImageDrawable(manager.getApplicationIcon(timeDBRows[1].getPackageName()));
							app2Name.setText(timeDBRows[1].getAppName());
						}
						if (manager.getLaunchIntentForPackage(timeDBRows[2].getPackageName()) != null) {
							appIcon3.setImageDrawable(manager.getApplicationIcon(timeDBRows[2].getPackageName()));
							app3Name.setText(timeDBRows[2].getAppName());
						}
						if (manager.getLaunchIntentForPackage(timeDBRows[3].getPackageName()) != null) {
							appIcon4.setImageDrawable(manager.getApplicationIcon(timeDBRows[3].getPackageName()));
							app4Name.setText(timeDBRows[3].getAppName());
						}
						if (manager.getLaunchIntentForPackage(timeDBRows[4].getPackageName()) != null) {
							appIcon5.setImageDrawable(manager.getApplicationIcon(timeDBRows[4].getPackageName()));
							app5Name.setText(timeDBRows[4].getAppName());
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

				}
			}
			return view;
		}

	}
	
}
