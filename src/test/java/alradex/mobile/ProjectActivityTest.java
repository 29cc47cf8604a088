/*
 * Drives Project_Activity under Robolectric against the push server that AppHost runs. Each test
 * starts the screen with start and then reads what it did: nextStarted gives the next started
 * Intent or null, and the latest toast or dialog and the server's own state come back through ask.
 * A device token is the shared state. Without one, the push buttons and menu only toast, so
 * registerDevice supplies one before a second start. The download, intent-link, long-press and
 * shake tests reach the static Project_Activity.webView through its shadow and call the listeners
 * the activity installed on it.
 */
package alradex.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Project_Activity registers the device, then opens the browser or the unread messages. */
@RunWith(RobolectricTestRunner.class)
public class ProjectActivityTest extends AppHost {

	@Test
	public void registersTheDeviceAndOpensTheBrowser() throws Exception {
		// The "back" extra is copied unchanged into the browser Intent, as the next two asserts
		// check.
		start(Project_Activity.class, new Intent().putExtra("click_url", "back"));
		Intent browser = nextStarted();
		assertEquals(Project_Activity_webloading.class.getName(), browser.getComponent().getClassName());
		assertEquals("back", browser.getStringExtra("click_url"));
		// The browser-choice toast shows at once, but the registration toast only follows the
		// server's answer, so the test waits for it instead of asserting it.
		assertEquals("실행 할 웹브라우져를 선택해 주세요!", ShadowToast.getTextOfLatestToast());
		waitFor(() -> ShadowToast.getTextOfLatestToast().equals("디바이스가 등록되었습니다."));
		// A single start leaves exactly one device counted on the server.
		assertEquals(1, ask("app/info").getJSONObject("data").getInt("devices"));
	}

	@Test
	public void unreadMessagesArePromptedOnceATokenExists() throws Exception {
		// The unread flag is set before any start, but the first start has no token, so no prompt
		// appears yet.
		app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("is_my_msg", true).commit();
		start(Project_Activity.class, new Intent());
		assertNull(ShadowDialog.getLatestDialog());
		registerDevice();
		// The second start, now with a token, is what shows the prompt.
		start(Project_Activity.class, new Intent());
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("읽지 않은 메시지가 있습니다!", shadowOf(prompt).getTitle());
		// Showing the prompt starts nothing; only its positive button opens the message list.
		assertNull(nextStarted());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the click posted before the started Intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PushListPageActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The read uses a default of true, so passing shows the flag was written as false rather
		// than left unset.
		assertFalse(app.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("is_my_msg", true));
	}

