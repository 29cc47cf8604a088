/*
 * Sets the alpha layout and finishes at once during onCreate.
 */
package alradex.mobile;

import android.app.Activity;
import android.os.Bundle;

public class alpha extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.alpha);

		finish();

		super.onDestroy();

	}
	
}
