/*
 * Runs an in-app browser around one WebView. onCreate reads on/off settings from several
 * SharedPreferences files, each named after its own key, builds a toolbar whose buttons share one
 * click listener, and attaches chrome, navigation and download handlers to the view. Link taps
 * pass through shouldOverrideUrlLoading, which keeps http(s) pages in the view and hands other
 * schemes to outside apps. Downloads go to DownloadManager, and a receiver registered in onResume
 * opens the finished file. Long-press actions fetch their address on a background HandlerThread.
 * Bookmarks are appended to a private list.txt, and an accelerometer listener reloads the page on
 * a shake.
 */
package alradex.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Browser;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.co.belnovex.android.GCMConstants;
import kr.co.belnovex.android.GCMBelnoVexManager;
import kr.co.belnovex.android.NetworkUtility;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

/**
 * The class is both a View.OnClickListener and a SensorEventListener. Its own onClick is empty, so
 * the toolbar buttons use MYclickListener instead, while the sensor callbacks receive the
 * accelerometer events registered in onStart and onResume.
 */
public class Project_Activity extends Activity implements View.OnClickListener, SensorEventListener {
	private LinearLayout m_LinearLayout;
	/**
	 * Last display rotation seen by RotateImageGallery. It starts at 0, which equals
	 * Surface.ROTATION_0, so the first call compares against the natural orientation.
	 */
	private int m_nOldRotation;

	/**
	 * Starts as the site_url resource and is overwritten with each page address in onPageStarted
	 * and onPageFinished. The copy, share and open-in-browser actions read it.
	 */
	String now_url;
	/**
	 * Market name from resources. The options menu compares it case-insensitively to choose which
	 * store link to build, and the more-apps case splices it into an address.
	 */
	String connect_target;
	/**
	 * Request code for the bookmark list screen. onActivityResult matches it with RESULT_OK to
	 * load the chosen address or to finish.
	 */
	private final int REQUEST_CODE = 2;
	/**
	 * Static so that every part of the activity reaches the same view: onCreate assigns it, and
	 * the context menu, toolbar, sensor shake and result handler all load through it.
	 */
	public static ObservableWebView webView;
	private static final View.OnTouchListener MyTouchListener = null;
	/**
	 * A single shared Intent used by onCreate, go_home, go_another_web and the config button.
	 * Because the same object is resent, extras set by one call, such as click_url, are still
	 * present when another sends it.
	 */
	private static Intent intent = new Intent();
	WebView webView1;
	ImageButton back;
	ImageButton next;
	ImageButton close;
	boolean random;
	/**
	 * Rebound to a different preference file before each read or write. Every setting lives in its
	 * own file whose name equals its key, so the file and the key must always be changed together.
	 */
	private static SharedPreferences preferences;
	private static String title = "짱공유";
	private static String loadurl;
	Activity activity = this;
	/**
	 * Pending file-chooser callback. onActivityResult passes it the picked Uri, or null on cancel,
	 * and then clears it so a result is delivered only once.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private final static int FILECHOOSER_RESULTCODE = 1;
	private static TextView adTextView;
	private static RelativeLayout secondLayout, bannerLayout, thirdLayout;
	private static RelativeLayout adLayout; // 광고 레이 아웃
	/**
	 * Shake counter used by onSensorChanged. It is raised by one per detected shake and folded
	 * back so that it stays within a small cycle.
	 */
	private static int count;
	boolean start_mode;
	private static int int_sum_touch;
	private static int int_sum_back_touch;
	/**
	 * Rises by one in every onPageStarted and falls by one when the back button actually goes
	 * back.
	 */
	private static int int_sum_loaded;
	int excute_time;
	int exit_time;
	/**
	 * Time in milliseconds of the first launch, stored under pref/install_date. A stored 0 marks
	 * the very first run in onCreate.
	 */
	private long install_date;
	private static String loadurl_humor = "http://m.jjang0u.com";
	private static String loadurl_dcinside = "http://m.dcinside.com/";
	private static String loadurl_today = "http://m.todayhumor.co.kr";
	private static String loadurl_bestsave = "http://m.ilbe.com/";
	private static Intent intent2 = new Intent();
	String rewardLink;
	String setAdlibKey;
	String download_path;
	String myfilename;
	String extension;
	private Sensor accelerometerSensor;
	private SensorManager sensorManager;
	/**
	 * Index constants into SensorEvent.values for the X, Y and Z axes, used when saving the last
	 * reading.
	 */
	private static final int DATA_X = SensorManager.DATA_X;
	private static final int DATA_Y = SensorManager.DATA_Y;
	private static final int DATA_Z = SensorManager.DATA_Z;
	/**
	 * Compared with the scaled change in summed acceleration per millisecond; onSensorChanged
	 * shows a worked case.
	 */
	private static final int SHAKE_THRESHOLD = 800;
	/**
	 * Shake-to-reload setting from key_check3. It is read again in onResume so that a change made
	 * on another screen takes effect when the user returns.
	 */
	private Boolean zindong;
	/**
	 * Full-screen setting from key_check5. When true, onCreate removes the title bar and sets the
	 * window full screen before the layout is inflated.
	 */
	private Boolean start_scale_mode;

	private float lastX;
	private float lastY;
	private float lastZ;
	/**
	 * Time of the last accelerometer sample that passed the 50 ms gate. It starts at 0, so the
	 * first event always passes.
	 */
	private long lastTime;

	private float speed;
	private float x, y, z;
	private String url_name;

	/**
	 * Either "portrait" or "landscape", set once in onCreate from the configuration at launch.
	 */
	String current_direction = "portrait";
	/**
	 * Push-service manager. It is obtained in onCreate and used there to register the device and
	 * in appReport to fetch app details.
	 */
	private GCMBelnoVexManager manager;

	
	public Project_Activity() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The start page comes from the site_url resource. loadurl keeps it as the home target,
		// while now_url later follows the current page.
		now_url = getResources().getString(R.string.site_url);
		connect_target = getResources().getString(R.string.now_market);
		loadurl = now_url;
		int mConfig = getResources().getConfiguration().orientation;
		if (mConfig == Configuration.ORIENTATION_PORTRAIT)
			current_direction = "portrait";
		else
			current_direction = "landscape";
		// Posts the app's notification before the layout is built. It also stores
		// mNotificationManager, which onDestroy needs in order to cancel that notification.
		this.notifi(this);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		// Hour of day and day of week are captured once at launch into fields.
		current_hour = c.get(Calendar.HOUR_OF_DAY);
		current_yoil = c.get(Calendar.DAY_OF_WEEK);
		Intent getintent = getIntent();
		// Both extras are null when the activity starts without them. In that case click_urls
		// forwards null to the loading screen started later in onCreate.
		click_urls = getintent.getStringExtra("click_url");
		url_name = getintent.getStringExtra("url_name");

		preferences = getSharedPreferences("key_check4", MODE_PRIVATE);
		random = preferences.getBoolean("key_check4", false);
		preferences = getSharedPreferences("key_first_check", MODE_PRIVATE);
		firstCheck = preferences.getBoolean("key_first_check", false);
		// On the first launch ever, key_first_check is marked done and the shake setting
		// key_check3 is switched on. Because this runs before key_check3 is read, zindong comes
		// out true on a fresh install.
		if (firstCheck == false) {
			SharedPreferences.Editor edit = preferences.edit();
			edit.putBoolean("key_first_check", true);
			edit.commit();
			edit = getSharedPreferences("key_check3", MODE_PRIVATE).edit();
			edit.putBoolean("key_check3", true);
			edit.commit();
		}
		preferences = getSharedPreferences("key_check3", MODE_PRIVATE);
		zindong = preferences.getBoolean("key_check3", false);
		preferences = getSharedPreferences("key_check1", MODE_PRIVATE);
		start_mode = preferences.getBoolean("key_check1", false);
		preferences = getSharedPreferences("key_check5", MODE_PRIVATE);
		start_scale_mode = preferences.getBoolean("key_check5", false);
		// super.onCreate runs only after the settings are read. requestWindowFeature must come
		// before setContentView, which is why the full-screen branch sits between the two.
		super.onCreate(savedInstanceState);

