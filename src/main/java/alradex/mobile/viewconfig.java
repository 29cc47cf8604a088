/*
 * Settings screen that restores six checkboxes from SharedPreferences when created and writes each
 * one back when it is clicked. For three of the boxes it also posts, replaces or clears a
 * status-bar notification under a single shared id. Four buttons open Project_Activity with a URL
 * extra and close this screen. A ViewFlipper flips on its own until a horizontal swipe steps it by
 * hand and stops the automatic flipping. Notification state lives in static fields shared by
 * onCreate, click1 and setLatestEventInfo, so onCreate must run before click1, which relies on
 * mNotificationManager and appname being set there.
 */
package alradex.mobile;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

public class viewconfig extends Activity implements View.OnClickListener{
	private ViewFlipper m_viewFlipper;
	/**
	 * X position of the last ACTION_DOWN, or of the previous ACTION_UP, compared with the
	 * ACTION_UP position to pick the swipe direction.
	 */
	private int m_nPreTouchPosX = 0;
	/**
	 * Points at a different preferences file before each read or write: every checkbox uses a file
	 * named after its key, except hideDayBox, which uses "pref".
	 */
	private static SharedPreferences prefs;
	private boolean first_check;
	private static String appname;
	/**
	 * Every post and cancel uses this one id, so each new notification replaces the one before it.
	 */
	private static final int NOTIFICATION_ID = 1;
	private static NotificationManager mNotificationManager;
	/**
	 * Rebuilt by onCreate and by each notifying case of click1; setLatestEventInfo copies
	 * contentTitle, contentText and contentIntent onto it, so those must be assigned before it is
	 * called.
	 */
	private static Notification notification;
	private static CharSequence contentTitle;
	private static CharSequence contentText;
	private static Context context;
	/**
	 * Static and reused by every button case, so it keeps extras from earlier uses; each case sets
	 * click_url again before starting the activity.
	 */
	private static Intent intent = new Intent();
	private static PendingIntent contentIntent;
	
	
	private static RelativeLayout firstLayout;
	private static RelativeLayout secondLayout;
	private static RelativeLayout thirdLayout;
	private static RelativeLayout fourthLayout;
	
	CheckBox toggleBox4, toggleBox5, autoStartBox, notifyBox, motionBox, hideDayBox;

	TextView infoText;
	private static String appname_str;
	private static String str;
	
