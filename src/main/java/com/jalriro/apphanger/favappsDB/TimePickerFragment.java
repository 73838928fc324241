/*
 * Moves one time slot to a new time chosen in a time picker. The dialog opens at the slot's
 * current time, using the slot and its original rows passed in by MainManageFavApp. When a time is
 * set, those rows are rewritten under the new time and the stored list of slot times is updated.
 * The editor is then reopened for the new time.
 */
package com.jalriro.apphanger.favappsDB;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalriro.apphanger.appCommons.ProgressBar;
import com.jalriro.apphanger.heartDB.TimeDBAppHangerDataSource;
import com.jalriro.apphanger.heartDB.TimeDBRow;
import com.jalriro.apphanger.internaldb.AppHangerSharedPreferences;
import com.jalriro.apphanger.time.AppProperties;
import com.jalriro.apphanger.time.Time;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

	private String oldTimeSlot;
	private int totalAppSlots;
	private Gson g = new Gson();
	private ArrayList<TimeDBRow> initialSelectedApps;
	private TimeDBAppHangerDataSource datasource;
	private AppProperties appProperties;
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the slot's current time as the default values for the picker
		oldTimeSlot  = this.getArguments().getString("TimeSlotTime");
		// A TypeToken is needed because the generic element type is erased at runtime.
		Type type = new TypeToken<ArrayList<TimeDBRow>>(){}.getType();
		String oldTimeRows = this.getArguments().getString("OldApps");
		
		appProperties = AppHangerSharedPreferences.getAppProperties(this.getActivity());
		totalAppSlots = appProperties.getNumberOfAppHangers();
		
		initialSelectedApps = g.fromJson(oldTimeRows, type);
		Time t = new Time(oldTimeSlot);
		
        // The picker is created with false for 24-hour view, so it shows AM/PM.
        int hour = t.getHour();
        int minute = t.getMinute();

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_DARK,this, hour, minute,false);
    }

	
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		
		Time changedTime = new Time(hourOfDay, minute);
		
		// The database rows are moved first, then the stored slot time, so the relaunched editor
		// finds rows under the new time.
		changeAppTimesInDb(changedTime);
		saveTimesInDB(changedTime);

		// The editor is reopened for the new time, so its rows and saves follow the moved slot.
		Intent i = new Intent(getActivity(), MainManageFavApp.class);
		i.putExtra("time", changedTime.getReadableTime());
		ProgressBar.start(getActivity());
		startActivity(i);
		getActivity().finish();
	}

	private void changeAppTimesInDb(Time changedTime) {
		
		datasource = new TimeDBAppHangerDataSource(getActivity());
		datasource.open();
		
		// Every original row is deleted before any is recreated, so the new rows differ from the
		// old ones only in their time.
		for(TimeDBRow row : initialSelectedApps)
			datasource.deleteRow(row);
		for(TimeDBRow row : initialSelectedApps)
		{
			int i = 0;
			if(i < totalAppSlots)
			 datasource.createRow(row.getPackageName(),row.getAppName(), changedTime.getReadableTime());
		}
		datasource.close();
		
	}

	/**
	 * Keeps the order of the stored times and replaces each one whose readable form equals the old
	 * slot with the new time.
	 */
	private void saveTimesInDB(Time changedTime) {
		ArrayList<Time> times = appProperties.getTimes();
		ArrayList<Time> updateTimes = new ArrayList<Time>();
		
		for(Time t : times)
		{
			if(t.getReadableTime().equals(oldTimeSlot))
			{
				updateTimes.add(changedTime);
			}
			else
			{
				updateTimes.add(t);
			}
		}
		
		appProperties.setTimes(updateTimes);
		AppHangerSharedPreferences.setAppProperties(getActivity(), appProperties);
	}

}
