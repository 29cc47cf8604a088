/*
 * Wraps NetworkUtility's device calls and builds a new NetworkUtility for each call. Every outcome
 * is forwarded to the caller's listener, which may be null. A success first writes its values
 * through SPUtility and then forwards the result. Writes happen only in onComplete, so a failed or
 * cancelled call leaves the stored values unchanged.
 */
package kr.co.belnovex.android;

import android.content.Context;

import java.util.ArrayList;

/**
 * Description: 디바이스를 핑거푸쉬 서버에 등록하고 푸쉬 수신 여부를 바꾼다. 결과는 기기에 저장한다.
 */
public class GCMDeviceRegistration {

	private Context context;

	public GCMDeviceRegistration(Context context) {
		this.context = context;
	}

	/**
	 * Registers the device. On "200" the app key and secret are kept ("APPKEY", "APPSECRET"), which
	 * GCMConstants returns and setIdentity compares.
	 */
	public void initPush(final String appKey, final String appSecret, String projectId, String token,
			final NetworkUtility.NetworkDataListener listener) {
		// The token is sent here but never stored; GCMConstants.setProjectToken keeps it
		// separately.
		new NetworkUtility(context).registerDevice(appKey, appSecret, projectId, token, new NetworkUtility.NetworkDataListener() {
			public void onError(String code, String errorMessage) {
				if (listener != null) listener.onError(code, errorMessage);
			}

			public void onComplete(String code, String resultMessage, ArrayList<?> DataList, Integer TotalArticleCount, Integer CurrentPageNo) {
				// These are written before the caller's onComplete, so that listener can already
				// read them through GCMConstants.
				saveApplicationPreference("APPKEY", appKey);
				saveApplicationPreference("APPSECRET", appSecret);
				if (listener != null) listener.onComplete(code, resultMessage, DataList, TotalArticleCount, CurrentPageNo);
			}

			public void onCancel() {
				if (listener != null) listener.onCancel();
			}
		});
	}

	/** Turns pushes on (isAlive) or off for the device; on "200" "ENABLE" keeps the new state. */
	public void setPush(String appKey, String appSecret, String projectId, String token, final boolean isAlive,
			final NetworkUtility.NetworkDataListener listener) {
		new NetworkUtility(context).setPush(appKey, appSecret, projectId, token, isAlive, new NetworkUtility.NetworkDataListener() {
			public void onError(String code, String errorMessage) {
				if (listener != null) listener.onError(code, errorMessage);
			}

			public void onComplete(String code, String resultMessage, ArrayList<?> DataList, Integer TotalArticleCount, Integer CurrentPageNo) {
				// Stored as the boolean itself, through the Object-typed helper.
				saveApplicationPreference("ENABLE", isAlive);
				if (listener != null) listener.onComplete(code, resultMessage, DataList, TotalArticleCount, CurrentPageNo);
			}

			public void onCancel() {
				if (listener != null) listener.onCancel();
			}
		});
	}

	/**
	 * These helpers are final, so subclasses share the same SPUtility access.
	 */
	protected final void saveApplicationPreference(String key, Object value) {
		SPUtility.getInstance(context).saveApplicationPreference(key, value);
	}

	protected final String getApplicationPreference(String key) {
		return SPUtility.getInstance(context).getApplicationPreference(key);
	}

	protected final void removeApplicationPreference(String key) {
		SPUtility.getInstance(context).removeApplicationPreference(key);
	}
}
