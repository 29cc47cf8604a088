/*
 * Builds a RelativeLayout holding a plain WebView in a bare activity and drives
 * PopupWebChromeClient directly with that container and a progress bar. Creating a window adds a
 * second WebView to the container, hides the parent and installs the same chrome client plus a
 * page client. That page client toggles the progress bar and keeps links in the popup. Closing the
 * window hides the popup and shows the parent again.
 */
package alradex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page's new window opens in a second WebView in the container; closing it shows the parent again. */
@RunWith(RobolectricTestRunner.class)
public class PopupWebChromeClientTest extends AppHost {

	@Test
	public void newWindowOpensInTheContainerAndClosingShowsTheParent() {
		Activity activity = start(Activity.class, new Intent());
		RelativeLayout container = new RelativeLayout(activity);
		WebView parent = new WebView(activity);
		container.addView(parent);
		ProgressBar progress = new ProgressBar(activity);
		// The client gets the activity, the WebView that opens windows, the layout popups are
		// added to, and the progress bar shown while a popup page loads.
		PopupWebChromeClient client = new PopupWebChromeClient(activity, parent, container, progress);

		WebView.WebViewTransport transport = parent.new WebViewTransport();
		// The transport message is how the new WebView is returned; true reports that the window
		// was created.
		assertTrue(client.onCreateWindow(parent, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport)));
		WebView popup = transport.getWebView();
		assertEquals(container, popup.getParent());
		assertEquals(View.GONE, parent.getVisibility());
		assertEquals(client, shadowOf(popup).getWebChromeClient());

		WebViewClient pages = shadowOf(popup).getWebViewClient();
		pages.onPageStarted(popup, "http://m.jjang0u.com/popup", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		pages.onPageFinished(popup, "http://m.jjang0u.com/popup");
		assertEquals(View.GONE, progress.getVisibility());
		// Links are kept in the popup: true is returned and the address is loaded there.
		assertTrue(pages.shouldOverrideUrlLoading(popup, "http://m.jjang0u.com/next"));
		assertEquals("http://m.jjang0u.com/next", shadowOf(popup).getLastLoadedUrl());

		// Closing hides the popup rather than removing it, and makes the parent visible again.
		client.onCloseWindow(popup);
		assertEquals(View.GONE, popup.getVisibility());
		assertEquals(View.VISIBLE, parent.getVisibility());
	}
}
