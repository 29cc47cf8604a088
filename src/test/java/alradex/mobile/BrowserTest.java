/*
 * Drives the in-app browser activity under Robolectric. AppHost's start launches it with the page
 * address in the param1 extra, and the tests then act on the shadow of its static webView field
 * and on the views it inflates. Each test presses toolbar buttons or calls the WebViewClient,
 * WebChromeClient, download listener or JavaScript interface the activity installed. Results are
 * checked through toasts, shadow counters, files, the clipboard and the started intents, which
 * nextStarted takes one at a time. Work the activity posts to the main looper shows only after the
 * looper is idled, and work on other threads is awaited with waitFor.
 */
package alradex.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;

import kr.co.belnovex.android.GCMConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The browser that splash opens, Project_Activity_webloading. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends AppHost {

	/**
	 * Start address passed as param1; the home button, open-in-browser and share results are all
	 * compared against it.
	 */
	private static final String PAGE = "http://127.0.0.1:8089/page";

	/**
	 * Starts a fresh activity on PAGE; web() reads the static field, so it sees whichever WebView
	 * the activity last stored there.
	 */
	private Project_Activity_webloading browser() {
		return start(Project_Activity_webloading.class, new Intent().putExtra("param1", PAGE));
	}

	/**
	 * Shadow of the activity's static webView, used to read the last loaded URL, the reload and
	 * go-back counts and the installed clients.
	 */
	private static ShadowWebView web() {
		return shadowOf(Project_Activity_webloading.webView);
	}

	/**
	 * Clicks a view and returns the next started intent, or null when the click started nothing;
	 * each call takes that intent off the queue, so later checks see only newer ones.
	 */
	private Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return nextStarted();
	}

	/**
	 * Sends only a key-down back event straight to onKeyDown, bypassing dispatch, so each call
	 * counts as one press.
	 */
	private static void back(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void toolbarButtons() {
		Project_Activity_webloading browser = browser();
		// Moves away from PAGE first, so the home click has to load PAGE again for the next
		// assertion to mean anything.
		Project_Activity_webloading.webView.loadUrl("http://m.jjang0u.com/other");
		click(browser, R.id.home);
		assertEquals(PAGE, web().getLastLoadedUrl());
		click(browser, R.id.refresh);
		// ShadowWebView counts reload calls; 1 means the refresh button reloaded exactly once.
		assertEquals(1, web().getReloadInvocations());
		click(browser, R.id.up);
		assertEquals(View.VISIBLE, browser.findViewById(R.id.linear_menu).getVisibility());
		click(browser, R.id.close_menu);
		assertEquals(View.GONE, browser.findViewById(R.id.linear_menu).getVisibility());
		// Open-in-browser and share use the address last loaded, which is PAGE again after the
		// home click.
		Intent open = click(browser, R.id.openwindow);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(PAGE, open.getDataString());
		Intent share = click(browser, R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT; its text only has to start with
		// PAGE, so more text may follow.
		assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith(PAGE));
		assertEquals(viewconfig.class.getName(), click(browser, R.id.configwindow).getComponent().getClassName());
		// Close finishes the activity rather than just hiding the menu.
		click(browser, R.id.close);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void previousAndNextToastAtEitherEnd() {
		Project_Activity_webloading browser = browser();
		// A fresh ShadowWebView can go neither back nor forward, so both buttons fall through to
		// their end-of-history toasts.
		click(browser, R.id.previous);
		assertEquals("첫페이지!", ShadowToast.getTextOfLatestToast());
		click(browser, R.id.next);
		assertEquals("다음 페이지가 없습니다!", ShadowToast.getTextOfLatestToast());
		// Once going back is allowed, the previous button calls goBack instead of toasting.
		web().setCanGoBack(true);
		click(browser, R.id.previous);
		assertEquals(1, web().getGoBackInvocations());
	}

	@Test
	public void bookmarkResultLoadsItsUrlAndClearCashFinishes() {
		Project_Activity_webloading browser = browser();
		browser.findViewById(R.id.bookmark).performClick();
		// The bookmark button starts the bookmark list for a result, so the intent is read from
		// the for-result queue rather than through click.
		ShadowActivity.IntentForResult bookmarks = shadowOf(browser).getNextStartedActivityForResult();
		assertEquals(listview.class.getName(), bookmarks.intent.getComponent().getClassName());
		// An OK result carrying click_url_config loads that address in the browser and keeps the
		// activity open.
		shadowOf(browser).receiveResult(bookmarks.intent, Activity.RESULT_OK, new Intent().putExtra("click_url_config", "http://m.naver.com"));
		assertEquals("http://m.naver.com", web().getLastLoadedUrl());
		assertFalse(browser.isFinishing());
		// The same request returning ClearCash set to y finishes the activity instead.
		shadowOf(browser).receiveResult(bookmarks.intent, Activity.RESULT_OK, new Intent().putExtra("ClearCash", "y"));
		assertTrue(browser.isFinishing());
	}

	@Test
	public void copyurlCopiesTheAddressAndAppendsABookmark() throws Exception {
		Project_Activity_webloading browser = browser();
		Intent bookmarks = click(browser, R.id.copyurl);
		ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The copy button also appends a record to list.txt in the app's files directory and opens
		// the bookmark list.
		String record = new String(Files.readAllBytes(new File(browser.getFilesDir(), "list.txt").toPath()));
		// A record ends with two commas, the address and the marker add, followed by the pipe that
		// closes the record.
		assertTrue(record, record.endsWith(",," + PAGE + ",add|"));
		java.util.Calendar now = java.util.Calendar.getInstance();
		// The record starts with the date; Calendar.MONTH counts from zero, so in March it is 2
		// and the expected prefix is the year followed by -3-.
		assertTrue(record, record.startsWith(now.get(java.util.Calendar.YEAR) + "-" + (now.get(java.util.Calendar.MONTH) + 1) + "-"));
		assertEquals(listview.class.getName(), bookmarks.getComponent().getClassName());
	}

	@Test
	public void linkRouting() {
		Project_Activity_webloading browser = browser();
		WebViewClient client = web().getWebViewClient();
		WebView view = Project_Activity_webloading.webView;
		// A link on the site returns true and is loaded in the same WebView without starting any
		// screen.
		assertTrue(client.shouldOverrideUrlLoading(view, "https://m.jjang0u.com/a"));
		assertEquals("https://m.jjang0u.com/a", web().getLastLoadedUrl());
		assertNull(nextStarted());
		// A custom scheme, an mp4 file and a .clipid address are each handed to an outside app as
		// ACTION_VIEW, with the address unchanged.
		for (String outside : new String[] { "vnd.youtube:abc", "http://x.com/v.mp4", "http://x.com/a.clipid" }) {
			client.shouldOverrideUrlLoading(view, outside);
			Intent started = nextStarted();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(outside, started.getDataString());
		}
		// The configuration screen's intent is taken off the queue here, so the market check below
		// reads only the intent the link starts.
		click(browser, R.id.configwindow);
		client.shouldOverrideUrlLoading(view, "market://details?id=x");
		Intent market = nextStarted();
		// A market link goes out as an implicit intent with no component set.
		assertNull(market.getComponent());
		assertEquals("market://details?id=x", market.getDataString());
		client.shouldOverrideUrlLoading(view, "intent://send?text=hi");
		assertEquals("본 어플은 지원하지 않습니다! 트위터나 페이스북을 이용해 주세요!", ShadowToast.getTextOfLatestToast());
		assertEquals("send?text=hi", nextStarted().getDataString());
		// intent: followed by another scheme drops the prefix, leaving tel:123, and the intent is
		// marked BROWSABLE.
		client.shouldOverrideUrlLoading(view, "intent:tel:123");
		Intent call = nextStarted();
		assertEquals("tel:123", call.getDataString());
		assertTrue(call.hasCategory(Intent.CATEGORY_BROWSABLE));
		client.shouldOverrideUrlLoading(view, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end");
		Intent scan = nextStarted();
		assertEquals("zxing://scan/", scan.getDataString());
		assertEquals("com.example.scanner", scan.getPackage());
		// None of the outside links changed the page; the WebView still holds the first site link.
		assertEquals("https://m.jjang0u.com/a", web().getLastLoadedUrl());
	}

	@Test
	public void downloadIsEnqueuedAndItsCompletionToasts() {
		Project_Activity_webloading browser = browser();
		// Arguments are address, user agent, content disposition, MIME type and length; the
		// filename in the disposition names the file under Download.
		web().getDownloadListener().onDownloadStart(PAGE + "/best.png", "UA", "attachment; filename=\"best.png\"", "image/png", 188);
		DownloadManager manager = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(manager).getRequestCount());
		// The request keeps the address and targets Download/best.png on external storage.
		assertEquals(PAGE + "/best.png", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
		assertTrue(shadowOf(shadowOf(manager).getRequest(0)).getDestination().getPath().endsWith("/Download/best.png"));
		assertEquals(browser.getString(R.string.downloading), ShadowToast.getTextOfLatestToast());
		// A data: address is not enqueued, so the count stays at one.
		web().getDownloadListener().onDownloadStart("data:text/plain;base64,aGk=", "UA", "", "text/plain", 2);
		assertEquals(1, shadowOf(manager).getRequestCount());
		// The completion broadcast is handled through the main looper, so the looper is idled
		// before the toast and the downloads screen are checked.
		browser.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(browser.getString(R.string.download_finish), ShadowToast.getTextOfLatestToast());
		assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, nextStarted().getAction());
	}

	/** Waits for the long-press menu's action, which runs on its own thread, to open a screen. */
	private Intent opened() throws Exception {
		// Polls until a started intent is queued without taking it, then takes it with
		// nextStarted.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return nextStarted();
	}

	@Test
	public void longPressOnAnImageSavesCopiesAndBookmarksIt() throws Exception {
		Project_Activity_webloading browser = browser();
		// The stub image is served locally by AppHost's serve helper and requested from the
		// address below.
		byte[] bytes = Files.readAllBytes(new File("stubs/pushserver/push_event.png").toPath());
		serve(bytes, 1000);
		String image = "http://127.0.0.1:8090/image/push_event.png";
		// The hit test reports an image, which makes the activity build the image menu with its
		// header and five items.
		web().setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
		ContextMenuBuilder menu = new ContextMenuBuilder(browser);
		Project_Activity_webloading.webView.createContextMenu(menu);
		assertEquals("이미지 저장?", menu.getHeaderTitle().toString());
		assertEquals(5, menu.size());

		// The save item must return within 500 ms; the fetch and the viewer intent happen off the
		// calling thread, and opened() waits for the intent.
		long asked = System.currentTimeMillis();
		browser.onContextItemSelected(new RoboMenuItem(R.id.mnu_image_save_yes));
		assertTrue("the main thread waited for the network", System.currentTimeMillis() - asked < 500);
		Intent view = opened();
		// The image lands in Pictures/download under its own file name and must match the served
		// bytes exactly.
		File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "download/push_event.png");
		assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
		assertEquals("image/*", view.getType());
		assertEquals(Uri.fromFile(saved), view.getData());

		browser.onContextItemSelected(new RoboMenuItem(R.id.mnu_image_copy_address));
		ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copying also completes off the calling thread, so the clipboard is polled until a clip
		// appears.
		waitFor(clipboard::hasPrimaryClip);
		assertEquals(image, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// Bookmarking the image appends the same kind of list.txt record as copyurl and opens the
		// bookmark list.
		browser.onContextItemSelected(new RoboMenuItem(R.id.mnu_image_url_bookmark));
		assertEquals(listview.class.getName(), opened().getComponent().getClassName());
		assertTrue(new String(Files.readAllBytes(new File(browser.getFilesDir(), "list.txt").toPath())).endsWith(",," + image + ",add|"));
	}

	@Test
	public void longPressOnALinkOffersTheLinkMenu() throws Exception {
		Project_Activity_webloading browser = browser();
		// A link hit test gives the link menu, with its own header and four items.
		web().setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, PAGE));
		ContextMenuBuilder menu = new ContextMenuBuilder(browser);
		Project_Activity_webloading.webView.createContextMenu(menu);
		assertEquals("링크 URL 복사?", menu.getHeaderTitle().toString());
		assertEquals(4, menu.size());
		// Opening in a browser starts a view of the link address.
		browser.onContextItemSelected(new RoboMenuItem(R.id.mnu_url_open_browser));
		assertEquals(PAGE, opened().getDataString());
	}

	@Test
	public void optionsMenuOpensPushScreensOnceATokenExists() {
		Project_Activity_webloading browser = browser();
		// Item 0 needs a stored push token; without one it only toasts and starts nothing.
		shadowOf(browser).clickMenuItem(0);
		assertEquals("디바이스 등록 후 사용 가능합니다.앱을 재시작 해주세요!", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		// Storing a token through GCMConstants unlocks the push items: 0 opens device info, 1 the
		// push list, and 2 finishes the activity.
		GCMConstants.setProjectToken(browser, "APA91token");
		shadowOf(browser).clickMenuItem(0);
		assertEquals(DeviceInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		shadowOf(browser).clickMenuItem(1);
		assertEquals(PushListPageActivity.class.getName(), nextStarted().getComponent().getClassName());
		shadowOf(browser).clickMenuItem(2);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void backGoesBackThenExitsOnASecondPressWithinTwoSeconds() {
		Project_Activity_webloading browser = browser();
		// With history, back calls goBack and does not count toward exiting.
		web().setCanGoBack(true);
		back(browser);
		assertEquals(1, web().getGoBackInvocations());
		// At the start of history the first back only toasts and keeps the activity open.
		web().setCanGoBack(false);
		back(browser);
		assertEquals("'뒤로'버튼 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
		assertFalse(browser.isFinishing());
		// After three seconds of main looper time the earlier press has lapsed, so the next back
		// only toasts again and the one after exits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		back(browser);
		assertFalse(browser.isFinishing());
		back(browser);
		assertTrue(browser.isFinishing());
	}

	/** Calls the bridge as a page does, on a thread of its own. */
	private static void fromPage(Runnable call) throws Exception {
		// The call runs on a new thread, as a page's bridge calls do, and join makes sure it has
		// returned before any check; work it posts to the main looper still waits for an idle.
		Thread bridge = new Thread(call);
		bridge.start();
		bridge.join();
	}

	@Test
	public void javascriptBridge() throws Exception {
		// Starts on a site page, where the bridge carries out screen, outside-app and load
		// requests.
		start(Project_Activity_webloading.class, new Intent().putExtra("param1", "http://m.jjang0u.com/board"));
		// The interface object the activity registered under the name Android.
		Project_Activity_webloading.WebAppInterface android = (Project_Activity_webloading.WebAppInterface) web().getJavascriptInterface("Android");
		android.showToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// openActivity takes a screen's class name and starts it.
		android.openActivity("viewconfig");
		assertEquals(viewconfig.class.getName(), nextStarted().getComponent().getClassName());
		// target_main posts the load to the main looper instead of touching the WebView from the
		// bridge thread, so the address is unchanged until the looper is idled.
		fromPage(() -> android.target_main("http://m.daum.net"));
		assertEquals("WebView was used off the main thread", "http://m.jjang0u.com/board", web().getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://m.daum.net", web().getLastLoadedUrl());
		fromPage(() -> android.load_webviewurl("http://m.zum.com"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://m.zum.com", web().getLastLoadedUrl());
		android.action_view("http://m.nate.com");
		assertEquals("http://m.nate.com", nextStarted().getDataString());
		// select_tag_excute with this value ends in a javascript: load, also posted to the main
		// thread.
		fromPage(() -> android.select_tag_excute("comback_value"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:alert('sss')", web().getLastLoadedUrl());

		// A page of another site gets no screens, outside apps or loads from the bridge.
		web().getWebViewClient().onPageStarted(Project_Activity_webloading.webView, "http://other.example/", null);
		android.openActivity("DeviceInfoActivity");
		android.action_view("tel:123");
		fromPage(() -> android.target_main("http://other.example/next"));
		fromPage(() -> android.load_webviewurl("http://other.example/next"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextStarted());
		// The last load is still the one from before the other site's page started.
		assertEquals("javascript:alert('sss')", web().getLastLoadedUrl());
	}

	/** The platform's WebView provider parses a chooser's result; Robolectric has none, so this one reads the data Uri. */
	private static void webViewProvider() throws Exception {
		// Loads the provider interfaces by name, since they are not part of the public API.
		Class<?> factory = Class.forName("android.webkit.WebViewFactoryProvider");
		Class<?> statics = Class.forName("android.webkit.WebViewFactoryProvider$Statics");
		// The statics proxy answers every call with null when its second argument, the result
		// intent, is null, and otherwise with a one-element array holding that intent's data Uri.
		Object parser = Proxy.newProxyInstance(statics.getClassLoader(), new Class<?>[] { statics },
				(proxy, method, args) -> args[1] == null ? null : new Uri[] { ((Intent) args[1]).getData() });
		// The provider proxy returns the statics proxy from getStatics and null from every other
		// method.
		Object provider = Proxy.newProxyInstance(factory.getClassLoader(), new Class<?>[] { factory },
				(proxy, method, args) -> method.getName().equals("getStatics") ? parser : null);
		// Writes the proxy into WebViewFactory's private static sProviderInstance, so file chooser
		// results are parsed by it.
		Field instance = android.webkit.WebViewFactory.class.getDeclaredField("sProviderInstance");
		instance.setAccessible(true);
		instance.set(null, provider);
	}

	@Test
	public void fileChoosersHandTheChosenFileToThePage() throws Exception {
		Project_Activity_webloading browser = browser();
		webViewProvider();
		Uri picture = Uri.parse("content://pictures/1");
		// One-slot holders let the lambdas record what the callbacks receive.
		Uri[][] chosen = new Uri[1][];
		WebChromeClient chrome = web().getWebChromeClient();
		// Params are null, so the test relies only on the chooser intent the activity starts.
		chrome.onShowFileChooser(Project_Activity_webloading.webView, uris -> chosen[0] = uris, null);
		ShadowActivity.IntentForResult chooser = shadowOf(browser).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		// The OK result's data Uri travels through the proxy parser to the page's callback.
		shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
		assertArrayEquals(new Uri[] { picture }, chosen[0]);

		Uri[] legacy = new Uri[1];
		// The older openFileChooser form takes one Uri callback and an accept type, which becomes
		// the type of the wrapped intent.
		chrome.openFileChooser(uri -> legacy[0] = uri, "image/*", "");
		chooser = shadowOf(browser).getNextStartedActivityForResult();
		assertEquals("image/*", chooser.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
		shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
		assertEquals(picture, legacy[0]);
	}

	@Test
	public void cameraPhotoReachesThePageAndACancelHandsNothing() throws Exception {
		Project_Activity_webloading browser = browser();
		webViewProvider();
		// A fake camera app answering ACTION_IMAGE_CAPTURE in the default category makes the
		// activity offer a capture intent in the chooser.
		ComponentName camera = new ComponentName("camera", "camera.Capture");
		IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
		Uri[][] chosen = new Uri[1][];
		WebChromeClient chrome = web().getWebChromeClient();
		chrome.onShowFileChooser(Project_Activity_webloading.webView, uris -> chosen[0] = uris, null);
		ShadowActivity.IntentForResult chooser = shadowOf(browser).getNextStartedActivityForResult();
		// The capture intent is the first initial intent and carries the output Uri where the
		// photo is to be written.
		Uri photo = ((Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The result has no data, so the proxy parser would give null; the photo Uri that reaches
		// the page has to come from the activity's own capture target.
		shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_OK, null);
		assertEquals(photo.getPath(), chosen[0][0].getPath());

		// A second chooser that is cancelled must call the callback with null, overwriting the
		// array left by the first run.
		chrome.onShowFileChooser(Project_Activity_webloading.webView, uris -> chosen[0] = uris, null);
		chooser = shadowOf(browser).getNextStartedActivityForResult();
		shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
		assertNull(chosen[0]);
	}

	@Test
	public void videoGoesFullscreenAndBack() {
		Project_Activity_webloading browser = browser();
		View video = new View(browser);
		boolean[] hidden = new boolean[1];
		// The custom view is wrapped in a container added to the decor view, so the video's
		// grandparent is the decor view, and the window goes fullscreen.
		web().getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
		assertEquals(browser.getWindow().getDecorView(), video.getParent().getParent());
		assertTrue((browser.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// Hiding removes the container from the decor view, runs the callback passed to
		// onShowCustomView and clears the fullscreen flag.
		web().getWebChromeClient().onHideCustomView();
		assertNull(((View) video.getParent()).getParent());
		assertTrue(hidden[0]);
		assertEquals(0, browser.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void popupWindowOpensItsLinksOutside() {
		browser();
		WebView parent = Project_Activity_webloading.webView;
		WebView.WebViewTransport transport = parent.new WebViewTransport();
		// The transport message lets onCreateWindow hand back the popup WebView; returning true
		// means the window was created.
		assertTrue(web().getWebChromeClient().onCreateWindow(parent, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport)));
		WebView popup = transport.getWebView();
		// In this activity the popup is added inside the main WebView.
		assertEquals(parent, popup.getParent());
		// A link in the popup goes to an outside app in a new task rather than being loaded.
		shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, "http://ad.example/x");
		Intent outside = nextStarted();
		assertEquals("http://ad.example/x", outside.getDataString());
		assertTrue((outside.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void shakeReloadsWhenShakeIsOn() throws Exception {
		// The accelerometer is registered before the browser starts, so it exists when the
		// activity starts listening.
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		browser();
		// A still reading, a 60 ms pause, then 200 on every axis: this jump is expected to reload
		// the page through a javascript: URL.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 0, 0, 0 }).build());
		Thread.sleep(60);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 200, 200, 200 }).build());
		assertEquals("javascript:window.location.reload();", web().getLastLoadedUrl());
	}

	@Test
	public void shakeIsNotListenedToWhenSwitchedOff() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// With these two preferences stored before the activity starts, it registers no listener
		// for the accelerometer.
		app.getSharedPreferences("key_first_check", 0).edit().putBoolean("key_first_check", true).commit();
		app.getSharedPreferences("key_check3", 0).edit().putBoolean("key_check3", false).commit();
		Project_Activity_webloading browser = browser();
		assertFalse(shadowOf(sensors).hasListener(browser));
	}

	@Test
	public void bannerButtons() {
		Project_Activity_webloading browser = browser();
		// The banner handlers accept null as their view argument.
		browser.go_home(null);
		assertEquals(browser.getString(R.string.site_url), nextStarted().getDataString());
		browser.go_another_web(null);
		assertEquals(browser.getString(R.string.site_url2), nextStarted().getDataString());
		// click1 opens the banner address and hides relativeLayout1.
		browser.click1(null);
		assertEquals("http://promo.example/forwarding/banner_redirection.php", nextStarted().getDataString());
		assertEquals(View.INVISIBLE, browser.findViewById(R.id.relativeLayout1).getVisibility());
	}
}
