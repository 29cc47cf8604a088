/*
 * Exercises GCMBelnoVexManager, taken from getInstance for the app, against the push server
 * replacement. Heard implements every NetworkUtility listener type and records what one answer
 * carried. Answers arrive on other threads, so code is volatile and written last, and await waits
 * for it before the other fields are read. Some tests assert right after the call, for answers the
 * manager gives on its own, without the server: no network, or an identity equal to the one last
 * set.
 */
package kr.co.belnovex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;

import alradex.mobile.AppHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GCMBelnoVexManager's calls for callers, and the rules the push screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class GCMBelnoVexManagerTest extends AppHost {

	/** What a listener heard: its code, message and data, once it has answered. */
	static class Heard implements NetworkUtility.NetworkDataListener, NetworkUtility.NetworkObjectListener,
			NetworkUtility.NetworkArrayListener, NetworkUtility.NetworkBitmapListener {
		/**
		 * Every callback writes this last, so a reader that sees it set through the volatile write
		 * also sees the fields written before it.
		 */
		volatile String code;
		String message;
		Object data;
		Integer total;
		Integer page;

		public void onError(String code, String message) {
			this.message = message;
			this.code = code;
		}

		private void heard(String code, String message, Object data, Integer total, Integer page) {
			this.message = message;
			this.data = data;
			this.total = total;
			this.page = page;
			this.code = code;
		}

		public void onComplete(String code, String message, ArrayList<?> data, Integer total, Integer page) {
			heard(code, message, data, total, page);
		}

		public void onComplete(String code, String message, JSONObject data, Integer total, Integer page) {
			heard(code, message, data, total, page);
		}

		public void onComplete(String code, String message, JSONArray data, Integer total, Integer page) {
			heard(code, message, data, total, page);
		}

		public void onComplete(String code, String message, Bitmap bitmap) {
			heard(code, message, bitmap, null, null);
		}

		/**
		 * A cancel leaves code null, so await never takes it for an answer.
		 */
		public void onCancel() {
		}

		Heard await() throws Exception {
			waitFor(() -> code != null);
			return this;
		}
	}

	private GCMBelnoVexManager manager() {
		return GCMBelnoVexManager.getInstance(app);
	}

	@Test
	public void getTextRestoresTheServersPlaceholders() {
		// <br>, <bs> and <quat> become a newline, a backslash and a double quote.
		assertEquals("x\ny\\z\"", manager().getText("x<br>y<bs>z<quat>"));
	}

	@Test
	public void getReceiveCodeDecodesTheThreeCodes() throws Exception {
		// The URL-encoded CD:1;IM:2;PT:3 is decoded and split on ; and : into one JSON string
		// field per code.
		JSONObject code = manager().getReceiveCode("CD%3A1%3BIM%3A2%3BPT%3A3");
		assertEquals("{\"CD\":\"1\",\"IM\":\"2\",\"PT\":\"3\"}", code.toString());
	}

	@Test
	public void existImageUrlIsTrueOnlyForOne() {
		// The value is trimmed and compared as text with 1, so 01 does not count and null gives
		// false instead of throwing.
		assertTrue(manager().existImageURL(" 1 "));
		assertFalse(manager().existImageURL("01"));
		assertFalse(manager().existImageURL(null));
	}

	@Test
	public void setDeviceWithoutANetworkReportsAnError() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the manager answers before returning, with an empty code, so no
		// await is needed.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Heard heard = new Heard();
		manager().setDevice(heard);
		assertEquals("", heard.code);
		assertEquals("인터넷이 연결되지 않았습니다.", heard.message);
	}

	@Test
	public void setIdentityAnswers504LocallyForTheSameIdentity() throws Exception {
		String token = registerDevice();
		// The anonymous subclass calls setIdentity in its initializer so that await can follow in
		// the same expression.
		assertEquals("200", new Heard() {
			{
				manager().setIdentity("neo", this);
			}
		}.await().code);
		// The server's identity is changed without the manager knowing; setting neo again is
		// answered 504 without a request, so the server keeps trinity.
		ask("device/identity", "device", token, "identity", "trinity");
		Heard again = new Heard();
		manager().setIdentity("neo", again);
		assertEquals("504", again.code);
		assertEquals("trinity", ask("device/info", "device", token).getJSONObject("data").getString("identity"));
	}

	@Test
	public void wrongKeyOrSecretAndUnknownDevicesAreErrors() throws Exception {
		String token = registerDevice();
		Heard wrongSecret = new Heard();
		// The casts choose the overload by listener type, since Heard implements all of them.
		manager().getPushList("alradex-humor", "wrong", token, (NetworkUtility.NetworkDataListener) wrongSecret);
		assertEquals("401", wrongSecret.await().code);
		Heard unknown = new Heard();
		manager().getDeviceInfo("alradex-humor", "humor-secret-2026", "APA91unknown", (NetworkUtility.NetworkObjectListener) unknown);
		assertEquals("404", unknown.await().code);
		// A 404 answer carries no data.
		assertNull(unknown.data);
	}

	@Test
	public void startAndStopAreReportedOnlyWhenTheAppChangesPlace() throws Exception {
		registerDevice();
		ActivityManager activities = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo ours = new ActivityManager.RunningTaskInfo();
		// The app counts as in front when the first task's top activity is one of its own, and a
		// start or stop is reported only when that changes.
		ours.topActivity = new ComponentName(app, "alradex.mobile.Project_Activity_webloading");
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("launcher", "launcher.Home");

		shadowOf(activities).setTasks(Collections.singletonList(ours));
		// Each call is followed by 12 seconds of main-looper time so its delayed work can run.
		manager().startApp();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		shadowOf(activities).setTasks(Collections.singletonList(other));
		manager().stopApp();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		// A second stop while the app is still away adds no report, so app_stop stays at 1.
		manager().stopApp();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		waitFor(() -> ask("app/info").getJSONObject("data").getInt("app_stop") == 1);
		// The app returns to the top after startApp; one start is reported and the stop count
		// stays 1.
		manager().startApp();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
		shadowOf(activities).setTasks(Collections.singletonList(ours));
		waitFor(() -> ask("app/info").getJSONObject("data").getInt("app_start") == 1);
		assertEquals(1, ask("app/info").getJSONObject("data").getInt("app_stop"));
		// A platform that lists no task: the app is not on top.
		shadowOf(activities).setTasks(Collections.emptyList());
		// With no task listed, stopApp reports a second stop.
		manager().stopApp();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		waitFor(() -> ask("app/info").getJSONObject("data").getInt("app_stop") == 2);
	}

	@Test
	public void attachedImagesArriveAsBitmaps() throws Exception {
		registerDevice();
		Heard byTag = new Heard();
		manager().getAttatchedImage("104", byTag);
		// Push 104's attached image arrives as a 120 px wide bitmap, while push 103 has none and
		// answers with an empty code.
		assertEquals(120, ((Bitmap) byTag.await().data).getWidth());
		Heard byUrl = new Heard();
		manager().getAttatchedImageURL(new JSONObject().put("imgurl", "http://127.0.0.1:8089/image/push_best.png"), byUrl);
		assertEquals(80, ((Bitmap) byUrl.await().data).getHeight());
		Heard none = new Heard();
		manager().getAttatchedImage("103", none);
		assertEquals("", none.await().code);
	}

	@Test
	public void pagesCountTheWholeListAndEndEmpty() throws Exception {
		registerDevice();
		Heard last = new Heard();
		// Page 2 of size 5 over seven pushes holds the last two, and total and page echo 7 and 2.
		manager().getPushListPage(2, 5, (NetworkUtility.NetworkArrayListener) last);
		assertEquals(2, ((JSONArray) last.await().data).length());
		assertEquals(Integer.valueOf(7), last.total);
		assertEquals(Integer.valueOf(2), last.page);
		Heard beyond = new Heard();
		// Page 3 lies past the end and comes back as an empty array, not an error.
		manager().getPushListPage(3, 5, (NetworkUtility.NetworkArrayListener) beyond);
		assertEquals(0, ((JSONArray) beyond.await().data).length());
	}

	@Test
	public void deprecatedCallsTakeAnExplicitKeySecretAndDevice() throws Exception {
		String token = registerDevice();
		Heard info = new Heard();
		// These overloads take the app key, secret and device token as arguments instead of the
		// stored ones.
		manager().getAppInfo("alradex-humor", "humor-secret-2026", info);
		assertEquals("유머 매니아", ((JSONObject) info.await().data).getString("app_name"));
		Heard list = new Heard();
		manager().getPushList("alradex-humor", "humor-secret-2026", token, (NetworkUtility.NetworkDataListener) list);
		assertEquals(7, ((ArrayList<?>) list.await().data).size());
		Heard off = new Heard();
		// false turns push off, which the server shows as activity D.
		manager().setPushAlive("alradex-humor", "humor-secret-2026", "100200300400", token, false, off);
		assertEquals("200", off.await().code);
		assertEquals("D", ask("device/info", "device", token).getJSONObject("data").getString("activity"));
	}
}
