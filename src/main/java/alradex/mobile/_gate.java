/*
 * Forwards the "param1" and "param2" extras to Project_Activity_webloading and finishes itself. A
 * back key press opens Project_Activity with click_url "back" instead.
 */
package alradex.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class _gate extends Activity {

	private String param1, param2;
	/**
	 * One static Intent is shared by every instance. setClass and putExtra modify it, so the
	 * back-key launch also carries the param1 and param2 set earlier.
	 */
	private static Intent intent = new Intent();

	protected void onCreate(Bundle savedInstanceState) {

		// Both extras are read from a copy of the launching intent.
		Intent get_intent = new Intent(getIntent());

		param1 = get_intent.getStringExtra("param1");
		param2 = get_intent.getStringExtra("param2");

		intent.setClass(this, Project_Activity_webloading.class);
		intent.putExtra("param1", param1);
		intent.putExtra("param2", param2);

		startActivity(intent);

		finish();

		super.onCreate(savedInstanceState);

	}

	public boolean onKeyDown(int keyCode, KeyEvent event)

	{

		boolean bResult = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) // back key pressed

		{
			intent.setClass(this, Project_Activity.class);
			intent.putExtra("click_url", "back");
			startActivity(intent);
			finish();

			return bResult;
		} else {
			bResult = super.onKeyDown(keyCode, event);
		}
		return bResult;
	}

}
