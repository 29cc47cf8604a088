/*
 * Key names for reading the data object of a device/info answer.
 */
package kr.co.belnovex.android.dataset;

/**
 * Keys of the device information the push server answers.
 */
public class DeviceInfo {
	public static final String APPKEY = "appkey";
	public static final String DEVICE_TYPE = "device_type";
	/** "A" while the device receives pushes. */
	public static final String ACTIVITY = "activity";
	public static final String IDENTITY = "identity";
}