		if (start_scale_mode == true) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);// 노타이틀적용됨
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.html2);
		activity.setTitle(title);
		// setDevice registers this device with the push service. Its callbacks only log, and on
		// success toast the server's message.
		manager = GCMBelnoVexManager.getInstance(this);
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Cancels notification id 0. The app's own notification uses NOTIFICATION_ID 1, so the one
		// notifi just posted stays.
		notificationManager.cancel(0);
		manager.setDevice(new NetworkUtility.NetworkDataListener() {

			@Override
			public void onError(String code, String errorMessage) {
				Log.e("bb", "errorMessage ::: " + errorMessage);
			}

			@Override
			public void onComplete(String code, String resultMessage, ArrayList<?> DataList, Integer TotalArticleCount,
					Integer CurrentPageNo) {
				Log.e("bb", "result code ::: " + code);
				Log.e("bb", "result Message ::: " + resultMessage);
				Toast.makeText(Project_Activity.this, resultMessage, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
			}
		});

		// Every toolbar button below is given the same MYclickListener, which dispatches on the
		// view id.
		m_LinearLayout = (LinearLayout) findViewById(R.id.linear1);
		back = (ImageButton) findViewById(R.id.previous);
		next = (ImageButton) findViewById(R.id.next);
		close = (ImageButton) findViewById(R.id.close);
		openwindow = (ImageButton) findViewById(R.id.openwindow);
		close_menu = (ImageButton) findViewById(R.id.close_menu);
		copyurl = (ImageButton) findViewById(R.id.copyurl);
		up = (ImageButton) findViewById(R.id.up);
		config = (ImageButton) findViewById(R.id.configwindow);
		bookmark = (ImageButton) findViewById(R.id.bookmark);
		refresh = (ImageButton) findViewById(R.id.refresh);
		home = (ImageButton) findViewById(R.id.home);
		share = (ImageButton) findViewById(R.id.share);

		linear_menu = (LinearLayout) findViewById(R.id.linear_menu);
		linear_hidden = (LinearLayout) findViewById(R.id.linear_hidden);
		back.setOnClickListener(MYclickListener);
		next.setOnClickListener(MYclickListener);
		close.setOnClickListener(MYclickListener);
		openwindow.setOnClickListener(MYclickListener);
		close_menu.setOnClickListener(MYclickListener);
		copyurl.setOnClickListener(MYclickListener);
		up.setOnClickListener(MYclickListener);
		config.setOnClickListener(MYclickListener);
		bookmark.setOnClickListener(MYclickListener);
		share.setOnClickListener(MYclickListener);
		refresh.setOnClickListener(MYclickListener);
		home.setOnClickListener(MYclickListener);

		bannerLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		adLayout = (RelativeLayout) findViewById(R.id.relativeLayout4);

		adTextView = (TextView) findViewById(R.id.textView1);
		preferences = getSharedPreferences("pref", MODE_PRIVATE);
		install_date = preferences.getLong("install_date", 0);
		// First launch: a centered toast is shown, the start mode and full-screen settings are
		// reset to false, and the install time is stored. start_mode and start_scale_mode were
		// already read above, so the reset only affects later launches.
		if (install_date == 0) {
			Toast toast = Toast.makeText(getApplicationContext(), "실행 할 웹브라우져를 선택해 주세요!", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			preferences = getSharedPreferences("key_check1", MODE_PRIVATE);
			SharedPreferences.Editor edits = preferences.edit();
			edits.putBoolean("key_check1", false);
			edits.commit();
			preferences = getSharedPreferences("key_check5", MODE_PRIVATE);
			SharedPreferences.Editor scaleEdit = preferences.edit();
			scaleEdit.putBoolean("key_check5", false);
			scaleEdit.commit();
			preferences = getSharedPreferences("pref", MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putLong("install_date", System.currentTimeMillis());
			edit.commit();
		} else {// 그외 다른 상황
			// Later launches raise the stored launch count by one and write it back. Example: a
			// stored 4 becomes 5 and is read back as 5.
			excute_time = preferences.getInt("excute_time", 0);
			excute_time = excute_time + 1;
			preferences = getSharedPreferences("pref", MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putInt("excute_time", excute_time);
			edit.commit();
			excute_time = preferences.getInt("excute_time", 0);
			// The key_check6 setting defaults to true when it was never written.
			check_box_close_config_window_on = preferences.getBoolean("key_check6", true);

			// One week is 1000*60*60*24*7 = 604,800,000 ms. This fits in an int, whose maximum is
			// 2,147,483,647, and is widened to long when added to install_date.
			if (install_date + 1000 * 60 * 60 * 24 * 7 < System.currentTimeMillis()) {// 설치후 일주일이 지났다면..
				ad_on = false;
				adLayout.setVisibility(View.GONE);
				adTextView.setVisibility(View.GONE);
				// Both orientation branches test the same host list, so orientation does not
				// change the outcome here.
				if (current_direction == "portrait") {
					if (now_url.indexOf("http://paper.icross.co.kr") >= 0 || now_url.indexOf("findall.co.kr") >= 0
							|| now_url.indexOf("simsimhe.com") >= 0 || now_url.indexOf("m.inven.co.kr") >= 0
							|| now_url.indexOf("m.pmang.com") >= 0) {
						adTextView.setVisibility(View.GONE);
					}
				} else {
					if (now_url.indexOf("http://paper.icross.co.kr") >= 0 || now_url.indexOf("findall.co.kr") >= 0
							|| now_url.indexOf("simsimhe.com") >= 0 || now_url.indexOf("m.inven.co.kr") >= 0
							|| now_url.indexOf("m.pmang.com") >= 0) {
						adTextView.setVisibility(View.GONE);
					}
				}
			} else {// 기간이 안지났다면
				adTextView.setVisibility(View.GONE);
				adLayout.setVisibility(View.GONE);
			}
		}
		// Whatever the branches above chose, both ad views end up hidden here.
		adTextView.setVisibility(View.GONE);// 무조건 광고를 숨기자
		adLayout.setVisibility(View.GONE);

		adLayout.setVisibility(View.GONE);

		if (ad_on == true) {
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		m_LinearLayout = (LinearLayout) findViewById(R.id.linear1);
		// A single dialog object serves either the unread-message prompt or the test-build prompt
		// below.
		AlertDialog alertDialog = new AlertDialog.Builder(Project_Activity.this).create();
		preferences = getSharedPreferences("pref", MODE_PRIVATE);

		// If an unread push message is flagged and the device holds a non-empty push token, a
		// prompt is shown; OK clears the flag before opening the message list. With no flag, the
		// loading screen opens on top with the forwarded click_url.
		if (preferences.getBoolean("is_my_msg", false)) {
			if (GCMConstants.getProjectToken(this) != null && !GCMConstants.getProjectToken(this).equals("")) {
				WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
				lp.dimAmount = 0.0f;
				alertDialog.getWindow().setAttributes(lp);
				alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
				alertDialog.setIcon(R.drawable.ic_launcher);
				alertDialog.setTitle("읽지 않은 메시지가 있습니다!");
				alertDialog.setMessage("메시지 리스트로 이동하겠습니까?");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences.Editor edit = getSharedPreferences("pref", MODE_PRIVATE).edit();
						edit.putBoolean("is_my_msg", false);
						edit.commit();
						startActivity(new Intent(Project_Activity.this, PushListPageActivity.class));

					}
				});
				alertDialog.setIcon(R.drawable.ic_launcher);
				alertDialog.show();
			}
		} else {
			intent.setClass(this, Project_Activity_webloading.class);
			intent.putExtra("click_url", click_urls);
			startActivity(intent);
		}

		if (ad_on == true) {
			// simpledialog
			WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
			lp.dimAmount = 0.0f;
			alertDialog.getWindow().setAttributes(lp);
			alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			alertDialog.setTitle("시험버젼입니다.");
			alertDialog.setMessage("삭제후 다시 설치하면 테스트가 가능 합니요");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			alertDialog.setIcon(R.drawable.ic_launcher);
			alertDialog.show();

		}

		// Declared final so that the anonymous chrome and view clients below can use it.
		final ProgressBar mProgressHorizontal = (ProgressBar) findViewById(R.id.progressBar1);
		webView = (ObservableWebView) findViewById(R.id.webView_id);
		registerForContextMenu(webView);
		// A dedicated thread for long-press actions, which need network access. Its Looper is quit
		// in onDestroy.
		HandlerThread menuThread = new HandlerThread("context menu");
		menuThread.start();
		menuHandler = new Handler(menuThread.getLooper());
		// getDefaultSensor returns null on a device without an accelerometer, which is why onStart
		// and onResume check the sensor before registering.
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		WebSettings set = webView.getSettings();
		set.setJavaScriptEnabled(true);
		set.setSaveFormData(true);
		set.setSavePassword(true);
		set.setJavaScriptCanOpenWindowsAutomatically(true);
		set.setUseWideViewPort(true);
		set.setDomStorageEnabled(true);
		set.setAllowFileAccess(true);
		set.setBuiltInZoomControls(true);
		webView.setVerticalScrollBarEnabled(true);

		webView.getSettings().setAllowFileAccess(true);

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// An initial scale of 1 percent, together with wide viewport and overview mode, makes the
		// page open zoomed out as far as the view allows.
		webView.setInitialScale(1);// 실행시 화면 축소확대 % 설정
		webView.getSettings().setDisplayZoomControls(false);
		// Multiple-window support must be on for window.open and target links to reach
		// onCreateWindow instead of loading in place.
		webView.getSettings().setSupportMultipleWindows(true);
		webView.setWebChromeClient(new FullscreenableChromeClient(this) {
			public void onProgressChanged(WebView view, int progress) {
				// Passes WebView's 0–100 load progress straight to the horizontal bar.
				mProgressHorizontal.setProgress(progress);

			}

			// Gives a page-opened window a fresh WebView that is handed back through the transport
			// in resultMsg. The child is not added to any layout and shares this chrome client.
			// Returning true tells WebView that a window was supplied.
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				WebView childView = new WebView(Project_Activity.this);
				WebSettings child_set = childView.getSettings();
				child_set.setJavaScriptEnabled(true);
				child_set.setJavaScriptCanOpenWindowsAutomatically(true);
				child_set.setSupportMultipleWindows(true);
				childView.setWebChromeClient(this);
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(childView);
				resultMsg.sendToTarget();
				Log.d("bb", "onCreateWindow");
				return true;
			}

			// Shows a page's alert() as a dialog that cannot be cancelled. OK is the only exit, so
			// result.confirm is always called, and the page's script stays paused until then.
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(view.getContext()).setTitle("알림").setMessage(message)
						.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						}).setCancelable(false).create().show();

				return true;
			}

			// Maps confirm() to a yes/no dialog. Yes calls result.confirm and no calls
			// result.cancel, so the script receives true or false, and the dialog cannot be
			// dismissed without an answer.
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(view.getContext()).setTitle("알림").setMessage(message)
						.setPositiveButton("네", new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						}).setNegativeButton("아니오", new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								result.cancel();
							}
						}).setCancelable(false).create().show();
				return true;
			}

		});
		webView.setWebViewClient(new WebViewClient() {

			// Every page start hides both menu bars, records the address, shows the progress bar
			// and counts the load.
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				/* 페이지 로딩시 실행 */
				linear_menu.setVisibility(View.GONE);
				linear_hidden.setVisibility(View.GONE);
				now_url = url;
				Log.d("bb", url);
				// Matching is by substring anywhere in the address, so a listed host inside a
				// query string also hides the ad text.
				if (now_url.indexOf("http://paper.icross.co.kr") >= 0
						|| now_url.indexOf("findall.co.kr") >= 0 || now_url.indexOf("simsimhe.com") >= 0
						|| now_url.indexOf("m.inven.co.kr") >= 0 || now_url.indexOf("m.pmang.com") >= 0)
					adTextView.setVisibility(View.GONE);

				mProgressHorizontal.setVisibility(View.VISIBLE);

				int_sum_loaded = int_sum_loaded + 1;
				Log.d("bb", url.toString() + ":started");
			}

			// Load errors are only toasted with WebView's description; the page is left as it is.
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(activity, "로딩오류" + description, Toast.LENGTH_SHORT).show();

			}

			public boolean shouldOverrideUrlLoading(WebView view, String uristring) {
				/* 페이지 이동시 실행 */
				String intent_uri = uristring;
				Log.d("bb", "checked");
				Log.d("bb", uristring.toString() + ":uristring");
				// Any exception, such as no app accepting an intent or a bad intent URI, is caught
				// and ignored, and the method still returns true, so such a link does nothing.
				try {

					if (uristring.startsWith("vnd.youtube")) {
						Uri uri = Uri.parse(uristring);
						Intent youtubeintent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(youtubeintent);
					} else if (uristring.indexOf("market://") >= 0) {
						Log.d("bb", uristring.toString());
						Intent marketintent = new Intent(Intent.ACTION_VIEW, Uri.parse(uristring));
						marketintent.addCategory(Intent.CATEGORY_BROWSABLE);
						startActivity(marketintent);
					} else if (uristring.indexOf(".mp4") >= 0 || uristring.indexOf(".mp3") >= 0
							|| uristring.indexOf(".wmv") >= 0) {
						Uri uri = Uri.parse(uristring);
						Intent mp4intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(mp4intent);
					} else if (uristring.startsWith("http://") || uristring.startsWith("https://")) {

						// http(s) links that contain ".clipid" are sent to an outside app instead
						// of staying in the view.
						if (uristring.indexOf(".clipid") >= 0) {
							Log.d("bb", uristring.toString() + "ddddddddddddddddd");
							Uri uri = Uri.parse(uristring);
							Intent clipidintent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(clipidintent);
						} else {
							view.loadUrl(uristring);
						}
					} else {

						// These share-style intent links only show a toast; they still go through
						// the generic handling below.
						if (uristring.startsWith("intent://posting?") || uristring.startsWith("intent://send?")
								|| uristring.startsWith("intent://create")) {
							Toast toast = Toast.makeText(getApplicationContext(),
									"본 어플은 지원하지 않습니다! 트위터나 페이스북을 이용해 주세요!", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						if (uristring.startsWith("intent:")) {
							uristring = uristring.replace("intent://", "");
						}
						if (uristring.startsWith("intent:")) {
							uristring = uristring.replace("intent:", "");
						}
						// An intent URI that names its scheme (#Intent;...;end) is read whole. The page
						// may pick the app, not the component.
						Intent outintent = intent_uri.indexOf("#Intent;") >= 0
								? Intent.parseUri(intent_uri, Intent.URI_INTENT_SCHEME)
								: new Intent(Intent.ACTION_VIEW, Uri.parse(uristring));
						// Any explicit component or selector is removed so that the system chooses
						// the target. BROWSABLE limits the choice to activities that accept links
						// from a browser, and EXTRA_APPLICATION_ID names this app as the caller.
						outintent.setComponent(null);
						outintent.setSelector(null);
						outintent.addCategory(Intent.CATEGORY_BROWSABLE);
						outintent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
						startActivity(outintent);
					}
				} catch (Exception e) {

				}

				/* 광고 */
				if (ad_on == true) {

				}

				return true;
			}

			// When a load ends, the bar is hidden, the final address (after redirects) is
			// recorded, and both menus are hidden again.
			public void onPageFinished(WebView view, String Url) {

				/* 페이지 로딩 끝났을때 실행 */
				mProgressHorizontal.setVisibility(View.GONE);
				now_url = Url;

				linear_menu.setVisibility(View.GONE);
				linear_hidden.setVisibility(View.GONE);

			}
		});

		webView.setDownloadListener(new DownloadListener() {

			@SuppressLint("DefaultLocale")
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				// DownloadManager fetches http and https addresses only; a data: link would throw.
				if (!URLUtil.isNetworkUrl(url))
					return;
				MimeTypeMap mtm = MimeTypeMap.getSingleton();
				final DownloadManager downloadManager;
				downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
				Uri downloadUri = Uri.parse(url);

				// An address with no last segment, such as a bare host, gets the name a browser gives it.
				final String fileName = downloadUri.getLastPathSegment() != null ? downloadUri.getLastPathSegment()
						: URLUtil.guessFileName(url, contentDisposition, mimetype);
				Log.d("bb", fileName + "filename");
				Toast toast = Toast.makeText(getApplicationContext(), "downloading.....\n\n " + fileName,
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Log.d("bb", "here error");
				// The extension is the text after the last dot, lowercased. For "a.tar.GZ" it is
				// "gz". With no dot, lastIndexOf gives -1, so the whole name is used, and "README"
				// gives "readme". getMimeTypeFromExtension then returns null for an unknown
				// extension.
				final String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length())
						.toLowerCase();
				String mimeType = mtm.getMimeTypeFromExtension(fileExtension);

				// The name alone is kept, so a decoded segment such as "../x" stays in Download.
				String filename = new File(fileName.replaceAll("\"", "")).getName();

				myfilename = filename;
				extension = fileExtension;
				// The folder, name and extension are kept in fields for completeReceiver, so every
				// new download replaces them and the receiver opens the most recent one.
				download_path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
				// remove an earlier file with the same name
				File isFile = new File(download_path, myfilename);
				// An existing file of the same name is removed first so that the finished download
				// sits at the exact path viewFile later opens.
				if (isFile.exists()) {
					isFile.delete();
				}

				DownloadManager.Request request = new DownloadManager.Request(downloadUri);

				// set title and description
				request.setTitle(filename);
				request.setDescription(url);

				request.setMimeType(mimeType);
				// The destination is the public Downloads folder under the cleaned name, matching
				// download_path/myfilename above.
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
				File a_download_folder = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				// create this folder, if not exists

				a_download_folder.mkdirs();

				// enqueue returns at once; completion arrives as an ACTION_DOWNLOAD_COMPLETE
				// broadcast to completeReceiver.
				downloadManager.enqueue(request);

			}

		});

	}

	public static void viewFile(Context ctx, String path, String url, Intent intent, String extension) {
		String path2 = path.replaceAll("\"", "");
		String extension2 = extension.replaceAll("\"", "");
		Log.d("bb", path2 + "=path");
		Log.d("bb", extension2 + "=extension");
		Intent view = new Intent(Intent.ACTION_VIEW);
		view.addCategory(Intent.CATEGORY_DEFAULT);

		File temp = new File(path2, url);

		if (extension2.equalsIgnoreCase("mp3")) {
			view.setDataAndType(Uri.fromFile(temp), "audio/*");
		} else if (extension2.equalsIgnoreCase("mp4")) {
			view.setDataAndType(Uri.fromFile(temp), "video/*");
		} else if (extension2.equalsIgnoreCase("jpg") || extension2.equalsIgnoreCase("jpeg")
				|| extension2.equalsIgnoreCase("gif") || extension2.equalsIgnoreCase("png")
				|| extension2.equalsIgnoreCase("bmp")) {
			view.setDataAndType(Uri.fromFile(temp), "image/*");
		} else if (extension2.equalsIgnoreCase("txt")) {
			view.setDataAndType(Uri.fromFile(temp), "text/*");
		} else if (extension2.equalsIgnoreCase("doc") || extension2.equalsIgnoreCase("docx")) {
			view.setDataAndType(Uri.fromFile(temp), "application/msword");
		} else if (extension2.equalsIgnoreCase("xls") || extension2.equalsIgnoreCase("xlsx")) {
			view.setDataAndType(Uri.fromFile(temp), "application/vnd.ms-excel");
		} else if (extension2.equalsIgnoreCase("ppt") || extension2.equalsIgnoreCase("pptx")) {
			view.setDataAndType(Uri.fromFile(temp), "application/vnd.ms-powerpoint");
		} else if (extension2.equalsIgnoreCase("pdf")) {
			view.setDataAndType(Uri.fromFile(temp), "application/pdf");

		} else if (extension2.equalsIgnoreCase("hwp")) {
			view.setDataAndType(Uri.fromFile(temp), "application/haansofthwp");
		} else if (extension2.equalsIgnoreCase("apk")) {
			Log.d("bb", path2 + "=filePath");
			view.setDataAndType(Uri.fromFile(temp), "application/vnd.android.package-archive");
		} else if (extension2.equalsIgnoreCase("zip")) {// zip까지 지원하자...
			Log.d("bb", path2 + "=filePath");
			view.setDataAndType(Uri.fromFile(temp), "application/zip");
		} else if (extension2.equalsIgnoreCase("rar")) {
			Log.d("bb", path2 + "=filePath");
			view.setDataAndType(Uri.fromFile(temp), "application/rar");
		}

		// Asks the package manager for matching activities first. When none exist it toasts
		// instead of calling startActivity, which would otherwise throw.
		PackageManager pm = ctx.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(view, PackageManager.GET_META_DATA);
		if (list.size() == 0)
			Toast.makeText(ctx, url + "auto excute error.", Toast.LENGTH_SHORT).show();
		else {
			ctx.startActivity(view);
		}
	}

	/**
	 * Opens a fixed redirect address in an outside app and hides the banner layout
	 * relativeLayout1.
	 */
	public void click1(View v) {
		Intent market_launch = new Intent(Intent.ACTION_VIEW);
		market_launch.setData(Uri.parse("http://publisher.example/forwarding/banner_redirection.php"));
		startActivity(market_launch);
		RelativeLayout adLayouts = (RelativeLayout) findViewById(R.id.relativeLayout1);
		adLayouts.setVisibility(View.INVISIBLE);
	}

	/**
	 * Opens a second fixed redirect address in an outside app.
	 */
	public void click2(View v) {
		Intent market_launch = new Intent(Intent.ACTION_VIEW);
		market_launch.setData(Uri.parse("http://publisher.example/forwarding/banner_redirection_sea.php"));
		startActivity(market_launch);
	}

	/**
	 * Opens a fixed more-apps address in an outside app.
	 */
	public void click3(View v) {
		Intent market_launch = new Intent(Intent.ACTION_VIEW);
		market_launch.setData(Uri.parse("http://publisher.example/forwarding/new_app.php"));
		startActivity(market_launch);
	}

	/**
	 * Unregisters the download receiver that onResume registers, so each resume/pause pair
	 * registers and removes it exactly once.
	 */
	@Override
	protected void onPause() {
		unregisterReceiver(completeReceiver);
		if (ad_on == true) {
		}
		super.onPause();
	}

	/**
	 * The menu depends on what was long-pressed in the WebView. Images get the save menu and links
	 * get the anchor menu; any other hit type adds no items, so no menu appears.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		WebView.HitTestResult hitTestResult = webView.getHitTestResult();
		if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
				|| hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			Log.d("bb", "image");
			getMenuInflater().inflate(R.menu.save_menu, menu);
			menu.setHeaderTitle("이미지 저장?");
		} else if (hitTestResult.getType() == WebView.HitTestResult.ANCHOR_TYPE
				|| hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
			getMenuInflater().inflate(R.menu.anchor, menu);
			menu.setHeaderTitle("링크 URL 복사?");
		}
	}

	/**
	 * The hit test is read on the main thread before posting, because WebView must be queried from
	 * the UI thread and the result would change with the next touch. The method returns true at
	 * once; the chosen action runs later on the menu thread.
	 */
	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		Log.d("bb", item.getItemId() + "=item id");
		// Each action fetches the address first, and the main thread may not use the network: they
		// run on the menu's own thread, whose Looper their toasts use.
		final WebView.HitTestResult result = webView.getHitTestResult();
		menuHandler.post(new Runnable() {
			public void run() {
		// Saves the image. It GETs the address, copies the whole body into a ByteArrayBuffer one
		// byte at a time (the buffer grows from 50 bytes), writes it to Pictures/download, and
		// then offers it to an image viewer.
		if (item.getItemId() == R.id.mnu_image_save_yes) {
			// 이미지를 Pictures/download 폴더에 저장
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(result.getExtra());
				HttpEntity entity = httpclient.execute(httpget).getEntity();
				if (entity != null) {
					URL url = new URL(result.getExtra());
					String fileName = url.getFile();
					String filehost = url.getHost();
					Log.d("bb", "http://" + filehost + fileName);
					int index = fileName.lastIndexOf("/");
					if (index >= 0) {
						fileName = fileName.substring(index);
						fileName = fileName.replaceAll("/", "");
					}
					// mkdir creates one level only, so Pictures is made before Pictures/download;
					// otherwise the inner mkdir would have no parent.
					File picFile = new File(""
							+ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
					if (picFile.exists() && picFile.isDirectory()) {
						Log.d("bb", "1");
					} else {
						picFile.mkdir();
						Log.d("bb", "2");
					}
					File tempFile = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/download");
					if (tempFile.exists() && tempFile.isDirectory()) {
						Log.d("bb", "1");
					} else {
						tempFile.mkdir();
						Log.d("bb", "2");
					}
					String a_path = tempFile.getAbsolutePath();
					File tempFile1 = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/download",
							fileName);
					// The file is created only if absent. An existing file of the same name is
					// overwritten by the FileOutputStream below.
					if (!tempFile1.exists()) {
						Log.d("bb", "not found");
						Toast toast = Toast.makeText(getApplicationContext(),
								"downloading.....\n\n " + a_path + "/" + fileName, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						tempFile1.createNewFile();
					} else {
						Log.d("bb", " saved! " + fileName);
					}
					InputStream instream = entity.getContent();
					BufferedInputStream bufferedInputStream = new BufferedInputStream(instream);
					ByteArrayBuffer buffer = new ByteArrayBuffer(50);
					int current;
					while ((current = bufferedInputStream.read()) != -1) {
						buffer.append((byte) current);
					}
					FileOutputStream stream = new FileOutputStream(tempFile1);
					stream.write(buffer.toByteArray());
					stream.close();
					Toast toast = Toast.makeText(getApplicationContext(),
							"Saved!\n\n[stored in the  Pictures folder]  \n\n" + a_path + "/" + fileName,
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					Intent fileLinkIntent = new Intent(Intent.ACTION_VIEW);
					fileLinkIntent.addCategory(Intent.CATEGORY_DEFAULT);
					fileLinkIntent.setDataAndType(Uri.fromFile(tempFile1), "image/*");
					PackageManager pm = getPackageManager();
					pm.queryIntentActivities(fileLinkIntent, PackageManager.GET_META_DATA);
					startActivity(fileLinkIntent);
					return;
				}
			} catch (Exception e) {
				Log.d("bb", "error");
				Toast toast = Toast.makeText(getApplicationContext(), "error..\n\n ", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Log.e("bb", "Failed to do something: " + e.getMessage());
			}
		} else if (item.getItemId() == R.id.mnu_image_open_browser || item.getItemId() == R.id.mnu_url_open_browser) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(result.getExtra());
				if (httpclient.execute(httpget).getEntity() != null) {
					URL url = new URL(result.getExtra());
					String fileName = url.getFile();
					String filehost = url.getHost();
					Log.d("bb", "http://" + filehost + fileName);
					String real_path = url.getProtocol() + "://" + url.getAuthority() + fileName;
					int index = fileName.lastIndexOf("/");
					if (index >= 0) {
						fileName = fileName.substring(index);
						fileName.replaceAll("/", "");
					}
					Intent intent_open_browser = new Intent(Intent.ACTION_VIEW, Uri.parse(real_path));
					startActivity(intent_open_browser);
				}
			} catch (Exception e) {
			}
		} else if (item.getItemId() == R.id.mnu_url_share || item.getItemId() == R.id.mnu_image_url_share) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(result.getExtra());
				HttpEntity entity = httpclient.execute(httpget).getEntity();
				String real_path = "";
				if (entity != null) {
					URL url = new URL(result.getExtra());
					String fileName = url.getFile();
					String filehost = url.getHost();
					Log.d("bb", "http://" + filehost + fileName);
					real_path = url.getProtocol() + "://" + url.getAuthority() + fileName;
				}
				Intent msg = new Intent(Intent.ACTION_SEND);
				msg.addCategory(Intent.CATEGORY_DEFAULT);
				msg.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
				msg.putExtra(Intent.EXTRA_TEXT, real_path + "\n\n\n" + getResources().getString(R.string.app_name)
						+ " 앱 다운로드 주소 안내: \n https://play.google.com/store/apps/details?id=" + getPackageName());
				msg.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
				msg.setType("text/plain");
				startActivity(Intent.createChooser(msg, "share"));
			} catch (Exception e) {
			}
		} else if (item.getItemId() == R.id.mnu_url_save_yes || item.getItemId() == R.id.mnu_image_copy_address) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(result.getExtra());
				HttpEntity entity = httpclient.execute(httpget).getEntity();
				String real_path = "";
				if (entity != null) {
					URL url = new URL(result.getExtra());
					String fileName = url.getFile();
					String filehost = url.getHost();
					Log.d("bb", "http://" + filehost + fileName);
					real_path = url.getProtocol() + "://" + url.getAuthority() + fileName;
				}
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(real_path);
				Toast toast = Toast.makeText(getApplicationContext(), "링크가 복사 되었습니다.\n" + real_path,
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} catch (Exception e) {
			}
		} else if (item.getItemId() == R.id.mnu_add_bookmark || item.getItemId() == R.id.mnu_image_url_bookmark) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(result.getExtra());
				HttpEntity entity = httpclient.execute(httpget).getEntity();
				String real_path = "";
				if (entity != null) {
					URL url = new URL(result.getExtra());
					String fileName = url.getFile();
					String filehost = url.getHost();
					Log.d("bb", "http://" + filehost + fileName);
					real_path = url.getProtocol() + "://" + url.getAuthority() + fileName;
				}
				try {
					Calendar c = Calendar.getInstance();
					c.setTimeInMillis(System.currentTimeMillis());

					String day_am_pm;

					// The hour is in 24-hour form even though an AM/PM marker is also written, and
					// minutes are not zero-padded: 14:05 is written as "PM 14:5". MONTH is
					// zero-based, hence the +1.
					int current_am_pm = c.get(Calendar.AM_PM);
					int current_minute = c.get(Calendar.MINUTE);
					int current_hour = c.get(Calendar.HOUR_OF_DAY);
					int current_year = c.get(Calendar.YEAR);
					int current_month = c.get(Calendar.MONTH) + 1;
					int current_day = c.get(Calendar.DAY_OF_MONTH);

					if (current_am_pm == Calendar.AM) {
						day_am_pm = "AM";
					} else {
						day_am_pm = "PM";
					}
					// MODE_APPEND adds to the end of list.txt. Each record is "year-month-day AMPM
					// hour:minute,,address,add|" with no newline, so "|" is what separates
					// records.
					FileOutputStream fos = openFileOutput("list.txt", Context.MODE_APPEND);
					fos.write(new StringBuilder().append(current_year).append("-").append(current_month)
							.append("-").append(current_day).append(" ").append(day_am_pm).append(" ")
							.append(Integer.toString(current_hour)).append(":")
							.append(Integer.toString(current_minute)).append(",").append(",").append(real_path)
							.append(",").append("add|").toString().getBytes());
					fos.close();
					Log.d("bb", "create file success ");
					Toast toasts = Toast.makeText(getApplicationContext(),
							"리스트 최하단에 링크를 추가 했습니다. ★\n" + real_path, Toast.LENGTH_LONG);
					toasts.setGravity(Gravity.CENTER, 0, 0);
					toasts.show();
				} catch (Exception e) {
					Log.d("bb", "create file error");
				}
				Intent intent_config = new Intent(getApplicationContext(), listview.class);
				startActivityForResult(intent_config, REQUEST_CODE);
			} catch (Exception e) {
			}
		}
			}
		});
		return true;
	}

	ImageButton copyurl;
	ImageButton openwindow;
	ImageButton config;
	ImageButton close_menu;
	ImageButton up;
	ImageButton bookmark;
	ImageButton refresh;
	ImageButton home;
	ImageButton share;

	LinearLayout linear_menu;
	LinearLayout linear_hidden;

	/**
	 * Reacts to any download-complete broadcast while registered between onResume and onPause. It
	 * toasts, opens the system downloads list, and then tries to open the last file recorded by
	 * onDownloadStart.
	 */
	private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			Toast toast = Toast.makeText(getApplicationContext(), "Download complete.", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
			viewFile(Project_Activity.this, download_path, myfilename, intent, extension);
		}
	};

	/**
	 * Shared handler for all toolbar buttons, dispatching on the pressed view's id.
	 */
	View.OnClickListener MYclickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.home:
				webView.loadUrl(loadurl);
				break;
			// Shows the menu bar and hides the handle bar. Both are hidden again on close_menu and
			// on every page start or finish.
			case R.id.up:
				linear_hidden.setVisibility(View.INVISIBLE);
				linear_menu.setVisibility(View.VISIBLE);
				break;
			case R.id.close_menu:
				linear_menu.setVisibility(View.GONE);
				linear_hidden.setVisibility(View.GONE);

				break;
			case R.id.openwindow:
				Intent open_intent = new Intent();
				open_intent.setAction(Intent.ACTION_VIEW);
				open_intent.setData(Uri.parse(now_url));
				startActivity(open_intent);
				break;
			// Copies the current address, then also appends it to list.txt in the same record
			// format as the long-press bookmark, and opens the bookmark list.
			case R.id.copyurl:
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(now_url);
				Toast toast = Toast.makeText(getApplicationContext(), "Url 주소가 복사 되었습니다.\n" + now_url,
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// 토스트 메시지를 이용하여 복사할때 url표시하기
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(System.currentTimeMillis());

				String day_am_pm;

				int current_am_pm = c.get(Calendar.AM_PM);
				int current_minute = c.get(Calendar.MINUTE);
				int current_hour = c.get(Calendar.HOUR_OF_DAY);
				int current_year = c.get(Calendar.YEAR);
				int current_month = c.get(Calendar.MONTH) + 1;
				int current_day = c.get(Calendar.DAY_OF_MONTH);

				if (current_am_pm == Calendar.AM) {
					day_am_pm = "AM";
				} else {
					day_am_pm = "PM";
				}

				try {
					FileOutputStream fos = openFileOutput("list.txt", Context.MODE_APPEND);
					String real_data = new StringBuilder().append(current_year).append("-").append(current_month)
							.append("-").append(current_day).append(" ").append(day_am_pm).append(" ")
							.append(Integer.toString(current_hour)).append(":")
							.append(Integer.toString(current_minute)).append(",").append(",").append(now_url)
							.append(",").append("add|").toString();
					fos.write(real_data.getBytes());
					fos.close();
					Log.d("bb", "file create success ");
					Toast toasts = Toast.makeText(getApplicationContext(),
							"북마크에 최하단에 추가 되었습니다 ★\n" + now_url, Toast.LENGTH_LONG);
					toasts.setGravity(Gravity.CENTER, 0, 0);
					toasts.show();
				} catch (Exception e) {
					Log.d("bb", "create file error");
				}

				Intent copy_intent_bookmark = new Intent(getApplicationContext(), listview.class);
				startActivityForResult(copy_intent_bookmark, REQUEST_CODE);
				break;
			case R.id.previous:
				if (webView.canGoBack()) {
					// The counter is lowered before goBack because the back navigation fires
					// onPageStarted again, which adds one.
					int_sum_loaded = int_sum_loaded - 1;
					webView.goBack();
				}

				else {
					Toast toast3 = Toast.makeText(getApplicationContext(), "첫페이지!", Toast.LENGTH_SHORT);
					toast3.setGravity(Gravity.CENTER, 0, 0);
					toast3.show();
				}
				break;
			case R.id.next:
				if (webView.canGoForward()) {
					webView.goForward();
				} else {
					Toast toast2 = Toast.makeText(getApplicationContext(), "다음 페이지가 없습니다!", Toast.LENGTH_SHORT);
					toast2.setGravity(Gravity.CENTER, 0, 0);
					toast2.show();
				}
				break;
			case R.id.close:
				finish();
				break;
			// Reuses the shared static intent, so any click_url extra set earlier still travels to
			// the config screen.
			case R.id.configwindow:
				intent.setClass(getApplicationContext(), viewconfig.class);
				startActivity(intent);
				break;
			case R.id.share:
				Intent msg = new Intent(Intent.ACTION_SEND);
				msg.addCategory(Intent.CATEGORY_DEFAULT);
				msg.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
				msg.putExtra(Intent.EXTRA_TEXT, now_url + "\n\n 앱 다운로드 주소 : https://play.google.com/store/apps/details?id="
						+ getPackageName());
				msg.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
				msg.setType("text/plain");
				startActivity(Intent.createChooser(msg, "share"));
				break;
			case R.id.refresh:
				webView.reload();
				break;
			// Opens the bookmark list for a result; onActivityResult loads the chosen address or
			// finishes.
			case R.id.bookmark:
				Intent intent_bookmark = new Intent(getApplicationContext(), listview.class);
				startActivityForResult(intent_bookmark, REQUEST_CODE);
				break;
			default:
				break;
			}
		}
	};

	private Boolean firstCheck;
	private String click_urls = null;
	/**
	 * check_box_close_config_window_on comes from key_check6 and defaults to true on later
	 * launches.
	 */
	Boolean check_box_close_config_window_on = false, open_default = false;
	Boolean ad_on = false;
	String yoil_name;
	int current_yoil;
	int current_hour;
	Long current_start_time;
	/**
	 * Messages with what 0 are cleared from this handler in onDestroy.
	 */
	private Handler mHandler = new Handler();
	/** Runs the long-press menu's actions; its thread ends with the screen. */
	private Handler menuHandler;
	Notification notification;

	NotificationManager mNotificationManager;
	/**
	 * Id of the notification posted by notifi and cancelled in onDestroy. It differs from id 0,
	 * which onCreate cancels.
	 */
	int NOTIFICATION_ID = 1;

	/**
	 * Adds two items, with ids 0 and 1, which onOptionsItemSelected maps to push settings and the
	 * message list.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "푸시설정").setIcon(android.R.drawable.ic_menu_manage);
		menu.add(0, 1, 0, "메세지확인").setIcon(android.R.drawable.sym_action_chat);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Three intents are prepared up front, and each case fills in only the one it needs. The push
	 * cases require a non-empty push token; otherwise a toast asks the user to restart the app.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent_m = new Intent();
		Intent market_launch = new Intent(Intent.ACTION_VIEW);
		Intent web_intent = new Intent();
		switch (item.getItemId()) {
		case 0:
			if (GCMConstants.getProjectToken(this) != null && !GCMConstants.getProjectToken(this).equals(""))
				startActivity(new Intent(this, DeviceInfoActivity.class));
			else
				Toast.makeText(Project_Activity.this, "디바이스 등록 후 사용 가능합니다.앱을 재시작 해주세요!", Toast.LENGTH_SHORT)
						.show();
			break;
		case 1:
			if (GCMConstants.getProjectToken(this) != null && !GCMConstants.getProjectToken(this).equals(""))
				startActivity(new Intent(this, PushListPageActivity.class));
			else
				Toast.makeText(Project_Activity.this, "디바이스 등록 후 사용 가능합니다.앱을 재시작 해주세요!", Toast.LENGTH_SHORT)
						.show();

			break;
		case 2:
			intent_m.setClass(this, viewconfig.class);
			intent_m.putExtra("appname", getResources().getString(R.string.app_name));
			startActivity(intent_m);

			break;
		case 3:
			webView.loadUrl(loadurl_dcinside);

			break;
		case 4:// more app
			market_launch.setData(Uri.parse("http://publisher.example/forwarding/" + connect_target + "new_app.php"));
			startActivity(market_launch);

			break;
		case 5:
			Intent copy_intent_bookmark = new Intent(getApplicationContext(), listview.class);
			startActivityForResult(copy_intent_bookmark, REQUEST_CODE);

			break;
		case 8:
			web_intent.setAction(Intent.ACTION_VIEW);
			web_intent.setData(Uri.parse("http://publisher.example/m"));
			startActivity(web_intent);

			break;
		case 9:
			web_intent.setAction(Intent.ACTION_VIEW);
			web_intent.setData(Uri.parse("http://m.naver.com"));
			startActivity(web_intent);

			break;
		case 10:
			web_intent.setAction(Intent.ACTION_VIEW);
			web_intent.setData(Uri.parse("http://m.daum.net"));
			startActivity(web_intent);
			break;
		case 11:
			web_intent.setAction(Intent.ACTION_VIEW);
			web_intent.setData(Uri.parse("http://m.nate.com"));
			startActivity(web_intent);
			break;
		case 13:
			web_intent.setAction(Intent.ACTION_VIEW);
			web_intent.setData(Uri.parse(now_url));
			startActivity(web_intent);

			break;
		case 14:
			web_intent.setAction(Intent.ACTION_VIEW);
			web_intent.setData(Uri.parse("http://m.zum.com"));
			startActivity(web_intent);

			break;
		case 15:
			web_intent.setAction(Intent.ACTION_VIEW);
			web_intent.setData(Uri.parse("http://google.com"));
			startActivity(web_intent);

			break;
		case 16:// share app
			String urls = "";
			Intent msg = new Intent(Intent.ACTION_SEND);
			msg.addCategory(Intent.CATEGORY_DEFAULT);
			msg.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			// The share text carries either the alternate store's product link or the Play Store
			// link, depending on connect_target.
			if (connect_target.equalsIgnoreCase("tstore")) {
				msg.putExtra(Intent.EXTRA_TEXT, urls + "\n\n" + getResources().getString(R.string.app_name)
						+ " 앱 다운로드 주소 안내: \n http://www.tstore.co.kr/userpoc/game/viewProduct.omp?insProdId="
						+ getResources().getString(R.string.tstore_insProdId));
			} else {
				msg.putExtra(Intent.EXTRA_TEXT, urls + "\n\n" + getResources().getString(R.string.app_name)
						+ " 앱 다운로드 주소 안내: \n https://play.google.com/store/apps/details?id=" + getPackageName());
			}
			msg.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
			msg.setType("text/plain");
			startActivity(Intent.createChooser(msg, "share"));
			break;
		case 17:// market page
			if (connect_target.equalsIgnoreCase("tstore")) {
				Intent marketLaunch_tstore = new Intent(
						Intent.ACTION_VIEW, Uri.parse("http://www.tstore.co.kr/userpoc/game/viewProduct.omp?insProdId="
								+ getResources().getString(R.string.tstore_insProdId)));
				startActivity(marketLaunch_tstore);
			} else {
				Intent marketLaunch_play = new Intent(
						Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
				startActivity(marketLaunch_play);
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Restarts the loading screen through the shared intent with click_url set to "back".
	 */
	public void go_home(View v) {
		intent.setClass(this, Project_Activity_webloading.class);
		intent.putExtra("click_url", "back");
		startActivity(intent);
	}

	/**
	 * Does the same as go_home: the loading screen with click_url "back".
	 */
	public void go_another_web(View v) {
		intent.setClass(this, Project_Activity_webloading.class);
		intent.putExtra("click_url", "back");
		startActivity(intent);
	}

	/**
	 * Opens push settings only when the device holds a non-empty push token; otherwise it toasts.
	 */
	public void msg_config(View v) {
		if (GCMConstants.getProjectToken(this) != null && !GCMConstants.getProjectToken(this).equals(""))
			startActivity(new Intent(this, DeviceInfoActivity.class));
		else
			Toast.makeText(Project_Activity.this, "디바이스 등록 후 사용 가능합니다.앱을 재시작 해주세요!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens the push message list under the same token condition as msg_config.
	 */
	public void msg_message(View v) {
		if (GCMConstants.getProjectToken(this) != null && !GCMConstants.getProjectToken(this).equals(""))
			startActivity(new Intent(this, PushListPageActivity.class));
		else
			Toast.makeText(Project_Activity.this, "디바이스 등록 후 사용 가능합니다.앱을 재시작 해주세요!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * quitSafely lets actions already due on the menu thread finish and then ends it.
	 * mNotificationManager was set by notifi in onCreate, so the app notification is removed here.
	 */
	@Override
	public void onDestroy() {
		mHandler.removeMessages(0);
		menuHandler.getLooper().quitSafely();

		mNotificationManager.cancel(NOTIFICATION_ID);
		super.onDestroy();
	}

	/**
	 * Requests app details from the push service and, on a non-empty JSON reply, shows them in a
	 * scrollable dialog of white text lines.
	 */
	private void appReport() {
		manager.getAppReport(new NetworkUtility.NetworkObjectListener() {

			@Override
			public void onError(String code, String message) {
				Log.e("", "code : " + code + "\nmessage : " + message);
			}

			@Override
			public void onComplete(String code, String message, JSONObject object, Integer TotalArticleCount,
					Integer CurrentPageNo) {

				Log.e("", "code : " + code + "\nmessage : " + message);
				if (object != null && object.length() > 0) {
					AlertDialog.Builder alt_bld = new AlertDialog.Builder(Project_Activity.this);
					ScrollView scv = new ScrollView(Project_Activity.this);
					LinearLayout layout = new LinearLayout(Project_Activity.this);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setPadding(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin),
							getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin),
							getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin),
							getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin));
					scv.addView(layout);
					// Builds eleven labels, indices 0 to 10, each showing one field. optString
					// returns "" for a missing key, so absent fields appear empty instead of
					// failing.
					for (int i = 0; i < 11; i++) {
						TextView tv = new TextView(Project_Activity.this);
						tv.setTextColor(Color.WHITE);
						if (i == 0)
							tv.setText("App Key : " + object.optString("appid"));
						if (i == 1)
							tv.setText("\nApp Name : " + object.optString("app_name"));
						if (i == 2)
							tv.setText("\nUser Id : " + object.optString("user_id"));
						if (i == 3)
							tv.setText("\nIcon : " + object.optString("icon"));
						if (i == 4)
							tv.setText("\nCategory : " + object.optString("category"));
						if (i == 5)
							tv.setText("\nEnvironments : " + object.optString("environments"));
						if (i == 6)
							tv.setText("\nBe Android : " + object.optString("beandroid"));
						if (i == 7)
							tv.setText("\nVersion : " + object.optString("android_version"));
						if (i == 8)
							tv.setText("\nAndroid Update Link : " + object.optString("android_upd_link"));
						if (i == 9)
							tv.setText("\nBe Update Alert : " + object.optString("beupdalert_a"));
						if (i == 10)
							tv.setText("\nupdate Date : " + object.optString("ver_update_date_a"));
						if (i > 10)
							break;
						layout.addView(tv);
					}
					alt_bld.setTitle("앱 정보");
					alt_bld.setView(scv);
					alt_bld.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Action for 'Yes' Button
							dialog.dismiss();
						}
					});
					alt_bld.show();

				}

			}

			@Override
			public void onCancel() {

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * For the file chooser, a cancelled or empty result passes null to the callback. For the
	 * bookmark list with RESULT_OK, a click_url_config extra is loaded in the WebView, while a
	 * ClearCash extra finishes the activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage)
				return;
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}

		if ((requestCode == REQUEST_CODE) && (resultCode == Activity.RESULT_OK)) {

			if (intent.getStringExtra("click_url_config") != null) {

				click_urls = intent.getStringExtra("click_url_config");
				webView.loadUrl(click_urls);
				Log.d("bb", intent.getStringExtra("click_url_config") + ":dddd");
				Log.d("bb", click_urls);
			} else if (intent.getStringExtra("ClearCash") != null)
				finish();

		}

	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	private void Initialize() {

	}

	/**
	 * Returns the default display's rotation as a Surface.ROTATION_* value.
	 */
	private int GetCurrentRotation() {
		WindowManager window = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();
		return display.getRotation();
	}

	/**
	 * Animates the main layout left or right according to the rotation change. Example: from
	 * ROTATION_0 to ROTATION_90 plays the right animation; from ROTATION_90 to ROTATION_0 plays
	 * the left one. A change involving ROTATION_180 matches neither, so no animation runs. The new
	 * rotation is saved in every case.
	 */
	private void RotateImageGallery() {
		Animation anim_left = AnimationUtils.loadAnimation(this,
				R.anim.photoviewer_rotate_to_left);
		Animation anim_right = AnimationUtils.loadAnimation(this,
				R.anim.photoviewer_rotate_to_right);

		int nCurrentRotation = GetCurrentRotation();
		if ((m_nOldRotation == Surface.ROTATION_0 && nCurrentRotation == Surface.ROTATION_90)
				|| (m_nOldRotation == Surface.ROTATION_270 && nCurrentRotation == Surface.ROTATION_0)
				|| (m_nOldRotation == Surface.ROTATION_270 && nCurrentRotation == Surface.ROTATION_90)) {
			m_LinearLayout.startAnimation(anim_right);
		} else if ((m_nOldRotation == Surface.ROTATION_0 && nCurrentRotation == Surface.ROTATION_270)
				|| (m_nOldRotation == Surface.ROTATION_90 && nCurrentRotation == Surface.ROTATION_0)
				|| (m_nOldRotation == Surface.ROTATION_90 && nCurrentRotation == Surface.ROTATION_270)) {
			m_LinearLayout.startAnimation(anim_left);
		}

		m_nOldRotation = nCurrentRotation;
	}

	public void onClick(View arg0) {

	}

	/**
	 * Listens to the accelerometer at game rate only when a sensor exists and shake-to-reload is
	 * on.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (accelerometerSensor != null && zindong == true) {// 흔들기 동의 안하면 스킵하자
			sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/**
	 * Removes this listener from every sensor whenever the activity leaves the screen.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	/**
	 * Reads the shake setting again and registers or unregisters to match it, then registers the
	 * download receiver that onPause removes.
	 */
	@Override
	public void onResume() {
		// 센서기능을 설정 할껀지 말껀지...
		preferences = getSharedPreferences("key_check3", MODE_PRIVATE);
		zindong = preferences.getBoolean("key_check3", false);// 이녀석의 채크여부를 가져온다.
		if (accelerometerSensor != null && zindong == true) {
			sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
		} else if (sensorManager != null) {// 해제
			sensorManager.unregisterListener(this);
		}
		IntentFilter completeFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(completeReceiver, completeFilter);
		if (ad_on == true) {
		}

		super.onResume();
	}

	/**
	 * Loads an interstitial ad and shows it as soon as it loads. On failure it toasts the reason
	 * text.
	 */
	private void call_admob() {
		String interstitialAdUnitId = getResources().getString(// 전면 광고 id
				R.string.banner_ad_unit_init_id);
	
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(interstitialAdUnitId);
		interstitial.setAdListener(new AdListener() {
	
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}

			// Maps the four known error codes to short text; any other code gives "".
			private String getErrorReason(int errorCode) {
				String errorReason = "";
				switch (errorCode) {
					case AdRequest.ERROR_CODE_INTERNAL_ERROR:
						errorReason = "Internal error";
						break;
					case AdRequest.ERROR_CODE_INVALID_REQUEST:
						errorReason = "Invalid request";
						break;
					case AdRequest.ERROR_CODE_NETWORK_ERROR:
						errorReason = "Network Error";
						break;
					case AdRequest.ERROR_CODE_NO_FILL:
						errorReason = "No fill";
						break;
				}
				return errorReason;
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				String message = String.format("onAdFailedToLoad (%s)",getErrorReason(errorCode));
				Toast.makeText(Project_Activity.this,message,Toast.LENGTH_SHORT).show();
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

	}

	private InterstitialAd interstitial;

	/**
	 * Converts dp to pixels, rounding to the nearest pixel. Example with density 1.5: 10 dp gives
	 * 15 + 0.5 = 15.5, cast to 15; 11 dp gives 16.5 + 0.5 = 17.0, cast to 17.
	 */
	public int dpToPx(int dp) {
		float density = getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {// 가속도 환경값이
															// 들어옵니다.

		// Check for shake
		if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			long currentTime = System.currentTimeMillis();
			long gapOfTime = (currentTime - lastTime);
			// Samples at most once every 50 ms; events in between are ignored and do not update
			// the last reading.
			if (gapOfTime > 50) {
				lastTime = currentTime;
				x = sensorEvent.values[SensorManager.DATA_X];
				y = sensorEvent.values[SensorManager.DATA_Y];
				z = sensorEvent.values[SensorManager.DATA_Z];

				// Scaled change per millisecond. Example: a summed change of 10 over 100 ms gives
				// 10 / 100 * 10000 = 1000, which exceeds 800 and counts as a shake. A change of 5
				// over 100 ms gives 500 and does not.
				if (Math.abs(x + y + z - lastX - lastY - lastZ) / gapOfTime * 10000 > SHAKE_THRESHOLD) {// 감지 설정값 보다 크다면
					Vibrator vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
					long[] pattern = { 10, 10, 10, 10, 10, 10 };
					vibe.vibrate(pattern, -1);
					// Each shake raises count by one. When it reaches 4 it folds back to 1, so it
					// cycles 1, 2, 3, 1.
					count = count + 1;

					if (count > 3 && count <= 6)
						count = count - 3;

					if (count > 6)
						count = 0;

					// Reloads through a javascript: URL so that the page itself runs
					// location.reload.
					webView.loadUrl("javascript:window.location.reload();");// 새로고침
				}

				// The last reading is saved only for sampled events, so the next difference is
				// taken against the previous sample.
				lastX = sensorEvent.values[DATA_X];
				lastY = sensorEvent.values[DATA_Y];
				lastZ = sensorEvent.values[DATA_Z];
			}
		}
	}

	/**
	 * After 1.5 seconds, if count still equals the value passed in (no further shake), it toasts
	 * the count and resets it to 0.
	 */
	private void startHandler1(final int ct) {
		Handler startHandler = new Handler();
		startHandler.postDelayed(new Runnable() {
			public void run() {
				if (ct == count) {
					String str_count = Integer.toString(count);
					Toast.makeText(getApplicationContext(), str_count + "번 감지", Toast.LENGTH_SHORT).show();
					count = 0;
				}
			}
		}, 1500);
	}

	private void startHandler(final int count) {

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int i) {

	}

	/**
	 * Replaces the app notification: it cancels the old one, then posts one whose tap opens the
	 * splash screen. FLAG_ONLY_ALERT_ONCE keeps a repeated post from alerting again. It always
	 * returns false.
	 */
	public boolean notifi(final Context context) {

		boolean isok = false;
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(NOTIFICATION_ID);
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = getResources().getString(R.string.app_name_add);

		long when = System.currentTimeMillis();

		notification = new Notification(icon, tickerText, when);
		Intent notificationIntent = new Intent(Project_Activity.this, splash.class);
		PendingIntent contentIntent = PendingIntent.getActivity(Project_Activity.this, 0, notificationIntent, 0);
		notification.contentIntent = contentIntent;

		notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;

		// 노티피케이션을 전달함.
		mNotificationManager.notify(NOTIFICATION_ID, notification);
		return isok;

	}

	/**
	 * Shows HTML5 full-screen content, such as video, by placing the page's custom view in a black
	 * holder over the window's decor view, making the window full screen, and restoring
	 * orientation and flags when the page leaves full screen.
	 */
	public class FullscreenableChromeClient extends WebChromeClient {

		protected Activity mActivity = null;

		private FrameLayout mContentView;

		private View mCustomView;

		private FrameLayout mFullscreenContainer;

		private int mOriginalOrientation;

		private CustomViewCallback mCustomViewCallback;

		/**
		 * Shared layout parameters that make both the holder and the custom view fill the screen.
		 */
		private final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		/**
		 * Looked up when the client is constructed; in onCreate that happens after setContentView,
		 * so the bar exists.
		 */
		final ProgressBar mProgressHorizontal = (ProgressBar) findViewById(R.id.progressBar1);

		public FullscreenableChromeClient(Activity hostActivity) {
			super();
			mActivity = hostActivity;
		}

		public void onProgressChanged(WebView view, int progress) {
			mProgressHorizontal.setProgress(progress);
		}

		public void changeit(String android_version) {
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Uses the activity's current requested orientation, so entering full screen this way
			// keeps the orientation unchanged.
			onShowCustomView(view, mActivity.getRequestedOrientation(), callback);
		}

		@Override
		public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
			// If a custom view is already showing, the new one is told it is hidden at once and
			// the method returns without calling super. Otherwise it records the orientation to
			// restore, wraps the view in a holder on the decor view, sets full screen, and keeps
			// the callback for onHideCustomView.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

				if (mCustomView != null) {// 이전 customview 를 닫습니다.
					callback.onCustomViewHidden();
					return;
				}
				mOriginalOrientation = mActivity.getRequestedOrientation();
				FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
				mFullscreenContainer = new FullscreenHolder(mActivity);
				mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
				decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
				mCustomView = view;
				setFullscreen(true);
				mCustomViewCallback = callback;
				mActivity.setRequestedOrientation(requestedOrientation);

			}
			super.onShowCustomView(view, requestedOrientation, callback);

		}

		@Override
		public void onHideCustomView() {

			// setFullscreen(false) runs while mCustomView is still set, so the visible system-UI
			// flag goes on the custom view. The holder is then removed, the page is told through
			// the saved callback, and the orientation recorded on entry is restored.
			if (mCustomView != null) {
				setFullscreen(false);
				FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
				decor.removeView(mFullscreenContainer);
				mFullscreenContainer = null;
				mCustomView = null;
				mCustomViewCallback.onCustomViewHidden();
				mActivity.setRequestedOrientation(mOriginalOrientation);
			}
		}

		/**
		 * Sets or clears FLAG_FULLSCREEN with bit masks, leaving all other window flags unchanged.
		 * Example: with flags 0x00000400 set, flags &= ~0x400 clears only that bit.
		 */
		private void setFullscreen(boolean enabled) {
			Window win = mActivity.getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
			if (enabled) {
				winParams.flags |= bits;
			} else {
				winParams.flags &= ~bits;
				if (mCustomView != null) {
					mCustomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				} else {
					mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				}
			}
			win.setAttributes(winParams);
		}

		/**
		 * Black container for full-screen content. onTouchEvent returns true so that touches not
		 * handled by the custom view are consumed and never reach the page underneath.
		 */
		private class FullscreenHolder extends FrameLayout {

			public FullscreenHolder(Context ctx) {
				super(ctx);
				setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
			}

			@Override
			public boolean onTouchEvent(MotionEvent evt) {
				return true;
			}

		}

	}
}
