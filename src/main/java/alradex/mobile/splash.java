/*
 * Forwards each launch straight on to _gate. A zero-delay post runs after onCreate returns, reads
 * the optional param1 and param2 query parameters from the launching Intent's data URI, passes
 * them on as extras, and finishes so this screen does not stay on the back stack.
 */
package alradex.mobile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class splash extends Activity {
	private Handler mHandler = new Handler();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	
    	
    	
    
    	int delay_time = 0;
    	
    	setContentView(R.layout.splash);
    	
    	// A delay of 0 still defers the Runnable until after onCreate returns, so the splash
    	// layout is set before the hand-off.
    	mHandler.postDelayed(new Runnable() {
    		private String param1;
    		private String param2;
    		public void run() {
    			Intent i = splash.this.getIntent();
    			if (i != null) {
    				Uri uri = i.getData();
    				// With no data URI, both fields stay null, and _gate receives null extras
    				// under both keys.
    				if (uri != null) {
	    				
	    				param1 = uri.getQueryParameter("param1");
	    				param2 = uri.getQueryParameter("param2");
	
	    				Log.d("bb",uri.toString());
	    				Log.d("bb",String.valueOf(param1));
    				}
    			}

   				Intent intent = new Intent();
   				intent.setClass(splash.this, _gate.class);
   				
   				intent.putExtra("param1", param1);
   				intent.putExtra("param2", param2);
   				//인탠트를 이용해서 파라미터를 더 넘길 수도 있다.

   				startActivity(intent);
   				finish();
    			
    		}
    	}, delay_time);
    	
    	
    	
    }

}
