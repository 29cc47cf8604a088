/*
 * Shows the "lngt" extra as HTML in a WebView with a transparent background. If the activity was
 * started without extras, it returns early and sets no content view.
 */
package alradex.mobile;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent() == null || getIntent().getExtras() == null){
			return;
		}
		
		WebView webview = new WebView(this);
		webview.setBackgroundColor(Color.TRANSPARENT);
		// The mime type declares UTF-8, so the encoding argument is null, which means the data is
		// not base64.
		webview.loadData(getIntent().getStringExtra("lngt"), "text/html; charset=UTF-8", null);
		
		setContentView(webview);
	}

}
