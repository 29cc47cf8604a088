/*
 * Opens pages that ask for a new window in a fresh WebView added to the given container, hiding
 * the parent WebView while the popup is in use. The popup gets this same client, so a window
 * opened from it is handled here again. It also gets a WebViewClient that keeps every link inside
 * the popup and shows the progress bar while a page loads. onCloseWindow undoes onCreateWindow for
 * the window being closed and shows the parent again.
 */
package alradex.mobile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class PopupWebChromeClient extends WebChromeClient{
	
	protected Activity activity;
	protected WebView parentWebView;
	protected RelativeLayout container;
	protected WebView popupView;
	protected ProgressBar mProgressHorizontal;
	
	/**
	 * Package-private; the one progress bar passed in is shared by every popup this client
	 * creates.
	 */
	PopupWebChromeClient(Activity activity,WebView webView,RelativeLayout container,ProgressBar mProgressHorizontal)
	{
		this.activity = activity;
		this.parentWebView = webView;
		this.container = container;
		this.mProgressHorizontal = mProgressHorizontal;
	}
	
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {

		// Hide the parent page and show the popup in a new WebView
		parentWebView.setVisibility(View.GONE);
		// Only the latest popup is kept in this field. onCloseWindow acts on the window it is
		// handed.
		popupView = new WebView(activity);
		WebSettings set = popupView.getSettings();
		set.setJavaScriptEnabled(true);
		// Using this client again means a window.open call from inside the popup comes back to
		// onCreateWindow.
		popupView.setWebChromeClient(this);
		popupView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
		
				mProgressHorizontal.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onPageFinished(WebView view, String Url) {
				mProgressHorizontal.setVisibility(View.GONE);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d("bb","dd");
				// Loading the URL into the same view and returning true keeps navigation inside
				// the popup rather than handing it to another app.
				view.loadUrl(url);

				return true;
			}
			
		});
		popupView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
		container.addView(popupView);

		// The transport arrives in resultMsg; setting the new WebView on it and sending the
		// message gives the opener its window, and returning true reports that a window was
		// created.
		WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
		transport.setWebView(popupView);
		resultMsg.sendToTarget();
		Log.d("bb","zz");
		return true;
	}

	@Override
	public void onCloseWindow(WebView window) {
		// The window that asked to close is hidden, taken out of the container and destroyed.
		window.setVisibility(View.GONE);
		container.removeView(window);
		window.destroy();
		// The parent becomes visible again once any popup closes.
		parentWebView.setVisibility(View.VISIBLE);
	}

}
