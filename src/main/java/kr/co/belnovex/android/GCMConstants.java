/*
 * Reads and writes the push SDK's values through SPUtility under fixed keys; GCMDeviceRegistration
 * fills APPKEY and APPSECRET. Every log line carries the same tag, so the SDK's logs can be
 * filtered together.
 */
package kr.co.belnovex.android;

import android.content.Context;
import android.util.Log;

/**
 * The values the push SDK keeps on the device, and its log.
 */
public class GCMConstants {

	private static final String TAG = "BelnoVex";

	public static void showLog(String msg) {
		Log.d(TAG, msg);
	}

	/** The app key kept when the device was registered. */
	public static String getPushAppId(Context context) {
		return SPUtility.getInstance(context).getApplicationPreference("APPKEY");
	}

	/** The app secret kept when the device was registered. */
	public static String getPushAppSecretKey(Context context) {
		return SPUtility.getInstance(context).getApplicationPreference("APPSECRET");
	}

	public static void setProjectToken(Context context, String token) {
		// Uses the same key that getProjectToken reads.
		SPUtility.getInstance(context).saveApplicationPreference("PROJECT_TOKEN", token);
	}

	/** The GCM token kept at registration, "" before it. */
	public static String getProjectToken(Context context) {
		return SPUtility.getInstance(context).getApplicationPreference("PROJECT_TOKEN");
	}
}
