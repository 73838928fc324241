/*
 * One stored app set: a Wi-Fi name plus an insertion-ordered map from app name to package name,
 * built by WiFiScreen.storeWifiAppsInDB and read back by its list adapter. equals and hashCode
 * compare both fields, with null matching only null. Map equality ignores order, so the same apps
 * in a different order compare equal.
 */
package com.jalriro.apphanger.wifi;

import java.util.LinkedHashMap;

public class WifiSetDBObject {

	private String wifiName;
	
	private LinkedHashMap<String, String> apps;

	public String getWifiName() {
		return wifiName;
	}

	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}

	public LinkedHashMap<String, String> getApps() {
		return apps;
	}

	public void setApps(LinkedHashMap<String, String> apps) {
		this.apps = apps;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((apps == null) ? 0 : apps.hashCode());
		result = prime * result + ((wifiName == null) ? 0 : wifiName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		WifiSetDBObject other = (WifiSetDBObject) obj;
		if (apps == null) {
			if (other.apps != null)
				return false;
		} else if (!apps.equals(other.apps))
			return false;
		if (wifiName == null) {
			if (other.wifiName != null)
				return false;
		} else if (!wifiName.equals(other.wifiName))
			return false;
		return true;
	}
	
}
