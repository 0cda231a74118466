/*
 * Holds shared app constants and a connectivity check that reports true when either the Wi-Fi or
 * the mobile network is in the CONNECTED state.
 */
package com.cyriria.funnyvideos;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	
	public static String APP_NAME = "Funny Videos HD";
	public static String SHARE_MESSAGE = "Funny Videos HD\nDownload Free Now\nhttps://play.google.com/store/apps/details?id=com.cyriria.funnyvideos";
	
	public static int REQUEST_CODE_FIRST = 1010;
	public static int REQUEST_CODE_SECOND = 1414;
	
	
	// Connectivity check
	public static boolean isNetworkAvailable(Context ctx) {

		// Only these two per-type lookups are checked, so a device connected only through another
		// network type gets false.
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		android.net.NetworkInfo wifi = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		android.net.NetworkInfo data = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// Either network may be absent on the device
		if ((wifi != null && wifi.getState() == android.net.NetworkInfo.State.CONNECTED)
				|| (data != null && data.getState() == android.net.NetworkInfo.State.CONNECTED))
			return true;

		// Also false when a network exists but is only CONNECTING or DISCONNECTED.
		return false;

	}

}