	String connect_target, setAdlibKey, rewardLink;
	RelativeLayout iconBack;
	BroadcastReceiver mReceiver1 = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.gate_config);
        
        appname = getResources().getString(R.string.app_name);
        m_viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        m_viewFlipper.setOnTouchListener(MyTouchListener);
        m_viewFlipper.startFlipping();
        // The default pair slides a new page in from the right and the old one out to the left,
        // matching MoveNextView.
        m_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                R.anim.appear_from_right));
        m_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.disappear_to_left));
        
    	firstLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
    	firstLayout.setVisibility(View.VISIBLE);
        
        initAds();
     
       
        context = getApplicationContext();

	        


        


        // Each background's alpha is set to 80 out of 255, about 31% opacity; invalidateSelf then
        // asks for a redraw with the new alpha.
        Drawable d_checkBox1 = findViewById(R.id.checkBox1).getBackground();
        Drawable d_checkBox4 = findViewById(R.id.checkBox4).getBackground();
        
        d_checkBox1.setAlpha(80); 
        d_checkBox4.setAlpha(80); 
        
        d_checkBox1.invalidateSelf();
        d_checkBox4.invalidateSelf();
 


   
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = appname+" 아이콘등록!";
		long when = System.currentTimeMillis();
		
		// Built here but not posted; click1 replaces it before any notify call.
		notification = new Notification(icon, tickerText, when);
	    contentTitle = appname+"시작하고 있습니다!";
		contentText = appname;
		Intent notificationIntent = new Intent(this, splash.class);
		// Tapping a posted notification opens splash, using request code 0 and no PendingIntent
		// flags.
		contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		autoStartBox = (CheckBox)findViewById(R.id.checkBox1);
		notifyBox = (CheckBox)findViewById(R.id.checkBox2);
		motionBox = (CheckBox)findViewById(R.id.checkBox3);
		toggleBox4 = (CheckBox)findViewById(R.id.checkBox4);
		toggleBox5 = (CheckBox)findViewById(R.id.checkBox5);
		hideDayBox = (CheckBox)findViewById(R.id.checkBox24);

		infoText = (TextView)findViewById(R.id.textView3);
		
		
    	prefs = getSharedPreferences("key_check1", Activity.MODE_PRIVATE);
		// Each box reads a boolean stored under the same name as its file and defaults to false,
		// so on first launch every box is unchecked.
		boolean p_checkbox = prefs.getBoolean("key_check1", false);		
		
		autoStartBox.setChecked(p_checkbox);




    	prefs = getSharedPreferences("key_check2", Activity.MODE_PRIVATE);
		p_checkbox = prefs.getBoolean("key_check2", false);		
		
		notifyBox.setChecked(p_checkbox);
		

		
    	prefs = getSharedPreferences("key_check3", Activity.MODE_PRIVATE);
		p_checkbox = prefs.getBoolean("key_check3", false);		
		
		motionBox.setChecked(p_checkbox);
		
		
    	prefs = getSharedPreferences("key_check4", Activity.MODE_PRIVATE);
		p_checkbox = prefs.getBoolean("key_check4", false);		
		
		toggleBox4.setChecked(p_checkbox);	

		
    	prefs = getSharedPreferences("key_check5", Activity.MODE_PRIVATE);
		p_checkbox = prefs.getBoolean("key_check5", false);		
		
		toggleBox5.setChecked(p_checkbox);	


    	// hideDayBox is the one box whose key, key_check6, differs from its file name, "pref";
    	// click1 must write to the same pair.
    	prefs = getSharedPreferences("pref", Activity.MODE_PRIVATE);
		p_checkbox = prefs.getBoolean("key_check6", false);		
		
		hideDayBox.setChecked(p_checkbox);	

    }
    
    protected void initAds() {

    }
    
	private void MoveNextView() {
        // Stops automatic flipping, then restores the right-to-left animations, which
        // MovePreviousView may have swapped out.
        m_viewFlipper.stopFlipping();
        m_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                R.anim.appear_from_right));
        m_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.disappear_to_left));
        m_viewFlipper.showNext();
    }

    private void MovePreviousView() {
    	// Uses the mirrored left-to-right animations, so the page appears to slide back.
    	m_viewFlipper.stopFlipping();
    	m_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                R.anim.appear_from_left));
        m_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.disappear_to_right));

        m_viewFlipper.showPrevious();
    }

	View.OnTouchListener MyTouchListener = new View.OnTouchListener() {
	    
		@Override
	    public boolean onTouch(View v, MotionEvent event) {
	        // On DOWN the start X is recorded; on UP it is compared with the end X. For example,
	        // DOWN at 300 and UP at 120 gives 120 < 300, so the next page shows; equal positions
	        // move nothing.
	        if(event.getAction() == MotionEvent.ACTION_DOWN){
	            m_nPreTouchPosX = (int)event.getX();
	        }
	        if(event.getAction() == MotionEvent.ACTION_UP){
	            int nTouchPosX = (int)event.getX();
	            if(nTouchPosX < m_nPreTouchPosX){
	            	MoveNextView();
	            }
	            else if(nTouchPosX > m_nPreTouchPosX){
	            	MovePreviousView();
	            }
	            // Stores the UP position as the new reference, and flipping stops even after a tap
	            // that did not move the pages.
	            m_nPreTouchPosX = nTouchPosX;
	            m_viewFlipper.stopFlipping();
	        }
	        // Returns true for every event so the touch sequence keeps reaching this listener.
	        return true;
	    }
	};


    public void onClick(View v) {


 
    }
    
    /**
     * Puts the title and text set beside the notification on it, with the tap that opens splash.
     */
    private static void setLatestEventInfo() {
    	notification.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
    	notification.extras.putCharSequence(Notification.EXTRA_TEXT, contentText);
    	notification.contentIntent = contentIntent;
    }

    public void click1(View v) {
    	// When this runs, the clicked CheckBox has already toggled, so isChecked returns the new
    	// state that gets saved.
    	switch (v.getId()) {
    	
	
			case R.id.checkBox1:
	        	prefs = getSharedPreferences("key_check1", Activity.MODE_PRIVATE);
	    		SharedPreferences.Editor edit1 = prefs.edit();
	    		edit1.putBoolean("key_check1", autoStartBox.isChecked());
	    		// commit writes synchronously before returning, so the value is on disk before the
	    		// notification branch runs.
	    		edit1.commit();
	    		if(autoStartBox.isChecked() == false) {
	    			
	    			int icon = R.drawable.ic_launcher;
	    			CharSequence tickerText = "모바일 시작시 자동 아이콘 등록  중지됨!";
	    			long when = System.currentTimeMillis();
	    			
	    			notification = new Notification(icon, tickerText, when);
	    		    contentTitle = "자동시작 중지됨.";
	    			contentText = appname;

	    			// The assignment replaces all earlier flags, so only the first post under an
	    			// id alerts. Every post is under NOTIFICATION_ID, so each replaces the previous one.
	    			notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
	    			setLatestEventInfo();
	    			mNotificationManager.notify(NOTIFICATION_ID, notification);
	    			// Cancelling right after notify clears NOTIFICATION_ID, so switching this option off
	    			// leaves no entry in the status bar.
	    			mNotificationManager.cancel(NOTIFICATION_ID);
	    		}
	    		
	            else {

    			int icon = R.drawable.ic_launcher;
    			CharSequence tickerText = "자동시작 예약.";
    			long when = System.currentTimeMillis();
    			
    			notification = new Notification(icon, tickerText, when);
    		    contentTitle = appname+"시작 되었습니다!";
    			contentText = appname+"-예약 자동 실행";

    			notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
    			setLatestEventInfo();
    			// When the option is switched on, the notification under NOTIFICATION_ID stays posted.
    			mNotificationManager.notify(NOTIFICATION_ID, notification);
					

	
	            }
	    		// Shown for both states of this box.
	    		Toast.makeText(this, "상태가 변경 되었습니다!.", Toast.LENGTH_SHORT).show();
	            
				break;		
	            
			case R.id.checkBox2:

				prefs = getSharedPreferences("key_check2", Activity.MODE_PRIVATE);
	    		SharedPreferences.Editor edit2 = prefs.edit();
	    		edit2.putBoolean("key_check2", notifyBox.isChecked());
	    		edit2.commit();


																			         
	    		if(notifyBox.isChecked() == false) {
	    				
	    				int icon = R.drawable.ic_launcher;
	    				CharSequence tickerText = appname+" 중지되었습니다!";
	    				long when = System.currentTimeMillis();
	        			notification = new Notification(icon, tickerText, when);
	        		    contentTitle = appname+" 아이콘 등록이 중지되었습니다!";
	        			contentText = appname;

	        			notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
	        			setLatestEventInfo();
	        			// As with checkBox1, notify followed by cancel leaves nothing under
	        			// NOTIFICATION_ID when the option is switched off.
	        			mNotificationManager.notify(NOTIFICATION_ID, notification);
	        			mNotificationManager.cancel(NOTIFICATION_ID);
	    		}
	    		
	            else {


				int icon = R.drawable.ic_launcher;
				CharSequence tickerText = appname+" 시작!";
				long when = System.currentTimeMillis();
    			notification = new Notification(icon, tickerText, when);
    		    contentTitle = appname+" 시작 되었습니다!";
    			contentText = appname;

    			notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
    			setLatestEventInfo();
    			mNotificationManager.notify(NOTIFICATION_ID, notification);

	            }
	    		Toast.makeText(this, "상태가 변경 되었습니다!.", Toast.LENGTH_SHORT).show();
				break;		

			case R.id.checkBox3:

				prefs = getSharedPreferences("key_check3", Activity.MODE_PRIVATE);
	    		SharedPreferences.Editor edit3 = prefs.edit();
	    		edit3.putBoolean("key_check3", motionBox.isChecked());
	    		edit3.commit();


																			         
	    		if(motionBox.isChecked() == false) {
	    				
	    				int icon = R.drawable.ic_launcher;
	    				CharSequence tickerText = appname+" 동작감지가 중지되었습니다!";
	    				long when = System.currentTimeMillis();
	        			notification = new Notification(icon, tickerText, when);
	        		    contentTitle = appname+"가 중지되었습니다!";
	        			contentText = appname;

	        			notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
	        			setLatestEventInfo();
	        			// The order here is reversed: cancel first, then notify, so switching this
	        			// box off leaves its stopped notification posted, unlike boxes 1 and 2.
	        			mNotificationManager.cancel(NOTIFICATION_ID);
	        			mNotificationManager.notify(NOTIFICATION_ID, notification);
	    		}
	    		
	            else {


				int icon = R.drawable.ic_launcher;
				CharSequence tickerText = appname+"동작 감지 시작!";
				long when = System.currentTimeMillis();
    			notification = new Notification(icon, tickerText, when);
    		    contentTitle = appname+" 동작 감지 시작 되었습니다!";
    			contentText = appname;

    			notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
    			setLatestEventInfo();
    			// Switching the box on replaces whatever was posted under the shared id with the
    			// motion notification.
    			mNotificationManager.notify(NOTIFICATION_ID, notification);

	            }
	    		Toast.makeText(this, "상태가 변경 되었습니다!.", Toast.LENGTH_SHORT).show();
				break;
				
				
				
			case R.id.checkBox4:

				prefs = getSharedPreferences("key_check4", Activity.MODE_PRIVATE);
	    		SharedPreferences.Editor edit4 = prefs.edit();
	    		edit4.putBoolean("key_check4", toggleBox4.isChecked());
	    		edit4.commit();

	    		// Box 4 only saves its state and shows a toast; it posts no notification.
	    		Toast.makeText(this, "상태가 변경 되었습니다!.", Toast.LENGTH_SHORT).show();
				break;	
				
				
						



			case R.id.checkBox5:
				
				prefs = getSharedPreferences("key_check5", Activity.MODE_PRIVATE);
	    		SharedPreferences.Editor edit5 = prefs.edit();
	    		edit5.putBoolean("key_check5", toggleBox5.isChecked());
	    		// Box 5 saves its state without a toast or a notification.
	    		edit5.commit();

				break;	
				
				
			case R.id.checkBox24:
	    	
				prefs = getSharedPreferences("pref", Activity.MODE_PRIVATE);
	    		SharedPreferences.Editor edit6 = prefs.edit();
	    		edit6.putBoolean("key_check6", hideDayBox.isChecked());
	    		
	    		// Only checking the box stores lastUpdateTime, the current time in milliseconds,
	    		// and limit24 true; unchecking writes key_check6 false and leaves both earlier
	    		// values as they were.
	    		if(hideDayBox.isChecked() == true) {
	    			Toast.makeText(this, "3시간 동안 표시 되지 않습니다.", Toast.LENGTH_SHORT).show();
	    			long lastUpdateTime = System.currentTimeMillis();
	    	    	edit6.putLong("lastUpdateTime", lastUpdateTime);
	    	    	edit6.putBoolean("limit24", hideDayBox.isChecked());
	    		} 
	    		
				// One commit saves every put made on edit6 in this case.
				edit6.commit();

			
				
				break;


		

			case R.id.button3:
		

				intent.setClass(this, Project_Activity.class);

				// Project_Activity receives the page to open under the click_url key; finish
				// closes this screen, so back does not return here.
				intent.putExtra("click_url", "http://m.todayhumor.co.kr");
				//인탠트를 이용해서 파라미터를 더 넘길 수도 있다.
				startActivity(intent);
				finish();			
				break;
				
			case R.id.button1:
		

				intent.setClass(this, Project_Activity.class);

				intent.putExtra("click_url", "http://m.humoruniv.com");
				//인탠트를 이용해서 파라미터를 더 넘길 수도 있다.
				startActivity(intent);
				finish();			
				break;				


			case R.id.button2:
		

				intent.setClass(this, Project_Activity.class);

				intent.putExtra("click_url", "http://m.ilbe.com/");
				//인탠트를 이용해서 파라미터를 더 넘길 수도 있다.
				startActivity(intent);
				finish();			
				break;				




			case R.id.button4:
		

				intent.setClass(this, Project_Activity.class);

				intent.putExtra("click_url", "http://m.dcinside.com/");
				//인탠트를 이용해서 파라미터를 더 넘길 수도 있다.
				startActivity(intent);
				finish();			
				break;				


	
    	}

    	// Receiver that brings up the alpha screen in a new task
    	mReceiver1 = new BroadcastReceiver() {
    		@Override
    		public void onReceive(Context context, Intent intent) {
    			Intent i = new Intent(context, alpha.class);
    			// Starting an activity from a Context that is not an Activity requires
    			// FLAG_ACTIVITY_NEW_TASK; with the flag, the start works whatever Context
    			// onReceive is given.
    			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			context.startActivity(i);
    		}
    	};
    
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = false;
    	
    	// Back closes the screen and returns true to consume the key; every other key gets the
    	// default handling.
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
    		finish();
    		result = true;
    	}
    	else
    		result = super.onKeyDown(keyCode, event);
    	
    	return result;
    }
	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}
	/**
	 * dp 를 pixel 단위로 convert 해줌
	 */
	public int dpToPx(int dp) {
		Resources r = getResources();
		     // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 gives
		     // 7.5 + 0.5 = 8.0, so the result is 8.
		     return (int) (dp*r.getDisplayMetrics().density + 0.5f);
    }

}
