/*
 * Checks viewconfig, the settings screen, and the small classes around it. Each checkbox is saved
 * to shared preferences and restored on the next start. The first box also posts or cancels an
 * auto-start notification, and BootUpReceiver reads that same saved flag to decide whether to
 * start alpha after boot. Site buttons and swipes are driven through real views. The last test
 * only checks that alpha finishes at once and that CustomDialog and WebViewActivity show their
 * content.
 */
package alradex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** viewconfig, the settings; BootUpReceiver, alpha, CustomDialog, WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppHost {

	private static final int[] BOXES = { R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4, R.id.checkBox5, R.id.checkBox24 };

	@Test
	public void checkboxesAreSavedAndRestored() {
		viewconfig settings = start(viewconfig.class, new Intent());
		for (int box : BOXES) {
			assertFalse(((CheckBox) settings.findViewById(box)).isChecked());
			settings.findViewById(box).performClick();
		}
		// Only the toast of the last box clicked, checkBox24, is still the latest.
		assertEquals("3시간 동안 표시 되지 않습니다.", ShadowToast.getTextOfLatestToast());
		// Each of these five keys is stored in a preferences file named after the key itself.
		for (String key : new String[] { "key_check1", "key_check2", "key_check3", "key_check4", "key_check5" }) {
			assertTrue(key, app.getSharedPreferences(key, 0).getBoolean(key, false));
		}
		// key_check6 and limit24 are stored in pref instead.
		assertTrue(app.getSharedPreferences("pref", 0).getBoolean("key_check6", false));
		assertTrue(app.getSharedPreferences("pref", 0).getBoolean("limit24", false));
		// A fresh start reads every box back as checked.
		settings = start(viewconfig.class, new Intent());
		for (int box : BOXES) {
			assertTrue(((CheckBox) settings.findViewById(box)).isChecked());
		}
	}

	@Test
	public void autoStartPostsItsNotificationAndClearsItWhenOff() {
		viewconfig settings = start(viewconfig.class, new Intent());
		NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
		settings.findViewById(R.id.checkBox1).performClick();
		// The notification uses id 1, and tapping it reopens splash.
		Notification posted = shadowOf(notifications).getNotification(1);
		assertEquals("자동시작 예약.", posted.tickerText);
		assertEquals("유머 매니아시작 되었습니다!", shadowOf(posted).getContentTitle());
		assertEquals("유머 매니아-예약 자동 실행", shadowOf(posted).getContentText());
		assertEquals(splash.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("상태가 변경 되었습니다!.", ShadowToast.getTextOfLatestToast());
		settings.findViewById(R.id.checkBox1).performClick();
		// Unchecking cancels id 1 and saves false, read with a default of true to prove it was
		// written.
		assertNull(shadowOf(notifications).getNotification(1));
		assertFalse(app.getSharedPreferences("key_check1", 0).getBoolean("key_check1", true));
	}

	@Test
	public void siteButtonsOpenTheirSiteThroughProjectActivity() {
		viewconfig settings = start(viewconfig.class, new Intent());
		settings.findViewById(R.id.button3).performClick();
		Intent site = nextStarted();
		assertEquals(Project_Activity.class.getName(), site.getComponent().getClassName());
		assertEquals("http://m.todayhumor.co.kr", site.getStringExtra("click_url"));
		// The settings screen finishes after handing the address to Project_Activity, which passes
		// it on to the browser screen through the two follows.
		assertTrue(settings.isFinishing());
		follow(site);
		follow(nextStarted());
		assertEquals("http://m.todayhumor.co.kr", shadowOf(Project_Activity_webloading.webView).getLastLoadedUrl());
	}

	@Test
	public void swipesFlipPagesAndBackFinishes() {
		viewconfig settings = start(viewconfig.class, new Intent());
		ViewFlipper flipper = settings.findViewById(R.id.viewFlipper);
		assertTrue(flipper.isFlipping());
		// Both touches sit 10 px above the flipper's bottom edge, inside it.
		int y = flipper.getHeight() - 10;
		flipper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
		// A right-to-left swipe of 250 px shows page 1 and stops the automatic flipping; the
		// reverse swipe returns to page 0.
		flipper.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, y, 0));
		assertEquals(1, flipper.getDisplayedChild());
		assertFalse(flipper.isFlipping());
		flipper.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, 50, y, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 300, y, 0));
		assertEquals(0, flipper.getDisplayedChild());
		// Back is consumed and finishes the screen.
		assertTrue(settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void bootStartsAlphaOnlyWhenAutoStartIsOn() {
		new BootUpReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// With key_check1 unset, boot starts nothing.
		assertNull(nextStarted());
		app.getSharedPreferences("key_check1", 0).edit().putBoolean("key_check1", true).commit();
		new BootUpReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent alpha = nextStarted();
		assertEquals(alpha.class.getName(), alpha.getComponent().getClassName());
		// A receiver's context has no task of its own, so its activity start needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((alpha.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// The manifest must register BootUpReceiver for BOOT_COMPLETED within this package.
		assertEquals(BootUpReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
	}

	@Test
	public void alphaCustomDialogAndWebViewActivityShowTheirContent() {
		assertTrue(start(alpha.class, new Intent()).isFinishing());
		assertNotNull(start(CustomDialog.class, new Intent()).findViewById(R.id.editText3));
		WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("lngt", "<p>긴 메시지</p>"));
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		// WebViewActivity loads the lngt extra as data into its only WebView.
		assertEquals("<p>긴 메시지</p>", shadowOf(web).getLastLoadData().data);
	}
}
