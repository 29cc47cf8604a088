/*
 * Asks ConnectivityManager for the active network; a null answer, meaning no network, counts as
 * not connected.
 */
package kr.co.belnovex.android;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Tells whether the device has a network connection.
 */
public class NetworkInfo {

	private Context context;

	public NetworkInfo(Context context) {
		this.context = context;
	}

	public boolean isConnectedNetwork() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The class is written out in full because this class's own name hides
		// android.net.NetworkInfo.
		android.net.NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