	/**
	 * Native graphics and a 360dp by 640dp screen give real layout sizes, so the check below can
	 * catch a button cut off at the screen edge.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pushButtonsShowWholeAndTakeATapOnA360dpScreen() throws Exception {
		Project_Activity screen = start(Project_Activity.class, new Intent().putExtra("click_url", "back"));
		waitFor(() -> "디바이스가 등록되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
		View window = screen.getWindow().getDecorView();
		for (String word : new String[] { "푸시설정", "메시지" }) {
			ArrayList<View> found = new ArrayList<>();
			window.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
			Rect shown = new Rect();
			// getGlobalVisibleRect is false when no part of the view shows, and a visible width
			// smaller than the view's own width means it is clipped; either fails the assert named
			// by the button's text.
			assertTrue(word, found.get(0).getGlobalVisibleRect(shown) && shown.width() == found.get(0).getWidth());
			// Resetting first lets the later assert see only the toast this tap caused.
			ShadowToast.reset();
			// A down and an up at the centre of the visible rectangle, dispatched through the
			// decor view, reach whatever view is really on top there, so the tap fails if
			// something covers the button.
			window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
			window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(word, "디바이스 등록 후 사용 가능합니다.앱을 재시작 해주세요!", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void pushButtonsAndMenuNeedAToken() throws Exception {
		Project_Activity screen = start(Project_Activity.class, new Intent());
		nextStarted();
		// The handlers accept a null view; without a token msg_message toasts and starts nothing.
		screen.msg_message(null);
		assertEquals("디바이스 등록 후 사용 가능합니다.앱을 재시작 해주세요!", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		registerDevice();
		screen.msg_config(null);
		assertEquals(DeviceInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		screen.msg_message(null);
		assertEquals(PushListPageActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Menu items 0 and 1 open the same two screens as the buttons.
		screen.onOptionsItemSelected(new RoboMenuItem(0));
		assertEquals(DeviceInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		screen.onOptionsItemSelected(new RoboMenuItem(1));
		assertEquals(PushListPageActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void finishedDownloadIsOpenedByItsType() throws Exception {
		Project_Activity screen = start(Project_Activity.class, new Intent());
		imageViewer();
		// The listener is called directly with a PNG address and its MIME type; it queues one
		// DownloadManager request and toasts the name taken from the address's last segment.
		shadowOf(Project_Activity.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:8089/image/push_best.png", "UA", "", "image/png", 188);
		DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(manager).getRequestCount());
		assertEquals("downloading.....\n\n push_best.png", ShadowToast.getTextOfLatestToast());
		// The Intent already pending is consumed here, so the two read after the broadcast come
		// from the completion.
		nextStarted();
		// The completion broadcast reaches the receiver the activity registered, and its work runs
		// once the main looper is idled.
		screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Download complete.", ShadowToast.getTextOfLatestToast());
		// The completion starts two Intents in order: first the viewer for the file, then the
		// system downloads list.
		Intent opened = nextStarted();
		assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, nextStarted().getAction());
		assertEquals("image/*", opened.getType());
		assertTrue(opened.getData().getPath().endsWith("/Download/push_best.png"));
	}

	@Test
	public void downloadNamesStayInDownloadAndAddressesWithoutOneGetOne() throws Exception {
		Project_Activity screen = start(Project_Activity.class, new Intent());
		File mine = new File(Environment.getExternalStorageDirectory(), "mine.txt");
		// A file placed beside the Download folder shows whether an encoded ../ in the address can
		// write outside it.
		Files.write(mine.toPath(), "mine".getBytes());
		new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
		shadowOf(Project_Activity.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:8089/dl/..%2Fmine.txt", "UA", "", "text/plain", 4);
		// The outside file is untouched; the request is still queued, with its destination inside
		// Download.
		assertTrue(mine.exists());
		// An address with nothing after its last slash is saved as downloadfile.txt.
		shadowOf(Project_Activity.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:8089/", "UA", "", "text/plain", 4);
		// A data: address queues no request, so two requests are counted, not three.
		shadowOf(Project_Activity.webView).getDownloadListener().onDownloadStart("data:text/plain;base64,aGk=", "UA", "", "text/plain", 2);
		DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(2, shadowOf(manager).getRequestCount());
		assertTrue(shadowOf(shadowOf(manager).getRequest(0)).getDestination().getPath().endsWith("/Download/mine.txt"));
		assertTrue(shadowOf(shadowOf(manager).getRequest(1)).getDestination().getPath().endsWith("/Download/downloadfile.txt"));
	}

	@Test
	public void intentLinksOpenTheAppTheyName() {
		start(Project_Activity.class, new Intent());
		nextStarted();
		shadowOf(Project_Activity.webView).getWebViewClient().shouldOverrideUrlLoading(Project_Activity.webView,
				"intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end");
		Intent scan = nextStarted();
		assertEquals("zxing://scan/", scan.getDataString());
		assertEquals("com.example.scanner", scan.getPackage());
	}

	@Test
	public void longPressSavesTheImageWithoutHoldingTheMainThread() throws Exception {
		Project_Activity screen = start(Project_Activity.class, new Intent());
		nextStarted();
		byte[] bytes = Files.readAllBytes(new File("stubs/pushserver/push_event.png").toPath());
		serve(bytes, 1000);
		shadowOf(Project_Activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://127.0.0.1:8090/cat.png"));
		long asked = System.currentTimeMillis();
		screen.onContextItemSelected(new RoboMenuItem(R.id.mnu_image_save_yes));
		// The menu call must return within 500 ms, so fetching the image has to happen off the
		// main thread; the test then waits for the viewer Intent that the finished save starts.
		assertTrue("the main thread waited for the network", System.currentTimeMillis() - asked < 500);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("image/*", nextStarted().getType());
		// The saved file must match the served bytes exactly, under download in Pictures, named
		// from the address's last segment.
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "download/cat.png");
		assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void shakeReloadsThePage() throws Exception {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		start(Project_Activity.class, new Intent());
		// A reading at rest comes first, then after a real pause a much larger one; the sleep
		// keeps the two readings apart in time.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 0, 0, 0 }).build());
		Thread.sleep(60);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 200, 200, 200 }).build());
		// The reload is done by loading a javascript: URL into the WebView.
		assertEquals("javascript:window.location.reload();", shadowOf(Project_Activity.webView).getLastLoadedUrl());
	}
}
