/*
 * Lets the user choose which apps fill the slots of one time slot, which it reads from the "time"
 * extra, and stores that choice in the time database. onCreate loads every database row and copies
 * the rows whose timestamp matches into the slot views (icon, app name and package name per slot
 * index). It then lists every launchable app, marking those already in a slot, and keeps the free
 * slots in holders as string tokens. Tapping a list row fills or frees a slot. Save replaces the
 * slot's original rows with one row per slot view, then asks the widget provider to update. The
 * change-time button hands the slot and its original rows to TimePickerFragment.
 */
package com.jalriro.apphanger.favappsDB;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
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

import com.google.gson.Gson;
import com.jalriro.apphanger.appCommons.ProgressBar;
import com.jalriro.apphanger.appCommons.SortAppList;
import com.jalriro.apphanger.heartDB.TimeDBAppHangerDataSource;
import com.jalriro.apphanger.heartDB.TimeDBRow;
import com.jalriro.apphanger.home.HomeScreen;
import com.jalriro.apphanger.internaldb.AppHangerSharedPreferences;
import com.jalriro.apphanger.queue.MyDataStructure;
import com.jalriro.apphanger.time.AppProperties;
import com.jalriro.apphanger.widget.MyWidgetProvider;
import com.jalriro.autoappwidget.R;

import java.util.ArrayList;
import java.util.List;

public class MainManageFavApp extends Activity {

