/*
 * Reports the app's start or stop to the push server; each call builds a new NetworkUtility and
 * posts to stats/start or stats/stop. A null listener leaves the result unheard.
 */
package kr.co.belnovex.android;

import android.content.Context;

/**
 * Description: 앱의 시작과 종료를 핑거푸쉬 서버에 알린다.
 */
public class Statistics {

	private Context context;

	public Statistics(Context context) {
		this.context = context;
	}

	public void setAppStart(String appKey, String appSecret, String device, NetworkUtility.NetworkDataListener listener) {
		// No projectid is sent, unlike the device calls.
		new NetworkUtility(context).setAppStat("start", appKey, appSecret, device, listener);
	}

	public void setAppStop(String appKey, String appSecret, String device, NetworkUtility.NetworkDataListener listener) {
		new NetworkUtility(context).setAppStat("stop", appKey, appSecret, device, listener);
	}
}
