/*
 * Holds a Wi-Fi name together with a list of TimeDBRow entries, both set in the constructor and
 * replaceable through setters; the list is kept as given, not copied.
 */
package com.jalriro.apphanger.wifi;

import com.jalriro.apphanger.heartDB.TimeDBRow;

import java.util.List;

public class WiFiScreenAppHolderObject {

	private String wifiName;
	private List<TimeDBRow> tdr;
	
	public WiFiScreenAppHolderObject(String wifiName, List<TimeDBRow> tdr) {
		this.wifiName = wifiName;
		this.tdr = tdr;
	}

	public String getWifiName() {
		return wifiName;
	}

	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}

	public List<TimeDBRow> getTdr() {
		return tdr;
	}

	public void setTdr(List<TimeDBRow> tdr) {
		this.tdr = tdr;
	}
}