	/**
	 * Backs the adapter and is indexed by list position in the click handler, so it must be the
	 * same list the adapter was built from.
	 */
	ArrayList<EachFavAppObject> appListToBeDisplayed;
	private PackageManager pm;
	/**
	 * appNames, packageNames and icons are parallel by slot index, and save writes their text, not
	 * the list model, to the database.
	 */
	private TextView[] appNames;
	private TextView[] packageNames;
	private ImageView[] icons;
	private ListView listview;
	/**
	 * Read from preferences in onCreate; it bounds every slot loop and the selection limit.
	 */
	private static int totalAppSlots;
	/**
	 * Count of filled slots; save goes ahead only when it equals the configured number of slots.
	 */
	private int numberofchecked;
	private Button changeTimeButton;
	/**
	 * Holds free-slot tokens, each the slot index plus 11 as a string, filled at startup and by
	 * deselection and consumed by selection.
	 */
	private MyDataStructure holders = new MyDataStructure(); 
	/**
	 * Once set by any toggle it is never reset, so the Save action stays visible.
	 */
	private boolean changed = false;
	private Gson gson = new Gson();
	private static final int TIME_DIALOG_ID = 1;
	private int hour;
	private int minute;
	private String timeSlot;
	private TimeDBAppHangerDataSource datasource;
	private ArrayList<TimeDBRow> allDBContents;
	/**
	 * Exactly these rows are deleted when the slot is saved or moved to a new time, so it must
	 * hold the rows as first loaded.
	 */
	private ArrayList<TimeDBRow> initialSelectedApps;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_fav_app);
		// Ends the progress indicator that TimePickerFragment starts before it relaunches this
		// screen.
		ProgressBar.end();
		changeTimeButton = (Button) (findViewById(R.id.changeTime));
		listview = (ListView) (findViewById(R.id.FavAppList));
		AppProperties appProps = AppHangerSharedPreferences.getAppProperties(this);
		
		totalAppSlots = appProps.getNumberOfAppHangers();
		pm = getPackageManager();
		Intent intent = getIntent();
		// Compared with each row's timestamp, so it must use the same readable time format that
		// TimePickerFragment passes in.
		timeSlot= intent.getStringExtra("time");
		
		// Rows must be loaded and slot views bound before the recording and filling steps below
		// use them.
		setAllDbContents();
		initializeIconsAppAndPackageNames();
		

		changeTimeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				args.putString("TimeSlotTime",timeSlot);
				// The rows go through Gson because the fragment receives them as a string argument
				// and rebuilds the list with a TypeToken.
				args.putString("OldApps", gson.toJson(initialSelectedApps));
				TimePickerFragment tp = new TimePickerFragment();
				tp.setArguments(args);
				tp.show(getFragmentManager(),"TimePicker");
			}
		});
		
		// Sized by the configured slot count; a null entry marks a slot that is empty or holds a
		// duplicate.
		String[] concurrentAppsPackageName = new String[appProps.getNumberOfAppHangers()];
		String[] concurrentAppsAppName = new String[appProps.getNumberOfAppHangers()];
		
		boolean initialAppsExist;
		initialAppsExist = recordInitialAppsAppAndPackageNames(false,concurrentAppsPackageName, concurrentAppsAppName);
		
		
		initializeNumberOfCheckedAndHolders(initialAppsExist,concurrentAppsPackageName, concurrentAppsAppName);
		
		// Must run before the next step, which appends placeholder entries for uninstalled apps to
		// this list.
		appListToBeDisplayed = getAllLaunchableAppsWithChosenMark(concurrentAppsPackageName);
		
		initializeAppHoldersWithSelectedAndUninstalledApps(concurrentAppsPackageName, concurrentAppsAppName);
		
		// Sorting comes after the placeholders are added, so they are ordered by name with the
		// installed apps.
		appListToBeDisplayed = new SortAppList().sortFavAppListOnAppName(appListToBeDisplayed);
	
		AppSelectionListAdapter listAdap = new AppSelectionListAdapter(this, android.R.layout.simple_list_item_1, appListToBeDisplayed);
		listview.setAdapter(listAdap);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				CheckBox c = ((CheckBox)v.findViewById(R.id.favAppCheckBox));
				EachFavAppObject fApp = appListToBeDisplayed.get(position);
				ImageView iconView = ((ImageView)v.findViewById(R.id.favAppIcon));
				TextView appNameView =((TextView)v.findViewById(R.id.favAppName));
				TextView packageNameView = (TextView) (v.findViewById(R.id.favAppPackageName));
				// Deselecting frees the first slot whose name text equals this app's name: it
				// shows "!" and the launcher icon and gives the slot's token back to holders.
				if(fApp.isSelected())
				{
					
					c.setChecked(false);
					fApp.setSelected(false);
					//remove the icon and app from app widgets
					
					for(int i = 0; i< totalAppSlots; i++)
					{
						TextView tvView = appNames[i];
						if(tvView.getText().toString().equals(fApp.getAppName()))
						{
							tvView.setText("!");
							icons[i].setImageResource(R.drawable.ic_launcher);
							// free slot is queued as its index + 11
							holders.add(Integer.toString(i + 10 + 1));
							numberofchecked--;
							break;
						}
					}
					
					changed = true;
				}
				else if(numberofchecked < totalAppSlots)
				{				
					// The token comes from holders.element() and is then removed; "13" decodes to
					// 13 - 10 - 1 = 2, the third slot, and the range check keeps a bad token from
					// indexing past the arrays.
					if(!holders.isEmpty())
					{
						
						int selected = Integer.parseInt(holders.element())-10 - 1;
						if(selected >= 0 && selected < totalAppSlots){
							appNames[selected].setText(appNameView.getText());
							icons[selected].setImageDrawable(iconView.getDrawable());
							packageNames[selected].setText(packageNameView.getText());
						}
						holders.remove();
					}
					numberofchecked++;
					c.setChecked(true);					
					fApp.setSelected(true);
					changed = true;
				}
				else
				{
					Toast.makeText(getApplicationContext(), "All 5 apps selected. Uncheck before adding new.", Toast.LENGTH_SHORT).show();
				}
				
				// showOption relies on the menu reference kept by onCreateOptionsMenu.
				if(changed)
					showOption(R.id.action_save);
			}
		});
	}

	/**
	 * Copies this slot's first rows, as many as the arrays hold, into the arrays in database order
	 * and keeps all of them in initialSelectedApps, so save and the time picker can delete them
	 * later. Returns true if at least one row matches timeSlot.
	 */
	private boolean recordInitialAppsAppAndPackageNames(boolean initialAppsExist,String[] concurrentAppsPackageName,
			String[] concurrentAppsAppName) {
		// count keeps rising past the array length, so any extra matching rows are not shown but
		// are still kept for deletion.
		int count =0;
		
		initialSelectedApps =new ArrayList<TimeDBRow>();
		
		for(TimeDBRow row : allDBContents)
		{
			if(row.getTimestamp().equals(timeSlot))
			{
				if(count < concurrentAppsPackageName.length)
				{
					concurrentAppsPackageName[count] = row.getPackageName();
					concurrentAppsAppName[count] = row.getAppName();
				}
				
				count++;
				initialSelectedApps.add(row);
				initialAppsExist = true;
			}
		}
		return initialAppsExist;
	}

	/**
	 * factor is incremented before it is used, so the position at index i queues token i + 11, the
	 * same encoding the click handler decodes. Only later copies of a package are nulled, and empty
	 * positions are queued as well. For example, [a, b, a, c, d] queues "13" and sets the checked
	 * count to 4.
	 */
	private void initializeNumberOfCheckedAndHolders(boolean initialAppsExist, String[] concurrentAppsPackageName,
			String[] concurrentAppsAppName) {
		
		int factor = 10;
		
		if(initialAppsExist)
		{
			int duplicates =0;
			List<String> set = new ArrayList<String>();
			int count = 0;
			for(String packageName : concurrentAppsPackageName)
			{
				factor++;
				if(packageName == null || set.contains(packageName))
				{
					concurrentAppsPackageName[count] = null;
					concurrentAppsAppName[count] = null;
					duplicates++;
					
					holders.add(Integer.toString(factor));
				}
				else
				{
					set.add(packageName);
				}
				count ++;
			}
			// With five slots and one nulled position, four slots count as checked.
			numberofchecked = totalAppSlots - duplicates;
		
		}
		else
		{
			// With no stored rows nothing is checked and every slot is queued as free.
			numberofchecked = 0;
			// With five slots this queues "11" to "15".
			for(int i = 0; i < totalAppSlots; i++)
				holders.add(Integer.toString(i + 11));
		}
	}

	/**
	 * Fills each non-null slot from the package manager. If the icon lookup throws, for example
	 * because the package is no longer installed, the slot shows the launcher icon and a selected
	 * placeholder is added to the list, so the stored app can still be seen and unchecked. Names
	 * are set in both cases.
	 */
	private void initializeAppHoldersWithSelectedAndUninstalledApps(String[] concurrentAppsPackageName,
			String[] concurrentAppsAppsName) {

		for(int i =0;i<totalAppSlots;i++)
		{
			if(concurrentAppsPackageName[i] != null){	
				try 
				{
					icons[i].setImageDrawable(pm.getApplicationIcon(concurrentAppsPackageName[i]));
				} 
				catch (Exception e) {
					e.printStackTrace();
					
					icons[i].setImageResource(R.drawable.ic_launcher);
					EachFavAppObject uninstalledApp = new EachFavAppObject(); 
					uninstalledApp.setAppName(concurrentAppsAppsName[i]);
					uninstalledApp.setPackageName(concurrentAppsPackageName[i]);
					uninstalledApp.setIcon(this.getResources().getDrawable(R.drawable.ic_launcher));
					uninstalledApp.setSelected(true);
					appListToBeDisplayed.add(uninstalledApp);
				}
				appNames[i].setText(concurrentAppsAppsName[i]);
				packageNames[i].setText(concurrentAppsPackageName[i]);
			}
			
		}
	}

	/**
	 * Keeps only packages that have a launch intent, marks those already in a slot as selected,
	 * and stores the result in the field as well as returning it.
	 */
	private ArrayList<EachFavAppObject> getAllLaunchableAppsWithChosenMark(String[] concurrentAppsPackageName) {
		appListToBeDisplayed = new ArrayList<EachFavAppObject>();
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo packageInfo : packages) {
		    if(pm.getLaunchIntentForPackage(packageInfo.packageName) != null)
		    {
		    	EachFavAppObject app = new EachFavAppObject();
			    app.setAppName(packageInfo.loadLabel(getPackageManager()).toString());
			    app.setPackageName(packageInfo.packageName);
			    app.setIcon(packageInfo.loadIcon(getPackageManager()));
			    if(arrayContains(concurrentAppsPackageName, packageInfo.packageName))
			    	app.setSelected(true);
			    appListToBeDisplayed.add(app);
		    }
		}
		return appListToBeDisplayed;
	}

	/**
	 * Slot i is bound to the i-th of five fixed layout views, and this order becomes the order in
	 * which save writes rows.
	 */
	private void initializeIconsAppAndPackageNames() {
		icons = new ImageView[totalAppSlots];
		icons[0] = (ImageView)findViewById(R.id.H1);
		icons[1] = (ImageView)findViewById(R.id.H2);
		icons[2] = (ImageView)findViewById(R.id.H3);
		icons[3] = (ImageView)findViewById(R.id.H4);
		icons[4] = (ImageView)findViewById(R.id.H5);
		
		
		appNames=new TextView[totalAppSlots];
		appNames[0] = (TextView)findViewById(R.id.t1name);
		appNames[1] = (TextView)findViewById(R.id.t2name);
		appNames[2] = (TextView)findViewById(R.id.t3name);
		appNames[3] = (TextView)findViewById(R.id.t4name);
		appNames[4] = (TextView)findViewById(R.id.t5name);
		
		packageNames = new TextView[totalAppSlots];
		packageNames[0] = (TextView)findViewById(R.id.p1name);
		packageNames[1] = (TextView)findViewById(R.id.p2name);
		packageNames[2] = (TextView)findViewById(R.id.p3name);
		packageNames[3] = (TextView)findViewById(R.id.p4name);
		packageNames[4] = (TextView)findViewById(R.id.p5name);
	}
	
	/**
	 * Renders each app as an icon, name, package name and checkbox, reading them from the same
	 * list the activity changes on clicks.
	 */
	public class AppSelectionListAdapter extends  ArrayAdapter<EachFavAppObject> {
		
		private ArrayList<EachFavAppObject> list;

		public AppSelectionListAdapter(Context context, int textViewResourceId,
				ArrayList<EachFavAppObject> objects) {
			super(context, textViewResourceId, objects);
			this.list = objects;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row keeps its old contents, so every field, including the checkbox, is
			// set again below.
			if (v == null) {
				LayoutInflater vi = 
						 (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.manage_fav_app_item, parent, false);
			}
			
			EachFavAppObject p = list.get(position);
			if(p != null)
			{
				ImageView iconContainer = (ImageView) (v.findViewById(R.id.favAppIcon));
				TextView appNameContainer = (TextView) (v.findViewById(R.id.favAppName));
				TextView packageNameContainer = (TextView) (v.findViewById(R.id.favAppPackageName));
				CheckBox marked = (CheckBox) (v.findViewById(R.id.favAppCheckBox));
				iconContainer.setImageDrawable(p.getIcon());
				appNameContainer.setText(p.getAppName());
				packageNameContainer.setText(p.getPackageName());
				
				
				if(p.isSelected()){
					marked.setChecked(true);
				}
				else
				{
					marked.setChecked(false);
				}
			}
			return v;
		}
	}
	
	/**
	 * Null entries are skipped because they mark empty or duplicate slots.
	 */
	private boolean arrayContains(String[] str, String value)
	{
		for(String s : str)
		{
			if( s!= null)
			if(s.equals(value))
				return true;
		}
		return false;
	}
	
	
	/**
	 * The data source stays in a field so save can reopen it.
	 */
	private void setAllDbContents()
	{
		datasource = new TimeDBAppHangerDataSource(this);
		datasource.open();
		allDBContents = datasource.getAllRows();
		datasource.close();
	}
	
	
	/**
	 * Pads to two digits, for example 7 becomes "07" and 12 stays "12".
	 */
	private static String pad(int c) {

		   if (c >= 10)

		      return String.valueOf(c);

		   else

		      return "0" + String.valueOf(c);

		}

	/**
	 * Back goes to the home screen without writing anything and finishes this activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			startActivity(new Intent(this, HomeScreen.class));
			Toast.makeText(getApplicationContext(), "No changes made.", Toast.LENGTH_SHORT).show();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private Menu menu;
	
	/**
	 * The menu is kept so the click handler can reveal the Save item later.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
		this.menu = menu;
        getMenuInflater().inflate(R.menu.manage_fav_app, menu);
        return true;
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        switch (item.getItemId())
        {
            case R.id.action_rate:
               
            	// Opens the store page for this app's own package, or shows a toast if no activity
            	// can handle the market URI.
            	Uri uri = Uri.parse("market://details?id=" + getPackageName());
        	    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        	    try {
        	      startActivity(myAppLinkToMarket);
        	    } catch (ActivityNotFoundException e) {
        	      Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        	    }
                break;
            case R.id.action_save:
            	AppProperties props = AppHangerSharedPreferences.getAppProperties(this);
            	// Preferences are read again here, and saving goes ahead only when every
            	// configured slot is filled.
            	if(numberofchecked == props.getNumberOfAppHangers())
            	{
            		
            		// The original rows are deleted before new ones are written, so the slot ends
            		// up with exactly one row per slot view, in slot order.
            		datasource.open();
            		for(TimeDBRow row : initialSelectedApps)
            			datasource.deleteRow(row);
            		for(int i =0;i<totalAppSlots; i++)
           			 datasource.createRow(this.packageNames[i].getText().toString(), this.appNames[i].getText().toString(), timeSlot);
            		datasource.close();
            		
            		startActivity(new Intent(this, HomeScreen.class));
					
					// The update broadcast is addressed directly to MyWidgetProvider.
					Intent intent = new Intent(this, MyWidgetProvider.class);

					intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

					int[] ids = { R.xml.widget_info };

					intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

					sendBroadcast(intent);
            		
            		finish();
            		
            		return true;
            	}
            	else
            	{
            		Toast.makeText(getApplicationContext(), "Must select all 5 apps", Toast.LENGTH_SHORT).show();
            	}
                // A rejected save still consumes the menu event.
                return true;
                
            	
        }
        return super.onOptionsItemSelected(item);
	}
	
	private void showOption(int id)
	{
		MenuItem item = menu.findItem(id);
		item.setVisible(true);
	}

}
