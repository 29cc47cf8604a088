package kr.co.belnovex.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Description: 핑거푸쉬 셋팅값을 선언 및 호출 클래스
 */
public class SPUtility {

	private static SPUtility singleton = null;
	private SharedPreferences preference;

	/**
	 * 핑거푸쉬 SPUtility 싱글톤 사용방법
	 * 
	 * @param c
	 *            액티비티명 or getApplicationContext()
	 * */

	protected static SPUtility getInstance(Context c) {

		// The first context wins. Later calls ignore their argument and keep the default
		// preferences opened from that first context.
		if (singleton == null) {
			singleton = new SPUtility(c);
		}

		return singleton;

	}

	private SPUtility(Context context) {
		this.preference = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Application 에서 공통으로 사용되는 SharedPreference 정보를 저장.
	 * 
	 * @param key
	 *            저장할 키
	 * @param value
	 *            저장할 값 (Integer, Boolean, String)
	 */
	protected final void saveApplicationPreference(final String key, final Object value) {

		// Null or blank keys and null values are ignored. Integer and Boolean keep their types;
		// anything else is cast to String, so a Long throws ClassCastException. commit() writes
		// synchronously.
		if (key != null && !key.trim().equals("") && value != null) {
			if (value instanceof Integer) {
				preference.edit().putInt(key, ((Integer) value).intValue()).commit();
			} else if (value instanceof Boolean) {
				preference.edit().putBoolean(key, ((Boolean) value).booleanValue()).commit();
			} else {
				preference.edit().putString(key, (String) value).commit();
			}
		}
	}
	
	/**
	 * Application 에서 공통으로 사용되는 SharedPreference 정보를 받아옴.
	 * 
	 * @param key
	 *            조회할 키
	 * @return String value
	 */

	protected final String getApplicationPreference(final String key) {
		// Returns "" when the key is absent.
		return this.preference.getString(key, "");
	}

	protected final void removeApplicationPreference(final String key) {
		preference.edit().remove(key).commit();
	}

	protected final long getApplicationPreference(final String key, final long defValue) {
		return this.preference.getLong(key, defValue);
	}
	
	protected final boolean getApplicationPreference(final String key, final boolean defValue) {
		return this.preference.getBoolean(key, defValue);
	}
	
	protected final int getApplicationPreference(final String key, final int defValue) {
		return this.preference.getInt(key, defValue);
	}


}
