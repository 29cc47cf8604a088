/*
 * Starts the alpha activity on any broadcast received, but only when the key_check1 flag in
 * private preferences is true; a missing flag counts as false.
 */
package alradex.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 다시 실행시키는 응용프로그램 클래스
 */
public class BootUpReceiver extends BroadcastReceiver {

	private static SharedPreferences prf;
	private static Boolean key_check1_boolean;

	@Override
	public void onReceive(Context context, Intent intent) {
		prf = context.getSharedPreferences("key_check1", Context.MODE_PRIVATE);
		key_check1_boolean = prf.getBoolean("key_check1", false);

		if (key_check1_boolean) {
			Intent i = new Intent(context, alpha.class);
			// Starting an activity from a receiver's context, which is not an activity, requires a
			// new task.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

}
