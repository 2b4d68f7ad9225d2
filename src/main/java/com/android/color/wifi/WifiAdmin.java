package com.android.color.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the phone's Wi-Fi state and the name of the network it is connected to.
 */
public class WifiAdmin {
	private WifiManager mWifiManager;

	public WifiAdmin(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	// 0 disabling, 1 disabled, 2 enabling, 3 enabled, 4 unknown
	public int checkNetCardState() {
		return mWifiManager.getWifiState();
	}

	// The SSID without the quotes Android puts around it, or null with no connection info
	public String getSSID() {
		WifiInfo info = mWifiManager.getConnectionInfo();
		if (info == null || info.getSSID() == null)
			return null;
		return info.getSSID().replace("\"", "");
	}
}
