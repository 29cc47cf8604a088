/*
 * Gives each Robolectric test a clean app. startHost clears the push SDK's static singletons by
 * reflection and starts a new PushServer; stopHost stops it and any extra server that serve
 * opened. Answers from background HTTP work are posted to the main looper, which Robolectric runs
 * only when told, so tests call waitFor to let those callbacks run.
 */
package alradex.mobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import kr.co.belnovex.android.GCMBelnoVexManager;
import kr.co.belnovex.android.GCMConstants;
import kr.co.belnovex.android.SPUtility;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pushserver.PushServer;

/**
 * What the tests share: a fresh push server replacement on the port BelnoVex.properties names,
 * the push SDK's singletons cleared (they outlive one test in Robolectric's sandbox), and ways to
 * start screens as Android does and wait for their answers.
 */
public abstract class AppHost {

	protected PushServer server;
	protected Application app;
	/**
	 * Only serve sets it, so stopHost checks it for null.
	 */
	private HttpServer other;

	@Before
	public void startHost() throws Exception {
		set(GCMBelnoVexManager.class, "singleton", null);
		set(GCMBelnoVexManager.class, "isStopFlag", false);
		set(SPUtility.class, "singleton", null);
		// The stub path is relative to the directory the tests run in.
		server = new PushServer(8089, new File("stubs/pushserver/pushdata.json"));
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopHost() {
		server.stop();
		if (other != null) {
			other.stop(0);
		}
	}

	/** Another web server, on 127.0.0.1:8090: it answers every request with body, after delay ms. */
	protected void serve(byte[] body, long delay) throws IOException {
		other = HttpServer.create(new InetSocketAddress("127.0.0.1", 8090), 0);
		other.createContext("/", exchange -> {
			try {
				// delay holds the answer back, so a test can act while a request is still open.
				Thread.sleep(delay);
			} catch (InterruptedException e) {
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		other.start();
	}

	static void set(Class<?> type, String name, Object value) throws Exception {
		// getDeclaredField sees only fields declared on type itself. The value is set with a null
		// target, so the field must be static.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs the main looper, moving its clock on, until done holds; fails after ten seconds. */
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		// The ten seconds are wall time. Each round also moves Robolectric's clock on by 100 ms so
		// delayed main-thread work fires, and sleeps 10 ms so background threads can finish their
		// requests.
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/**
	 * Registers the device as a user does: the first start of MainActivity registers it, and the
	 * token is kept from the next start of the app on. Returns the token.
	 */
	protected String registerDevice() throws Exception {
		// Cleared so that the toast waited for comes from this start.
		ShadowToast.reset();
		start(MainActivity.class, new Intent());
		waitFor(() -> ShadowToast.getLatestToast() != null);
		set(GCMBelnoVexManager.class, "singleton", null);
		// This second start, with the manager singleton cleared again, is the one waited on for
		// the token.
		start(MainActivity.class, new Intent());
		waitFor(() -> !GCMConstants.getProjectToken(app).equals(""));
		ShadowToast.reset();
		// Pops one started intent, so the test's own nextStarted does not see it.
		nextStarted();
		return GCMConstants.getProjectToken(app);
	}

	/** Asks the push server directly, with the app's key and secret, as a later request would. */
	protected static JSONObject ask(String path, String... params) throws Exception {
		// Values are URL-encoded, names are not.
		StringBuilder body = new StringBuilder("appkey=alradex-humor&appsecret=humor-secret-2026");
		for (int i = 0; i < params.length; i += 2) {
			body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8089/" + path).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** An image viewer on the device, as a gallery app would declare it. */
	protected void imageViewer() throws Exception {
		ComponentName gallery = new ComponentName("gallery", "gallery.View");
		IntentFilter images = new IntentFilter(Intent.ACTION_VIEW);
		images.addCategory(Intent.CATEGORY_DEFAULT);
		images.addDataScheme("file");
		images.addDataType("image/*");
		// The activity is added first because Robolectric adds intent filters only to activities
		// it already knows.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, images);
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs create, start, resume and the rest, so the screen is ready to use.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the screen the app asked for last, as Android would. */
	protected Activity follow(Intent started) {
		try {
			// The intent is passed on so its extras reach the new screen; the class comes from the
			// intent's explicit component.
			return start(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected Intent nextStarted() {
		// Pops the oldest started intent not yet read, or returns null when there is none.
		return shadowOf(app).getNextStartedActivity();
	}
}
