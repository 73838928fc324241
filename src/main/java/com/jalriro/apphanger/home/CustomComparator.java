package com.jalriro.apphanger.home;

import android.content.Context;

import com.jalriro.apphanger.internaldb.AppHangerSharedPreferences;
import com.jalriro.apphanger.time.CompareTime;

import java.util.ArrayList;
import java.util.List;

public class CustomComparator {
	
	public ArrayList<appdisplay> compare(Context context,List<appdisplay> appListDisplay)
	{				
		int numberOfSlots = AppHangerSharedPreferences.getAppProperties(context).getNumberOfTimeSlots();
		// Entries beyond the slot count are dropped. Times that two slots share give fewer entries;
		// only the filled ones are sorted and returned.
		appdisplay[] appDisplay = new appdisplay[numberOfSlots];	
		int i = 0;
		for(appdisplay element : appListDisplay)
		{
			if(i < appDisplay.length)
				appDisplay[i++] = element;
		}
		int filled = i;
		
		// Sort the slots by ascending time
		for (i = 0; i < filled; i++) {
			
			for (int j = i + 1; j < filled; j++) {
				
				// CompareTime.compare returning 1 means the earlier slot holds the later time, so
				// the two are swapped.
				if (CompareTime.compare(appDisplay[i].getTime(), appDisplay[j].getTime()) == 1) {
					appdisplay temp = appDisplay[i];
					appDisplay[i] = appDisplay[j];
					appDisplay[j] = temp;
				}
			}
		}
		
		ArrayList<appdisplay> displayListSorted = new ArrayList<appdisplay>();
		for(i=0; i<filled;i++)
			displayListSorted.add(appDisplay[i]);
			
		return  displayListSorted;
	}
	

}
