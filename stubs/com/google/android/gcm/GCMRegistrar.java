/*
 * Stand-in for the GCM client library (com.google.android.gcm), which no registry serves. It is
 * not the real client: no Google server is asked. register() hands out a new random registration
 * ID a moment later on the main thread, as the real one answers asynchronously, and keeps it in
 * the app's preferences, so a restarted app reads the same ID.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	/** Throws when the device cannot use GCM (before Android 2.2). */
	public static void checkDevice(Context context) {
		// Only the API level is checked here, while the real library also throws when the Google
		// Services Framework package is missing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of "
					+ Build.VERSION.SDK_INT + ")");
		}
	}

	/** Throws when the manifest does not declare the package's C2D_MESSAGE permission. */
	public static void checkManifest(Context context) {
		// Only the permission is looked up, while the real library also checks that the manifest
		// declares the GCM broadcast receiver.
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
	}

	/** Asks for a registration ID; getRegistrationId gives it once the answer has come. */
	public static void register(final Context context, String... senderIds) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				// senderIds is ignored and an ID already stored is kept, while the real library
				// asks the server anew.
				if (prefs.getString(PROPERTY_REG_ID, "").equals("")) {
					prefs.edit().putString(PROPERTY_REG_ID, "APA91" + UUID.randomUUID().toString().replace("-", "")).commit();
				}
			}
		}, 500);
	}

	/** The registration ID, or "" while the device is not registered. */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
	}
}
