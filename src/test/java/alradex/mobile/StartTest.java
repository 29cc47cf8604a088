/*
 * Checks the launch path from splash through _gate to the browser. launch starts splash with the
 * given data and idles so splash starts _gate, then follows _gate and the Intent it starts. It
 * returns the address the browser screen's static WebView loaded last. The launch URI's param1 is
 * loaded when present and site_url otherwise, and back on _gate reaches the same home site through
 * Project_Activity.
 */
package alradex.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher's splash hands its launch URI through _gate to the browser. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost {

	private String launch(Uri uri) {
		start(splash.class, new Intent(Intent.ACTION_MAIN).setData(uri));
		shadowOf(Looper.getMainLooper()).idle();
		Intent gate = nextStarted();
		// Splash must go through _gate, not straight to the browser.
		assertEquals(_gate.class.getName(), gate.getComponent().getClassName());
		follow(gate);
		follow(nextStarted());
		return shadowOf(Project_Activity_webloading.webView).getLastLoadedUrl();
	}

	@Test
	public void launchUriParam1IsLoaded() {
		// The loaded address is exactly param1; param2 plays no part.
		assertEquals("http://m.humoruniv.com/", launch(Uri.parse("alradex://open?param1=http://m.humoruniv.com/&param2=b")));
	}

	@Test
	public void withoutLaunchUriTheHomeSiteIsLoaded() {
		assertEquals(app.getString(R.string.site_url), launch(null));
	}

	@Test
	public void gateBackOpensProjectActivityAndTheHomeSite() {
		_gate gate = Robolectric.buildActivity(_gate.class, new Intent()).create().get();
		// Consumes the Intent _gate started on create, so the one back starts is read next.
		nextStarted();
		gate.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent started = nextStarted();
		assertEquals(Project_Activity.class.getName(), started.getComponent().getClassName());
		assertEquals("back", started.getStringExtra("click_url"));
		follow(started);
		// "back" is not loaded as an address: going through Project_Activity and
		// Project_Activity_webloading, it ends as the home site.
		follow(nextStarted());
		assertEquals(app.getString(R.string.site_url), shadowOf(Project_Activity_webloading.webView).getLastLoadedUrl());
	}
}
