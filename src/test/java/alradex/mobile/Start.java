/*
 * Launches splash as the launcher does, with the start.uri system property as launch data when
 * set. It then follows each Intent the app starts until none is left, printing every screen
 * reached with its extras. Finally it prints the last screen and its title, the browser's loaded
 * address when that screen is Project_Activity_webloading, and the latest toast; nothing is
 * asserted.
 */
package alradex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: launches splash as the launcher does (with -Dstart.uri, as that launch URI),
 * follows every screen the app opens and prints where it got to.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends AppHost {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, splash.class);
		if (System.getProperty("start.uri") != null) {
			launch.setData(Uri.parse(System.getProperty("start.uri")));
		}
		Activity screen = start(splash.class, launch);
		System.out.println("started: " + screen.getClass().getSimpleName() + " " + launch);
		// Idling runs the work splash posted, which is what starts the next screen.
		shadowOf(Looper.getMainLooper()).idle();
		// Each followed screen may start another one; the loop stops at the first screen that
		// starts nothing.
		for (Intent next = nextStarted(); next != null; next = nextStarted()) {
			screen = follow(next);
			System.out.println("opened: " + screen.getClass().getSimpleName() + " " + next.getExtras());
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("shows: " + screen.getClass().getSimpleName() + ", title " + screen.getTitle());
		if (screen instanceof Project_Activity_webloading) {
			System.out.println("browser loaded: " + shadowOf(Project_Activity_webloading.webView).getLastLoadedUrl());
		}
		// A toast line is printed only when some toast was shown.
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
