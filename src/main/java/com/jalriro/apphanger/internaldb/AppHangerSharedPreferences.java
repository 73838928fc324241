/*
 * Saves and loads the app's settings as one Gson JSON string under a single key in a private
 * SharedPreferences file. When nothing is stored, reads fall back to a built-in default of five
 * hangers and six slot times. Writes reorder the times list in place before saving, so stored
 * times come back in ascending order.
 */
package com.jalriro.apphanger.internaldb;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalriro.apphanger.time.AppProperties;
import com.jalriro.apphanger.time.CompareTime;
import com.jalriro.apphanger.time.Time;
import com.jalriro.autoappwidget.R;

import java.util.ArrayList;

public class AppHangerSharedPreferences {
	
	private static Gson gson = new Gson();
	
	/**
	 * The default object is serialized so that a missing key still goes through the same fromJson
	 * path. Each call returns a new object.
	 */
	public static AppProperties getAppProperties(Context context){
		SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.app_properties_key_file), Context.MODE_PRIVATE);
		AppProperties appProperties = new AppProperties();
		
		appProperties.setNumberOfTimeSlots(6);
		appProperties.setNumberOfAppHangers(5);
		
		ArrayList<Time> times = new ArrayList<Time>();
		
		times.add(new Time(4,0));
		times.add(new Time(7,30));
		times.add(new Time(9,20));
		times.add(new Time(16,50));
		times.add(new Time(18,30));
		times.add(new Time(22,30));
		appProperties.setTimes(times);
		
		String defaultValue = gson.toJson(appProperties);
		
		String retrievedJson = sp.getString(context.getString(R.string.app_properties_key), defaultValue);
		
		return gson.fromJson(retrievedJson, AppProperties.class);
	}
	
	public static void setAppProperties(Context context, AppProperties properties){
		ArrayList<Time> times = properties.getTimes();
		int timesSize = times.size();
		// Swaps whenever the element at i is earlier than the one at j, over every ordered pair,
		// which leaves the list ascending. For example, [9:20, 4:00] becomes [4:00, 9:20] at i=1,
		// j=0, and equal times are never swapped. The caller's list is changed, so properties
		// serializes the sorted order.
		for(int i=0;i<timesSize;i++){
			for(int j=0;j<timesSize;j++){
				if(i!=j){
					int flag = CompareTime.compare(times.get(i), times.get(j));
					if(flag==-1){
						Time temp = times.get(i);
						times.set(i, times.get(j));
						times.set(j, temp);
					}
				}
			}
		}
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_properties_key_file), Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(context.getString(R.string.app_properties_key), gson.toJson(properties));
		editor.commit();
	}

}
