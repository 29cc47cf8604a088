/*
 * Shows the customdialog layout as an activity screen; it holds no state and no other logic.
 */
package alradex.mobile;

import android.app.Activity;
import android.os.Bundle;

/**
 * 커스텀 대화 상자 클래스
 */
public class CustomDialog extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customdialog);
	}
}
