/*
 * Adds no behaviour to WebView; its two constructors let it be built in code or inflated from XML.
 */
package alradex.mobile;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The browsers' WebView: built from their layouts (webView_id) and in code for popup windows.
 */
public class ObservableWebView extends WebView {

	public ObservableWebView(Context context) {
		super(context);
	}

	/**
	 * This is the constructor layout inflation calls.
	 */
	public ObservableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
