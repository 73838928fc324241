/*
 * Unit tests for the time and Wi-Fi classes: one checks how CompareTime orders two Time values,
 * and the others send an AppProperties or a WifiSetDBObject through Gson to JSON and back. The
 * round-trip tests assert equality between the original and the rebuilt object, so their outcome
 * depends on how those classes implement equals.
 */
package test;

import com.google.gson.Gson;
import com.jalriro.apphanger.time.AppProperties;
import com.jalriro.apphanger.time.CompareTime;
import com.jalriro.apphanger.time.Time;
import com.jalriro.apphanger.time.TimeManagement;
import com.jalriro.apphanger.wifi.WifiSetDBObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import junit.framework.Assert;
import junit.framework.TestCase;

public class TimeTest extends TestCase {

	public void testCompare() {
		// The expected results are -1 when the first time is earlier, 0 when equal and 1 when
		// later; the last three cases share hour 4, so the minutes alone must decide.
		Assert.assertTrue(CompareTime.compare(new Time(4,00), new Time(5,00)) == -1);
		Assert.assertTrue(CompareTime.compare(new Time(5,00), new Time(5,00)) == 0);
		Assert.assertTrue(CompareTime.compare(new Time(4,00), new Time(3,00)) == 1);
		Assert.assertTrue(CompareTime.compare(new Time(4,35), new Time(4,35)) == 0);
		Assert.assertTrue(CompareTime.compare(new Time(4,40), new Time(4,35)) == 1);
		Assert.assertTrue(CompareTime.compare(new Time(4,35), new Time(4,50)) == -1);
	}
	
	public void testTimeManagement()
	{
		TimeManagement materialPredicator = new TimeManagement();
		Time t1 = new Time(4,00);
		Time t2 = new Time(5,00);
		Time t3 = new Time(8,50);
		Time t4 = new Time(9,00);
		Time t5 = new Time(12,00);
		Time t6 = new Time(13,30);
		Time t7 = new Time(16,50);
		Time t8 = new Time(17,20);
		Time t9 = new Time(18,00);
		Time t10 = new Time(18,30);
		Time t11 = new Time(19,00);
		Time t12 = new Time(21,00);
		// The leading zeros make 00 and 01 octal literals, which still equal 0 and 1.
		Time t13 = new Time(00,00);
		Time t14 = new Time(01,00);
		Time currentTime = new Time(4,00);
		Time prevTime = new Time(8,50);
		Time nextTime = new Time(16,50);
		Time setTime = new Time(18,00);
		Time second = new Time(19,00);
		
	}
	
	public void testJsonAppProperties()
	{
		AppProperties appProperties = new AppProperties();
		appProperties.setNumberOfAppHangers(5);
		appProperties.setNumberOfTimeSlots(5);
		ArrayList<Time> t = new ArrayList<Time>();
		t.add(new Time(4,00));
		t.add(new Time(8,50));
		t.add(new Time(16,50));
		t.add(new Time(18,00));
		t.add(new Time(19,00));
		appProperties.setTimes(t);
		Gson gson = new Gson();
		String json = gson.toJson(appProperties);
		AppProperties appProperties2 = gson.fromJson(json, AppProperties.class);
		// Serializing and then parsing with the same Gson instance is expected to give back an
		// object equal to the one built by hand.
		Assert.assertEquals(appProperties, appProperties2);
		
		// After the first entry is changed to 5:00, appProperties3 is built with the same five
		// times, and the assertion expects the two objects to compare equal.
		appProperties2.getTimes().set(0, new Time(05,00));
		AppProperties appProperties3 = new AppProperties();
		appProperties3.setNumberOfAppHangers(5);
		appProperties3.setNumberOfTimeSlots(5);
		ArrayList<Time> listOfTimes = new ArrayList<Time>();
		listOfTimes.add(new Time(05,00));
		listOfTimes.add(new Time(8,50));
		listOfTimes.add(new Time(16,50));
		listOfTimes.add(new Time(18,00));
		listOfTimes.add(new Time(19,00));
		appProperties3.setTimes(listOfTimes);
		Assert.assertEquals(appProperties3, appProperties2);
		
	}

	public void unexpectedTimeThrowsError() {
	}
	
	public void testWiFiSetDBObject()
	{
		WifiSetDBObject obj = new WifiSetDBObject();
		// A LinkedHashMap keeps the insertion order, chrome then angry birds, when the map is
		// written to JSON.
		LinkedHashMap<String,String> apps = new LinkedHashMap<String,String>();
		apps.put("chrome", "android.chrome.google");
		apps.put("angry birds", "android.game.angrybirds");
		obj.setApps(apps);
		obj.setWifiName("wifiName");
		
		Gson gson = new Gson();
		String json = gson.toJson(obj);
		Assert.assertEquals(obj, gson.fromJson(json, WifiSetDBObject.class));
		
	}
}
