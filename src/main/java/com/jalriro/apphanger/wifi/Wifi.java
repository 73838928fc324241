package com.jalriro.apphanger.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Class to get Network information
 * 
 */
public class Wifi {

	/**
	 * Checks whether Wi-Fi is turned on.
	 * 
	 * @param context
	 *            Context This is the context from which the method is called.
	 * @return true if Wi-Fi is enabled
	 */

	public static boolean isEnabled(Context context) {
		// Returns the WifiManager enabled state as it is.
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {
			return true;
		}
		return false;
	}

	/**
	 * This method is used to get a list of all remembered Wi-Fi Networks
	 * 
	 * @param context
	 *            Context This is the context from which the method is called.
	 * @return List<String> list of all remembered Wi-Fi
	 */
	public static List<String> getWifiRemembered(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		List<String> rememberedList = new ArrayList<String>();
		// getConfiguredNetworks is only queried while Wi-Fi is on. Otherwise an empty list is
		// returned.
		if (wifiManager.isWifiEnabled()) {
			List<WifiConfiguration> wifiConfigurationList = wifiManager.getConfiguredNetworks();
			for (WifiConfiguration wifiConfig : wifiConfigurationList) {
				// SSIDs are kept in WifiConfiguration form, which wraps UTF-8 names in double
				// quotes. Stored names and the cellular entry follow the same form.
				rememberedList.add(wifiConfig.SSID);
			}
		}
		return rememberedList;
	}

	/**
	 * This method is used to get the current Wi-Fi of the device
	 * 
	 * @param context
	 *            Context This is the context from which the method is called.
	 * @return String it returns the Name of the connected Wi-Fi
	 */

	public static String getConnectedWifi(Context context) {
		// Stays null unless the Wi-Fi network reports itself connected.
		String currentWifi = null;
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isWifiConnected = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
		if (isWifiConnected) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if ((wifiInfo != null) && (wifiInfo.getSSID() != null)) {
				// WifiInfo also quotes UTF-8 SSIDs, so this matches the names from
				// getWifiRemembered.
				currentWifi = wifiInfo.getSSID();
			}
		}
		return currentWifi;
	}
}
