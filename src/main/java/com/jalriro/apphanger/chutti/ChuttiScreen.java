/*
 * Weekend settings screen with two rows, home apps and outside apps, and a switch that turns
 * weekend mode on or off. onCreate reads the slot count from preferences into a static field that
 * the row adapter then uses to size its view arrays. Each set is loaded from WiFiDB; if it is
 * missing or cannot be read, an empty set carrying the category name takes its place. Tapping a
 * row opens the app picker for that category, shows the loading dialog and closes this screen.
 */
package com.jalriro.apphanger.chutti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.jalriro.apphanger.appCommons.AlertDilogueBuilder;
import com.jalriro.apphanger.appCommons.ChuttiNames;
import com.jalriro.apphanger.appCommons.ProgressBar;
import com.jalriro.apphanger.internaldb.AppHangerSharedPreferences;
import com.jalriro.apphanger.wifi.WiFiDB;
import com.jalriro.apphanger.wifi.WiFiManageFavApp;
import com.jalriro.apphanger.wifi.WifiSetDBObject;
import com.jalriro.autoappwidget.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class ChuttiScreen extends Activity {

    private static final String homeAppsId = ChuttiNames.getHomeapps();
    private static final String outsideAppsId = ChuttiNames.getOutsideapps();
    /**
     * Static and set in onCreate before the adapter is built; getView depends on it already being
     * set.
     */
    private static int totalAppSlots;
    private ImageButton chuttiHelpButton;

    /**
     * Shows one weekend category per row using the home screen row layout, with five icon and name
     * slots.
     */
    public class WeekendAppCategoryListAdapter extends ArrayAdapter<WifiSetDBObject> {
        private ArrayList<WifiSetDBObject> weekendAppSet;

        public WeekendAppCategoryListAdapter(Context ctx, int resource,
                                             ArrayList<WifiSetDBObject> weekendAppSet) {
            super(ctx, resource, weekendAppSet);
            this.weekendAppSet = weekendAppSet;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row when one is given, so every slot must be rewritten here or it
            // keeps the previous row's content.
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.home_screen_item, parent, false);
            }

            WifiSetDBObject currentItem = weekendAppSet.get(position);

            if (currentItem != null) {
                TextView[] appNames = getTextViews(v);
                setCategoryName(v, currentItem);
                // The row layout has a time label, which weekend rows leave empty.
                setTimeHolderViewToNull(v);
                LinkedHashMap<String, String> apps = currentItem.getApps();
                // A null or empty map shows "-" in every name slot.
                if (appsAlreadySet(apps)) {
                    setAppsToHolders(v, appNames, apps);
                } else {
                    for (TextView eachAppNameText : appNames) {
                        eachAppNameText.setText("-");
                    }
                }
            }
            return v;
        }

        /**
         * Fills slots in the map's order up to totalAppSlots, then pads the remaining slots up to
         * the fifth with this app's own icon and name. For example, with two apps and five slots,
         * slots 0 and 1 get those apps, counter ends at 3, and slots 2 to 4 are padded.
         */
        private void setAppsToHolders(View v, TextView[] appNames, LinkedHashMap<String, String> apps) {
            int counter = 1;
            ImageView[] imageView = getImageViews(v);
            PackageManager manager = getPackageManager();
            Set<String> keys = apps.keySet();

            for (String key : keys) {
                if (counter > totalAppSlots)
                    break;
                int nameHolderSlot = counter - 1;
                try {
                    // A package with no launch intent still uses up a slot, because counter
                    // advances anyway, so that slot keeps whatever it showed before.
                    Intent i = manager.getLaunchIntentForPackage(apps.get(key));
                    if (i != null) {
                        imageView[nameHolderSlot].setImageDrawable(manager.getApplicationIcon(apps
                                .get(key)));
                        appNames[nameHolderSlot].setText(key);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                counter = counter + 1;
            }
            // Padding always runs up to slot five, whatever totalAppSlots is.
            if (counter <= 5) {
                for (; counter <= 5; counter++) {
                    int nameHolderSlot = counter - 1;
                    try {
                        Intent launchIntent = manager.getLaunchIntentForPackage("com.jalriro.autoappwidget");
                        if (launchIntent != null) {
                            imageView[nameHolderSlot].setImageDrawable(manager
                                    .getApplicationIcon("com.jalriro.autoappwidget"));
                            appNames[nameHolderSlot].setText("App Hanger");
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        private void setCategoryName(View v, WifiSetDBObject currentItem) {
            TextView categoryName = (TextView) v.findViewById(R.id.texttimeshow);
            categoryName.setText(currentItem.getWifiName());
        }

        private void setTimeHolderViewToNull(View v) {
            TextView timeHolderView = (TextView) v.findViewById(R.id.timeshow);
            timeHolderView.setText(null);
        }

        /**
         * Looks up the five name views of the row; totalAppSlots must be at least five for all
         * five to fit in the array.
         */
        private TextView[] getTextViews(View v) {
            TextView[] eachAppNameText = new TextView[totalAppSlots];
            eachAppNameText[0] = (TextView) v.findViewById(R.id.icon1name);
            eachAppNameText[1] = (TextView) v.findViewById(R.id.icon2name);
            eachAppNameText[2] = (TextView) v.findViewById(R.id.icon3name);
            eachAppNameText[3] = (TextView) v.findViewById(R.id.icon4name);
            eachAppNameText[4] = (TextView) v.findViewById(R.id.icon5name);
            return eachAppNameText;
        }

        /**
         * Same as getTextViews but for the five icon views, with the same length requirement.
         */
        private ImageView[] getImageViews(View v) {
            ImageView[] eachAppImage = new ImageView[totalAppSlots];
            eachAppImage[0] = (ImageView) v.findViewById(R.id.Homeicon1);
            eachAppImage[1] = (ImageView) v.findViewById(R.id.Homeicon2);
            eachAppImage[2] = (ImageView) v.findViewById(R.id.Homeicon3);
            eachAppImage[3] = (ImageView) v.findViewById(R.id.Homeicon4);
            eachAppImage[4] = (ImageView) v.findViewById(R.id.Homeicon5);
            return eachAppImage;
        }

        /**
         * True only when the map is non-null and has at least one entry.
         */
        private boolean appsAlreadySet(LinkedHashMap<String, String> apps) {
            return !(apps == null) && !(apps.size() == 0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chutti_screen);
        chuttiHelpButton = (ImageButton) findViewById(R.id.chuttiHelpButton);
        chuttiHelpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AlertDilogueBuilder.showAlertHelpDilogue("chutti", view.getContext(), "Weekend Option");
            }
        });

        // Must be read before the adapter is created, since getView uses the count.
        totalAppSlots = AppHangerSharedPreferences.getAppProperties(this).getNumberOfAppHangers();
        Switch weekendToggleButton = (Switch) findViewById(R.id.togglebutton);
        setupWeekendEnableToggle(weekendToggleButton);

        WifiSetDBObject homeApps=getHomeApps();
        WifiSetDBObject outsideApps=getOutsideApps();
        ArrayList<WifiSetDBObject> weekendAppSet = new ArrayList<WifiSetDBObject>();
        // The order of this list fixes the order of the rows: home first, then outside.
        weekendAppSet.add(homeApps);
        weekendAppSet.add(outsideApps);

        WeekendAppCategoryListAdapter weekendAppCategoryAdapter = new WeekendAppCategoryListAdapter(this, android.R.layout.simple_list_item_1, weekendAppSet);
        ListView listViewWithApps = (ListView) findViewById(R.id.holidayWifiset);
        listViewWithApps.setAdapter(weekendAppCategoryAdapter);
        listViewWithApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View itemView,
                                    int position, long id) {
                // The row's category label holds the set name that setCategoryName wrote, so it
                // serves as the key for the picker.
                final TextView categoryNameView = (TextView) itemView.findViewById(R.id.texttimeshow);
                Intent fetchAppList = new Intent(ChuttiScreen.this, WiFiManageFavApp.class);
                fetchAppList.putExtra("wifiName", categoryNameView.getText().toString());
                fetchAppList.putExtra("BackToChuttiScreen", "true");
                // The dialog is shown before this activity finishes and stays until
                // ProgressBar.end is called.
                ProgressBar.start(ChuttiScreen.this);
                startActivity(fetchAppList);
                ChuttiScreen.this.finish();
            }

        });

    }

    /**
     * Any exception from the database read is ignored and treated as a missing set, so the row
     * still shows its category name with empty slots.
     */
    private WifiSetDBObject getOutsideApps() {
        WifiSetDBObject outsideApps=null;
        try{outsideApps= WiFiDB.getAppSet(this, outsideAppsId);}
        catch (Exception e){}
        if (null==outsideApps) {
            outsideApps = new WifiSetDBObject();
            outsideApps.setWifiName(outsideAppsId);
        }

        return outsideApps;
    }

    /**
     * Same fallback as getOutsideApps, keyed by the home category name.
     */
    private WifiSetDBObject getHomeApps() {
        WifiSetDBObject homeApps=null;
        try{homeApps= WiFiDB.getAppSet(this, homeAppsId);}
        catch (Exception e){}
        if (null==homeApps) {
            homeApps = new WifiSetDBObject();
            homeApps.setWifiName(homeAppsId);
        }
        return homeApps;
    }

    private void setupWeekendEnableToggle(Switch t) {
        boolean isWeekendEnabled = WiFiDB.isWeekendEnabled(this);
        // The stored state is applied before the listener is attached, so restoring it does not
        // write back to the database.
        t.setChecked(isWeekendEnabled);
        t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is saved to the database straight away.
                if (isChecked) {
                    WiFiDB.setIsWeekendEnabled(buttonView.getContext(), true);
                } else {
                    WiFiDB.setIsWeekendEnabled(buttonView.getContext(), false);
                }

            }
        });
    }
}
