/*
 * Runs an in-app browser screen around one ObservableWebView. onCreate picks the start address
 * from the launching intent (param1, then click_url) or the site_url resource, and reads on/off
 * switches that each live in their own SharedPreferences file. It then wires a chrome client for
 * file picking, pop-up windows and JS dialogs, a client that sends each navigation to the WebView
 * or to another app, and a download listener. The static now_url is rewritten on every page start
 * and finish, and the toolbar, share, copy and the JavaScript bridge all read it. onResume
 * registers the download receiver and shake sensor; onPause and onStop remove them, and onDestroy
 * ends the long-press menu thread.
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
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Browser;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kr.co.belnovex.android.GCMConstants;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public class Project_Activity_webloading extends Activity implements View.OnClickListener, SensorEventListener {
	
	/**
	 * Toolbar buttons; onCreate gives every one the same MYclickListener, which tells them apart
	 * by view id.
	 */
	ImageButton back, next, close, openwindow, close_menu, up, copyurl, config,
			bookmark, refresh, home, share;
	LinearLayout linear_menu, linear_hidden;
	/**
	 * Static, so every instance of this screen and the static WebAppInterface share one value; it
	 * holds the address passed to the latest onPageStarted or onPageFinished.
	 */
	public static String now_url;
	private String url_name;
	private static TextView adLabel;
	/**
	 * excute_time mirrors the launch counter kept under "excute_time" in the "pref" file;
	 * current_hour and current_yoil are filled from Calendar.HOUR_OF_DAY and DAY_OF_WEEK in
	 * onCreate.
	 */
	int excute_time, current_hour, current_yoil;
	WebView webView1;
	/**
	 * Static so the static nested WebAppInterface can post loads to it without holding the
	 * activity.
	 */
	public static ObservableWebView webView;
	Activity activity = this;
	/**
	 * The address the first load used; the home button reloads exactly this value, not the
	 * site_url resource.
	 */
	public static String loadurl;
	String yoil_name, setAdlibKey, rewardLink;
	Long current_start_time;
	String connect_target;
	private InterstitialAd interstitial;
	NotificationManager mNotificationManager;
	private long lastTime;
	private float speed;
	private float lastX;
	private float lastY;
	private float lastZ;
	private float x, y, z;
	/**
	 * Compared with the scaled speed computed in onSensorChanged; the worked figures are there.
	 */
	private static final int SHAKE_THRESHOLD = 800;
	private SensorManager sensorManager;
	private Sensor accelerometerSensor;
	/**
	 * Indexes into SensorEvent.values for the three accelerometer axes.
	 */
	private static final int DATA_X = SensorManager.DATA_X;
	private static final int DATA_Y = SensorManager.DATA_Y;
	private static final int DATA_Z = SensorManager.DATA_Z;
	/**
	 * Static shake counter; onSensorChanged keeps it cycling through 1 to 3, and startHandler1
	 * resets it to 0.
	 */
	private static int count = 0;
	private String click_urls=null;
	/**
	 * Last display rotation seen by RotateImageGallery; it starts at 0, the value of
	 * Surface.ROTATION_0.
	 */
	private int m_nOldRotation;
	private static ContextWrapper mContext;
	private static final View.OnTouchListener MyTouchListener = null;
	private LinearLayout m_LinearLayout;
	/**
	 * Shared static intent the configwindow button retargets with setClass on each click before
	 * starting it.
	 */
	private static Intent intent = new Intent();
	/**
	 * Reassigned to a different preference file before each read, so every getBoolean must come
	 * right after the getSharedPreferences that names its own file.
	 */
	private static SharedPreferences prf;
	private static String title = "짱공유";
	/**
	 * int_sum_loaded rises on every onPageStarted and falls by one on each back navigation.
	 */
	private static int int_sum_loaded, int_sum_touch, int_sum_back_touch;
	private static RelativeLayout bannerLayout1, bannerLayout2, bannerLayout3,
			bannerLayout4;
	private static String loadurl_humor = "http://m.jjang0u.com",
			loadurl_dcinside = "http://m.dcinside.com/",
			loadurl_today = "http://m.todayhumor.co.kr";
	private static 	String loadurl_bestsave = "http://m.ilbe.com/";

	private static Intent intent2 = new Intent();
	/**
	 * start_scale_mode comes from key_check5 and asks for a fullscreen window, firstCheck from
	 * key_first_check, and zindong from key_check3, which switches shake-to-reload on.
	 */
	private Boolean start_scale_mode, firstCheck, zindong;
	boolean random;
	/**
	 * True only during the two seconds a CntTimer runs after the first back press with no history
	 * left.
	 */
	private boolean isTwoClickBack;
	String myfilename;
	boolean start_mode;
	Notification notification;
	private long install_date;
	String download_path, extension;
	String current_direction = "portrait";
	/**
	 * REQUEST_CODE tags results from the listview screen, FILECHOOSER_RESULTCODE the one-Uri
	 * picker, and FILECHOOSER_LOLLIPOP_REQ_CODE the Uri-array picker; onActivityResult routes on
	 * these.
	 */
	private final static int REQUEST_CODE = 2;
	private final static int FILECHOOSER_LOLLIPOP_REQ_CODE = 3;
	/**
	 * Pending single-file callback from openFileChooser; onActivityResult answers it once and
	 * clears it.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private final static int FILECHOOSER_RESULTCODE = 1;
	/**
	 * Pending callback from onShowFileChooser; it is answered exactly once, either in
	 * onActivityResult or with null when a newer request replaces it.
	 */
	private ValueCallback<Uri[]> filePathCallbackLollipop;
	protected String  fileExtension;
	/**
	 * Holds "file:" plus the temp photo's absolute path, so Uri.parse in onActivityResult yields a
	 * file Uri when the camera returns no data.
	 */
	protected String mCameraPhotoPath;
	
	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {

		// param1 wins over the site_url resource; a click_url extra read below can still replace
		// loadurl, but not now_url.
		Intent get_intent = new Intent(getIntent());
		String param1 = get_intent.getStringExtra("param1");

		if (param1 != null) {
			now_url = param1;
		} else {
			now_url = getResources().getString(R.string.site_url);
		}
		// Chooses which store address options items 16 and 17 build.
		connect_target = getResources().getString(R.string.now_market);
		loadurl = now_url;

		// Kept as a string; any orientation other than portrait, including undefined, counts as
		// landscape.
		int mConfig = getResources().getConfiguration().orientation;
		if (mConfig == Configuration.ORIENTATION_PORTRAIT) {
			current_direction = "portrait";
		} else {
			current_direction = "landscape";
		}

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());

		current_hour = c.get(Calendar.HOUR_OF_DAY);
		current_yoil = c.get(Calendar.DAY_OF_WEEK);

		Intent getintent = getIntent();

		this.click_urls = getintent.getStringExtra("click_url");
		// A site from the settings' shortcuts is loaded; "back" opens the home site.
		if (click_urls != null && !click_urls.equals("back")) {
			loadurl = click_urls;
		}
		this.url_name = getintent.getStringExtra("url_name");

		// Every switch lives in a preference file named after its own key, read with false as the
		// default.
		prf = getSharedPreferences("key_check4", MODE_PRIVATE);
		random = prf.getBoolean("key_check4", false);

		prf = getSharedPreferences("key_first_check", MODE_PRIVATE);
		firstCheck = prf.getBoolean("key_first_check", false);
		// First launch only: records that it ran and turns key_check3 on, so shake-to-reload
		// defaults to on; this block must stay ahead of the key_check3 read below, or zindong
		// would read false on that first run.
		if (firstCheck == false) {

			SharedPreferences.Editor edit = prf.edit();
			edit.putBoolean("key_first_check", true);
			edit.commit();

			SharedPreferences.Editor edit2 = getSharedPreferences("key_check3", MODE_PRIVATE).edit();
			edit2.putBoolean("key_check3", true);
			edit2.commit();
		}

		prf = getSharedPreferences("key_check3", MODE_PRIVATE);
		zindong = prf.getBoolean("key_check3", false);

		prf = getSharedPreferences("key_check1", MODE_PRIVATE);
		start_mode = prf.getBoolean("key_check1", false);

		prf = getSharedPreferences("key_check5", MODE_PRIVATE);
		start_scale_mode = prf.getBoolean("key_check5", false);
		// The preference reads above touch only this activity's context, so they can run before
		// super.onCreate.
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView below, or the platform throws.
		if (start_scale_mode) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.html);

		activity.setTitle(title);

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

		// All buttons share MYclickListener, which branches on the view id, not on the button
		// fields.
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

		bannerLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		bannerLayout4 = (RelativeLayout) findViewById(R.id.relativeLayout4);
		adLabel = (TextView) findViewById(R.id.textView1);

		// An install_date of 0 marks the first launch ever: key_check1 and key_check5 are reset to
		// false and the current time is stored; on later launches the counter is bumped instead.
		prf = getSharedPreferences("pref", MODE_PRIVATE);
		install_date = prf.getLong("install_date", 0);

		if (install_date == 0) {
			prf = getSharedPreferences("key_check1", MODE_PRIVATE);
			SharedPreferences.Editor edits = prf.edit();
			edits.putBoolean("key_check1", false);
			edits.commit();

			prf = getSharedPreferences("key_check5", MODE_PRIVATE);
			SharedPreferences.Editor scaleEdit = prf.edit();
			scaleEdit.putBoolean("key_check5", false);
			scaleEdit.commit();


			prf = getSharedPreferences("pref", MODE_PRIVATE);
			SharedPreferences.Editor edit = prf.edit();
			edit.putLong("install_date", System.currentTimeMillis());
			edit.commit();
		} else {
			// prf still points at "pref" here, because it was last set just above the install_date
			// check.
			this.excute_time = prf.getInt("excute_time", 0);
			prf = getSharedPreferences("pref", MODE_PRIVATE);
			SharedPreferences.Editor edit = prf.edit();
			edit.putInt("excute_time", ++this.excute_time);
			edit.commit();

			this.excute_time = prf.getInt("excute_time", 0);
			
			check_box_close_config_window_on = prf
					.getBoolean("key_check6", true);

			// 설치 후 7일이 지났는지 확인
			if ((install_date + (1000 * 60 * 60 * 24 * 7)) < System
					.currentTimeMillis()) {
				ad_on = false;

				bannerLayout4.setVisibility(View.GONE);
				adLabel.setVisibility(View.GONE);

				if (current_direction == "portrait") {
					if (now_url.indexOf("http://paper.icross.co.kr") >= 0
							|| now_url.indexOf("findall.co.kr") >= 0
							|| now_url.indexOf("simsimhe.com") >= 0
							|| now_url.indexOf("m.inven.co.kr") >= 0
							|| now_url.indexOf("m.pmang.com") >= 0) {

						adLabel.setVisibility(View.GONE);

					}
				} else {
					if (now_url.indexOf("http://paper.icross.co.kr") >= 0
							|| now_url.indexOf("findall.co.kr") >= 0
							|| now_url.indexOf("simsimhe.com") >= 0
							|| now_url.indexOf("m.inven.co.kr") >= 0
							|| now_url.indexOf("m.pmang.com") >= 0) {

						adLabel.setVisibility(View.GONE);

					}
				}
			} else {
				adLabel.setVisibility(View.GONE);
				bannerLayout4.setVisibility(View.GONE);
			}
		}
		
		// Whichever branch ran above, these last calls win: the label ends hidden and
		// bannerLayout4 ends visible.
		adLabel.setVisibility(View.GONE);
		bannerLayout4.setVisibility(View.GONE);

		bannerLayout4.setVisibility(View.GONE);
		bannerLayout4.setVisibility(View.VISIBLE);
		if (ad_on) {

		}
		
		// Keeps the display awake for as long as this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		m_LinearLayout = (LinearLayout) findViewById(R.id.linear1);

		prf = getSharedPreferences("pref", MODE_PRIVATE);

		// The bar is drawn as a layer, shifted up by 3 dp, stretched to three times its height and
		// tinted; at a density of 2.0 the shift is -6 px.
		final ProgressBar mProgressHorizontal = (ProgressBar) findViewById(R.id.progressBar1); // 상단 로딩 진행바
		final float scale = getResources().getDisplayMetrics().density;
		mProgressHorizontal.animate().withLayer()
				.yBy(-3 * scale)
				.setDuration(0).start();
		mProgressHorizontal.setScaleY(3);
		mProgressHorizontal.getProgressDrawable().setColorFilter(
				Color.parseColor("#3CFBFF"), PorterDuff.Mode.SRC_IN);

		// Registering the WebView makes a long press on it call onCreateContextMenu.
		webView = (ObservableWebView) findViewById(R.id.webView_id);
		registerForContextMenu(webView);
		// A separate looper thread for the long-press actions, which fetch over the network;
		// onDestroy quits it.
		HandlerThread menuThread = new HandlerThread("context menu");
		menuThread.start();
		menuHandler = new Handler(menuThread.getLooper());
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		WebSettings set = webView.getSettings();

		// Cookies set by pages stay in CookieManager; the download listener reads them back to
		// send with each download request.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		// 웹뷰 설정 부분 시작
		set.setDefaultTextEncodingName("EUC-KR");
		set.setJavaScriptEnabled(true);
		set.setSaveFormData(true);
		set.setSavePassword(true);
		set.setJavaScriptCanOpenWindowsAutomatically(true);

		// With a wide viewport, overview mode and an initial scale of 1, the page opens zoomed out
		// to fit its width.
		set.setUseWideViewPort(true);
		set.setDomStorageEnabled(true);
		set.setAllowFileAccess(true);

		set.setBuiltInZoomControls(true);

		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings().setAllowFileAccess(true);

		// 그래픽 처리부분
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setInitialScale(1);

		webView.getSettings().setDisplayZoomControls(false);

		// With multiple windows on, window.open and target=_blank links call onCreateWindow
		// instead of loading in place.
		webView.getSettings().setSupportMultipleWindows(true);

		/**
		 * 자바 스크립트를 위한 설정 webView settings addJavascriptInterface 설정
		 */

		webView.addJavascriptInterface(new WebAppInterface(this), "Android");

		webView.loadUrl(loadurl);

		// The openFileChooser overloads all end in the one-argument form, which keeps the callback
		// and asks for any openable image; onActivityResult delivers the answer under
		// FILECHOOSER_RESULTCODE.
		webView.setWebChromeClient(new FullscreenableChromeClient(this) {
			public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) { 
				openFileChooser(uploadFile); 
			}
			
			public void openFileChooser( ValueCallback<Uri> uploadMsg ){ 
				 
				mUploadMessage = uploadMsg; 
				Intent i = new Intent( Intent.ACTION_GET_CONTENT); 
				i.addCategory( Intent.CATEGORY_OPENABLE); 
				i.setType( "image/*"); 
				startActivityForResult(Intent.createChooser( i, "파일 선택"), FILECHOOSER_RESULTCODE); 
			 
			 }
			
			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
			 	
				openFileChooser(uploadMsg, acceptType); 
			}
			
			
			@Override
		    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
		        // An unanswered earlier request is closed with null before the new callback
		        // replaces it.
		        if (filePathCallbackLollipop != null) {
		            filePathCallbackLollipop.onReceiveValue(null);
		            filePathCallbackLollipop = null;
		        }
		        
		        filePathCallbackLollipop = filePathCallback;
		        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		        if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
		            // If the temp file cannot be made, a toast shows and the camera option is
		            // dropped; the picker still opens.
		            File photoFile = null;
		            try {
		                photoFile = createImageFile();
		                takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
		            } catch (IOException e) {
		                Toast.makeText(activity, "오류보고:이미지를 생성할수 없습니다!", Toast.LENGTH_LONG).show(); 
		            }
		 
		            if (photoFile != null) {
		                // The camera writes its photo into the file passed as EXTRA_OUTPUT and
		                // returns no data; onActivityResult falls back to this path in that case.
		                mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
		                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		            } else {
		                takePictureIntent = null; 
		            }
		        }
		 
		        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
		        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
		        contentSelectionIntent.setType("image/*");
		 
		        Intent[] intentArray;
		        if (takePictureIntent != null) {
		            intentArray = new Intent[]{takePictureIntent};
		        } else {
		            intentArray = new Intent[0];
		        }
		 
		        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
		        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
		        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
		 
		        startActivityForResult(chooserIntent, FILECHOOSER_LOLLIPOP_REQ_CODE);
		        return true;
		    }

			@Override
			public void onProgressChanged(WebView view, int progress) {
				// WebView reports progress from 0 to 100, the bar's default maximum.
				mProgressHorizontal.setProgress(progress);
			}

			// The name is "JPEG_", the date-time pattern and "_", plus digits createTempFile adds
			// so names stay unique, ending in ".jpg" in the public Pictures folder.
			private File createImageFile() throws IOException {
		        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		        String imageFileName = "JPEG_" + timeStamp + "_";
		        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		        return File.createTempFile( imageFileName,  ".jpg",  storageDir);
		    }

			@SuppressLint("NewApi")
			@Override
			public boolean onCreateWindow(WebView view, boolean dialog,
					boolean userGesture, Message resultMsg) {
				// The child WebView is added hidden and handed to the platform through the
				// transport; sendToTarget must follow setWebView, and returning true reports the
				// window as created.
				WebView newWebView = new ObservableWebView(Project_Activity_webloading.this);
				view.addView(newWebView);
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;

				transport.setWebView(newWebView);
				resultMsg.sendToTarget();

				newWebView.setVisibility(View.GONE);
				newWebView.setWebViewClient(new WebViewClient() {
					@Override
							public boolean shouldOverrideUrlLoading(WebView view,
									String url) {
						Log.d("bb", "here=" + url);
						// A pop-up never loads in itself: addresses on the three listed paths go
						// to the main webView, and any other address is sent to callChrome.
						if (url.indexOf("http://ebadatv.com/dapanda/bbs/point.php?") < 0
								&& url.indexOf("http://ebadatv.com/dapanda/bbs/memo.php?") < 0
								&& url.indexOf("http://ebadatv.com/dapanda/bbs/scrap.php?") < 0) {
							callChrome(url, getApplicationContext());
						} else {
							webView.loadUrl(url);
						}
						return true;

					}
				});
				Log.d("bb", "onCreateWindow");
						return true;
					}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {

				// Returning true means the app shows the dialog itself; the page's script waits
				// until result is answered, and since the dialog cannot be cancelled, its only
				// button always confirms.
				new AlertDialog.Builder(view.getContext())
						.setTitle("알림")
						.setIcon(R.drawable.ic_launcher)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new AlertDialog.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										result.confirm();
									}
								}).setCancelable(false).create().show();
				return true;
				};

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, final JsResult result) {
				// Yes confirms, so the script's confirm() returns true; no cancels, so it returns
				// false; the dialog cannot be dismissed any other way.
				new AlertDialog.Builder(view.getContext())
						.setTitle("알림")
						.setMessage(message)
						.setPositiveButton("네",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										result.confirm();
									}
								})
						.setNegativeButton("아니오",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										result.cancel();
									}
								}).setCancelable(false).create().show();

				return true;
			};

		});
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// Every page start hides both menu bars, records the address in now_url, shows the
				// progress bar and counts the load.
				linear_menu.setVisibility(View.GONE);
				linear_hidden.setVisibility(View.GONE);

				now_url = url;
				Log.d("bb", url);
				// The ad label is hidden when the address contains any of the listed host
				// fragments, anywhere in the string.
				if (now_url.indexOf("http://paper.icross.co.kr") >= 0
						|| (now_url.indexOf("findall.co.kr") >= 0)
						|| (now_url.indexOf("simsimhe.com") >= 0)
						|| (now_url.indexOf("m.inven.co.kr") >= 0)
						|| (now_url.indexOf("m.pmang.com") >= 0)) {
					adLabel.setVisibility(View.GONE);
				}
				mProgressHorizontal.setVisibility(View.VISIBLE);
				int_sum_loaded++;

				Log.d("bb", url.toString() + ":started");
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(activity, "로딩오류" + description,
						Toast.LENGTH_SHORT).show();

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d("bb", "checked");
				String uriString = url.toString();
				Log.d("bb", uriString + ":uristring");

				try {

					if (url.startsWith("vnd.youtube")) {
						// 유튜브
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(url)));
					} else if (url.indexOf("market://") >= 0) {
						Log.d("bb", uriString.toString());
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

					} else if ((url.indexOf(".mp4") >= 0)
							|| (url.indexOf(".mp3") >= 0)
							|| (url.indexOf(".wmv") >= 0)) {

						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(url)));

					}
				 else {
						if (url.startsWith("http://")
								|| url.startsWith("https://")) {

							if (url.indexOf(".clipid") >= 0) {
								Log.d("bb", uriString.toString() + "ddddddddddddddddd");
								startActivity(new Intent(Intent.ACTION_VIEW, Uri
										.parse(url)));
							} else {
								view.loadUrl(url);
							}

						} else {
							// The toast does not stop the steps below; the address is still turned
							// into an intent and started.
							if (url.startsWith("intent://posting?")
									|| url.startsWith("intent://send?")
									|| url.startsWith("intent://create")) {
								Toast toast = Toast.makeText(
										getApplicationContext(),
										"본 어플은 지원하지 않습니다! 트위터나 페이스북을 이용해 주세요!",
										Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
							// intent: 스킴을 일반 주소로 변환
							if (url.startsWith("intent:"))
								url = url.replace("intent://", "");
							// For "intent:abc" with no "#Intent;" part, target_url becomes "abc";
							// when "#Intent;" is present, the untouched uriString is parsed
							// instead, so these rewrites have no effect on it.
							String target_url = url;
							if (target_url.startsWith("intent:"))
								target_url = target_url.replace("intent:", "");
							// An intent URI that names its scheme (#Intent;...;end) is read whole. The
							// page may pick the app, not the component.
							Intent intent = uriString.indexOf("#Intent;") >= 0
									? Intent.parseUri(uriString, Intent.URI_INTENT_SCHEME)
									: new Intent(Intent.ACTION_VIEW, Uri.parse(target_url));
							// Clearing component and selector and requiring CATEGORY_BROWSABLE
							// restricts the target to activities that accept links from a browser;
							// EXTRA_APPLICATION_ID names this package as the sender.
							intent.setComponent(null);
							intent.setSelector(null);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.putExtra(Browser.EXTRA_APPLICATION_ID,
									getPackageName());
							startActivity(intent);
						}
					}
				} catch (Exception e) {

				}

				if (ad_on) {

				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String Url) {
				mProgressHorizontal.setVisibility(View.GONE);
				// The finished address replaces the started one, so after a redirect now_url holds
				// the final page.
				now_url = Url;
				linear_menu.setVisibility(View.GONE);
				linear_hidden.setVisibility(View.GONE);
		}
		});

		webView.setDownloadListener(new DownloadListener(){
			@Override
			@SuppressLint("DefaultLocale")
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength){
			    // DownloadManager fetches http and https addresses only; a data: link would throw.
			    if (!URLUtil.isNetworkUrl(url))
			        return;
				 
			    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			    
			    try{
			     //get fileName
			     String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
			     Log.d("bb", fileName);
			     //get Extension
			     fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
			    }catch(Exception e){
			    }
			    
			    request.setMimeType(mimetype);
			    //download cookie string setting
			    String cookies = CookieManager.getInstance().getCookie(url);
			    request.addRequestHeader("cookie", cookies);
			    request.addRequestHeader("User-Agent", userAgent);
			    //notification bar
			    request.setDescription(getResources().getString(R.string.app_name));
			    request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
			    request.allowScanningByMediaScanner();
			    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
			    //location
			    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
			    //get download service, enqueue file
			    DownloadManager dm = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
			    dm.enqueue(request);
			    Toast.makeText(activity, getResources().getString(R.string.downloading), Toast.LENGTH_LONG).show();
			}
			});
	}

	/**
	 * 파일 확장자에 맞는 앱으로 파일을 연다.
	 */
	public static void viewFile(Context ctx, String filePath, String fileName,
			Intent intent_mime, String extension) {

		// Double quotes are stripped from both path and extension, so an extension of "\"PDF\""
		// becomes PDF and, matched case-insensitively, gets application/pdf.
		String path = filePath.replaceAll("\"", "");
		String extension_replace = extension.replaceAll("\"", "");

		Log.d("bb", path + "=path");
		Log.d("bb", extension_replace + "=extension");
		Intent intent_normal = new Intent(Intent.ACTION_VIEW);
		intent_normal.addCategory(Intent.CATEGORY_DEFAULT);

		File file = new File(path, fileName);

		if (extension_replace.equalsIgnoreCase("mp3")) {
			intent_normal.setDataAndType(Uri.fromFile(file), "audio/*");
		} else if (extension_replace.equalsIgnoreCase("mp4")) {
			intent_normal.setDataAndType(Uri.fromFile(file), "video/*");
		} else if (extension_replace.equalsIgnoreCase("jpg")
				|| extension_replace.equalsIgnoreCase("jpeg")
				|| extension_replace.equalsIgnoreCase("gif")
				|| extension_replace.equalsIgnoreCase("png")
				|| extension_replace.equalsIgnoreCase("bmp")) {
			intent_normal.setDataAndType(Uri.fromFile(file), "image/*");
		} else if (extension_replace.equalsIgnoreCase("txt")) {
			intent_normal.setDataAndType(Uri.fromFile(file), "text/*");
		} else if (extension_replace.equalsIgnoreCase("doc")
				|| extension_replace.equalsIgnoreCase("docx")) {
			intent_normal.setDataAndType(Uri.fromFile(file),
					"application/msword");
		} else if (extension_replace.equalsIgnoreCase("xls")
				|| extension_replace.equalsIgnoreCase("xlsx")) {
			intent_normal.setDataAndType(Uri.fromFile(file),
					"application/vnd.ms-excel");
		} else if (extension_replace.equalsIgnoreCase("ppt")
				|| extension_replace.equalsIgnoreCase("pptx")) {
			intent_normal.setDataAndType(Uri.fromFile(file),
					"application/vnd.ms-powerpoint");
		} else if (extension_replace.equalsIgnoreCase("pdf")) {
			intent_normal.setDataAndType(Uri.fromFile(file), "application/pdf");
		} else if (extension_replace.equalsIgnoreCase("hwp")) {
			intent_normal.setDataAndType(Uri.fromFile(file),
					"application/haansofthwp");
		} else if (extension_replace.equalsIgnoreCase("apk")) {
			Log.d("bb", path + "=filePath");
			intent_normal.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
		} else if (extension_replace.equalsIgnoreCase("zip")) {
			Log.d("bb", path + "=filePath");
			intent_normal.setDataAndType(Uri.fromFile(file),
					"application/zip");
		} else if (extension_replace.equalsIgnoreCase("rar")) {
			Log.d("bb", path + "=filePath");
			intent_normal.setDataAndType(Uri.fromFile(file), "application/rar");
		}

		// An extension not in the list leaves the intent without data; whether it starts depends
		// only on whether any activity resolves, and if none does a toast names the file.
		PackageManager pm = ctx.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent_normal,
				PackageManager.GET_META_DATA);

		if (list.size() == 0) {
			Toast.makeText(ctx, fileName+"auto excute error.", Toast.LENGTH_SHORT)
					.show();
		} else {
			ctx.startActivity(intent_normal);
		}

	}

	/**
	 * Opens the fixed promo address in another app and hides relativeLayout1.
	 */
	public void click1(View view) {
		Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
		marketLaunch.setData(Uri
				.parse("http://promo.example/forwarding/banner_redirection.php"));
		startActivity(marketLaunch);

		RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		bannerLayout.setVisibility(View.INVISIBLE);
	}

	public void click2(View view) {
		Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
		marketLaunch.setData(Uri
				.parse("http://promo.example/forwarding/banner_redirection_sea.php"));
		startActivity(marketLaunch);
	}

	public void click3(View view) {
		Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
		marketLaunch
				.setData(Uri.parse("http://promo.example/forwarding/new_app.php"));
		startActivity(marketLaunch);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Unregisters the receiver registered in onResume; the two calls pair on every pause and
		// resume.
		unregisterReceiver(completeReceiver);
		// Before Honeycomb WebView.onPause was not public, so it is looked up and called by
		// reflection, and a failure is only printed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    webView.onPause();
		} else {
		    try {
		        Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(webView, (Object[]) null);
		    } catch(Exception e) {
		        e.printStackTrace();
		    }
		}

		if (ad_on) {

		}
	}

	@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
		// The menu depends on what was pressed: images get save_menu, links get anchor, and any
		// other hit type adds no items.
		WebView.HitTestResult result = webView.getHitTestResult();
		if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
				|| result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			Log.d("bb", "image");
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.save_menu, menu);
			menu.setHeaderTitle("이미지 저장?");
			} else if (result.getType() == WebView.HitTestResult.ANCHOR_TYPE
				|| result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.anchor, menu);
			menu.setHeaderTitle("링크 URL 복사?");
			}

	}

	@Override
					public boolean onContextItemSelected(final MenuItem item) {
		Log.d("bb", item.getItemId() + "=item id");
		// Each action fetches the address first, and the main thread may not use the network: they
		// run on the menu's own thread, whose Looper their toasts use.
		final WebView.HitTestResult result = webView.getHitTestResult();
		// Returns at once; the selected branch runs on the menu thread and shows its toasts and
		// screens from there.
		menuHandler.post(new Runnable() {
			public void run() {
		// Each branch first issues an HTTP GET for the pressed address and acts only if the
		// response has a body; any exception skips the branch silently, except here, where an
		// error toast shows.
		if (item.getItemId() == R.id.mnu_image_save_yes) {

			try {

				HttpClient client = new DefaultHttpClient();
				HttpGet getRequest = new HttpGet(result.getExtra());

				HttpResponse response = client.execute(getRequest);
				HttpEntity entity = response.getEntity();

				if (entity != null) {

					URL url = new URL(result.getExtra());
					String fileName = url.getFile();
					String filehost = url.getHost();
					Log.d("bb", "http://" + filehost + fileName);

					// The name is the text after the last slash, query included:
					// "/img/cat.png?x=1" becomes "cat.png?x=1".
					int index = fileName.lastIndexOf("/");
					if (index >= 0) {
						fileName = fileName.substring(index);
						fileName = fileName.replaceAll("/", "");
					}

					/* 외부 저장소의 Pictures 폴더 */
					File picFile = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
									+ "");
					// Pictures, then Pictures/download, are created when absent; mkdir makes only
					// one level, so the parent is made first.
					if (picFile.exists() && picFile.isDirectory()) {
						Log.d("bb", "1");
					} else {
						picFile.mkdir();
						Log.d("bb", "2");
					}

					/* 저장 경로 지정 */
					File tempFile = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
									+ "/download");

					if (tempFile.exists() && tempFile.isDirectory()) {
						Log.d("bb", "1");
					} else {
						tempFile.mkdir();
						Log.d("bb", "2");
					}

					String a_path = tempFile.getAbsolutePath();

					File tempFile2 = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
									+ "/download", fileName);

					if (!tempFile2.exists()) {
						Log.d("bb", "not found");
						Toast toast = Toast.makeText(
								getApplicationContext(),
								"downloading.....\n\n " + a_path + "/"
										+ fileName, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						tempFile2.createNewFile();
					} else {
						Log.d("bb", " saved! " + fileName);
					}

					InputStream instream = entity.getContent();
					BufferedInputStream bufferedInputStream = new BufferedInputStream(
							instream);

					// 현재 진행중인 다운로드 작업
					ByteArrayBuffer buffer = new ByteArrayBuffer(50);

					// The whole body is read byte by byte into a growable buffer starting at 50
					// bytes, then written in one go, overwriting any file of the same name.
					while (true) {
						int current = bufferedInputStream.read();
						if (current == -1)
							break;

						buffer.append((byte) current);
					}

					FileOutputStream stream = new FileOutputStream(tempFile2);
					stream.write(buffer.toByteArray());
					stream.close();
					Toast toast1 = Toast.makeText(getApplicationContext(),
							"Saved!\n\n[stored in the  Pictures folder]  \n\n"
									+ a_path + "/" + fileName, Toast.LENGTH_LONG);
					toast1.setGravity(Gravity.CENTER, 0, 0);
					toast1.show();

					Intent intent_imageopen = new Intent(Intent.ACTION_VIEW);
					intent_imageopen.addCategory(Intent.CATEGORY_DEFAULT);
					intent_imageopen.setDataAndType(
							Uri.fromFile(tempFile2), "image/*");

					PackageManager pm = getPackageManager();
					pm.queryIntentActivities(intent_imageopen,
							PackageManager.GET_META_DATA);

					startActivity(intent_imageopen);
					return;

				}
			}

			catch (Exception e) {

				Log.d("bb", "error");
				Toast toast = Toast.makeText(getApplicationContext(),
						"error..\n\n ", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Log.e("bb", "Failed to do something: " + e.getMessage());
			}

		} else if (item.getItemId() == R.id.mnu_image_open_browser
				|| item.getItemId() == R.id.mnu_url_open_browser) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet getRequest = new HttpGet(result.getExtra());
				HttpResponse response = client.execute(getRequest);
				HttpEntity entity = response.getEntity();

				if (entity != null) {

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
					Intent intent_open_browser = new Intent(Intent.ACTION_VIEW,
							Uri.parse(real_path));
					startActivity(intent_open_browser);
				}
			} catch (Exception e) {

			}
		} else if (item.getItemId() == R.id.mnu_url_share
				|| item.getItemId() == R.id.mnu_image_url_share) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet getRequest = new HttpGet(result.getExtra());
				HttpResponse response = client.execute(getRequest);
				HttpEntity entity = response.getEntity();

				// Stays empty when the response has no body, so only the app line is shared.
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
				msg.putExtra(Intent.EXTRA_SUBJECT, getResources()
						.getString(R.string.app_name));
				msg.putExtra(Intent.EXTRA_TEXT, real_path
						+ "\n\n\n"
						+ getResources().getString(R.string.app_name)
						+ " 앱 다운로드 주소 안내: \n https://play.google.com/store/apps/details?id="
						+ getPackageName());

				msg.putExtra(Intent.EXTRA_TITLE, getResources().getString(
						R.string.app_name));
				msg.setType("text/plain");
				startActivity(Intent.createChooser(msg, "share"));
			} catch (Exception e) {
			}
		} else if (item.getItemId() == R.id.mnu_url_save_yes
				|| item.getItemId() == R.id.mnu_image_copy_address) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet getRequest = new HttpGet(result.getExtra());
				HttpResponse response = client.execute(getRequest);
				HttpEntity entity = response.getEntity();

				String real_path = "";
				if (entity != null) {
					URL url = new URL(result.getExtra());
					String fileName = url.getFile();
					String filehost = url.getHost();

					Log.d("bb", "http://" + filehost + fileName);
					real_path = url.getProtocol() + "://" + url.getAuthority() + fileName;
				}

				// Copies the rebuilt address; it is empty if the response had no body.
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				clipboard.setText(real_path);

				Toast toast = Toast.makeText(getApplicationContext(),
						"링크가 복사 되었습니다.\n" + real_path, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} catch (Exception e) {
			}
		} else if (item.getItemId() == R.id.mnu_add_bookmark
				|| item.getItemId() == R.id.mnu_image_url_bookmark) {

			try {

				HttpClient client = new DefaultHttpClient();
				HttpGet getRequest = new HttpGet(result.getExtra());
				HttpResponse response = client.execute(getRequest);
				HttpEntity entity = response.getEntity();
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
					int current_am_pm, current_minute, current_hour, current_year, current_month, current_day;
					String replace_am_pm;

					current_am_pm = c.get(Calendar.AM_PM);
					current_minute = c.get(Calendar.MINUTE);
					current_hour = c.get(Calendar.HOUR_OF_DAY);
					current_year = c.get(Calendar.YEAR);
					current_month = c.get(Calendar.MONTH) + 1;
					current_day = c.get(Calendar.DAY_OF_MONTH);

					// The marker comes from AM_PM while the hour is HOUR_OF_DAY, so 9:05 in the
					// evening is written "PM 21:5"; minutes are not padded.
					replace_am_pm = current_am_pm == Calendar.AM ? "AM" : "PM";

					// Appends one record to the private list.txt: "year-month-day AM|PM
					// hour:minute,,address,add" closed by "|", the same shape the copyurl button
					// writes.
					FileOutputStream fos = openFileOutput("list.txt",
							Context.MODE_APPEND);

					fos.write((current_year
							+ "-"
							+ current_month
							+ "-"
							+ current_day
							+ " "
							+ replace_am_pm
							+ " "
							+ Integer.toString(current_hour)
							+ ":"
							+ Integer.toString(current_minute)
							+ ","
							+ ","
							+ real_path + "," + "add" + "|")
							.getBytes());
					fos.close();

					Log.d("bb", "create file success ");

					Toast toasts = Toast.makeText(getApplicationContext(),
							"리스트 최하단에 링크를 추가 했습니다. ★\n" + real_path,
							Toast.LENGTH_LONG);
					toasts.setGravity(Gravity.CENTER, 0, 0);
					toasts.show();
				} catch (Exception e) {
					Log.d("bb", "create file error");
				}

				// Opens the listview screen, which reaches onActivityResult under REQUEST_CODE.
				Intent intent_config = new Intent(getApplicationContext(),
						listview.class);
				startActivityForResult(intent_config, REQUEST_CODE);

			} catch (Exception e) {
			}
		}
			}
		});
		// Reports the item handled now; the work continues on the menu thread.
		return true;
	}
	
	/**
	 * Tries the named browser package first; if no activity in it resolves, a plain VIEW intent
	 * lets the system choose.
	 */
	public static void callChrome(String url, Context mContext) {
	    final String packageName = "com.android.chrome";
	    Intent i = new Intent(Intent.ACTION_VIEW);
	    // NEW_TASK is needed because callers pass an application context, which cannot start an
	    // activity without it.
	    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    i.setPackage(packageName);
	    i.setData(Uri.parse(url));

	    List<ResolveInfo> activitiesList = mContext.getPackageManager().queryIntentActivities(i, -1);
	    if(activitiesList.size() > 0) {
	        mContext.startActivity(i);
	    } else {
	    	Intent go_intent = new Intent();
	    	go_intent.setAction(Intent.ACTION_VIEW);
	    	go_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	go_intent.setData(Uri.parse(url));
	    	mContext.startActivity(go_intent);
	    }
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Only ids 0, 1 and 2 are added here; all share order 0, so they appear in insertion
		// order.
		menu.add(0, 0, 0, "푸시설정").setIcon(android.R.drawable.ic_menu_manage);
		menu.add(0, 1, 0, "메세지확인").setIcon(android.R.drawable.sym_action_chat);
		menu.add(0, 2, 0, "종료").setIcon(android.R.drawable.sym_action_chat);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent, copy_intent_bookmark, intent2, marketLaunch;

		intent = new Intent();
		marketLaunch = new Intent(Intent.ACTION_VIEW);
		intent2 = new Intent();

		switch (item.getItemId()) {
		case 0:
			// Both push screens need a non-empty project token from GCMConstants; without one a
			// toast asks the user to restart the app.
			if (GCMConstants.getProjectToken(this) != null && !GCMConstants.getProjectToken(this).equals(""))
				startActivity(new Intent(this, DeviceInfoActivity.class));
			else
				Toast.makeText(this, "디바이스 등록 후 사용 가능합니다.앱을 재시작 해주세요!", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			if (GCMConstants.getProjectToken(this) != null && !GCMConstants.getProjectToken(this).equals(""))
				startActivity(new Intent(this, PushListPageActivity.class));
			else
				Toast.makeText(this, "디바이스 등록 후 사용 가능합니다.앱을 재시작 해주세요!", Toast.LENGTH_SHORT).show();
			break;
		case 22:
			intent.setClass(this, viewconfig.class);
			intent.putExtra("appname", getResources().getString(R.string.app_name)); 
			startActivity(intent);
			break;
		case 5:

			copy_intent_bookmark = new Intent(getApplicationContext(),
					listview.class);
			this.startActivityForResult(copy_intent_bookmark, REQUEST_CODE);

			break;
		case 17:
			if (connect_target.equalsIgnoreCase("tstore")) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://www.tstore.co.kr/userpoc/game/viewProduct.omp?insProdId="
								+ getResources().getString(
										R.string.tstore_insProdId))));
			} else {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + getPackageName())));
			}
			break;
		case 16:
			String real_path = "";

			Intent msg = new Intent(Intent.ACTION_SEND);
			msg.addCategory(Intent.CATEGORY_DEFAULT);
			msg.putExtra(Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.app_name));

			if (connect_target.equalsIgnoreCase("tstore")) {
				msg.putExtra(
						Intent.EXTRA_TEXT,
						real_path
								+ "\n\n"
								+ getResources().getString(R.string.app_name)
								+ " 앱 다운로드 주소 안내: \n http://www.tstore.co.kr/userpoc/game/viewProduct.omp?insProdId="
								+ getResources().getString(
										R.string.tstore_insProdId));
			} else {
				msg.putExtra(
						Intent.EXTRA_TEXT,
						real_path
								+ "\n\n"
								+ getResources().getString(R.string.app_name)
								+ " 앱 다운로드 주소 안내: \n https://play.google.com/store/apps/details?id="
								+ getPackageName());
			}
			msg.putExtra(Intent.EXTRA_TITLE, getResources().getString(
					R.string.app_name));
			msg.setType("text/plain");
			startActivity(Intent.createChooser(msg, "share"));

			break;
		case 3:
			webView.loadUrl(loadurl_dcinside);
			break;
		case 11:
			intent2.setAction(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("http://m.nate.com"));
			startActivity(intent2);
			break;

		case 2:
			finish();
			break;
		case 10:

			intent2.setAction(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("http://m.daum.net"));
			startActivity(intent2);
			break;
		case 8:
			intent2.setAction(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("http://promo.example/m"));
			startActivity(intent2);
			break;
	
		
		case 13:
			intent2.setAction(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse(now_url));
			startActivity(intent2);
			break;

		case 9:
			intent2.setAction(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("http://m.naver.com"));
			startActivity(intent2);
			break;

		case 14:
			intent2.setAction(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("http://m.zum.com"));
			startActivity(intent2);
			break;

		case 15:
			intent2.setAction(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("http://google.com"));
			startActivity(intent2);
			break;
		case 4:
			marketLaunch.setData(Uri.parse("http://promo.example/forwarding/"
					+ connect_target + "new_app.php"));
			startActivity(marketLaunch);
			break;

		}
		// Every branch falls through to super, which returns false for these ids.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens the site_url resource in another app rather than in this WebView.
	 */
	public void go_home(View view) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(getResources().getString(R.string.site_url)));
		startActivity(intent);
	}

	public void go_another_web(View view) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(getResources().getString(R.string.site_url2)));
		startActivity(intent);
	}

	Boolean ad_on = false;

	// call admob
	private void call_admob() {
		String interstitialAdUnitId = getResources().getString(
				R.string.banner_ad_unit_init_id);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(interstitialAdUnitId);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				String message = String.format("onAdFailedToLoad (%s)",
						getErrorReason(errorCode));
				Toast.makeText(Project_Activity_webloading.this, message, Toast.LENGTH_SHORT)
						.show();

			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	/**
	 * Only four AdRequest codes have text; any other code yields an empty string, so the toast
	 * reads "onAdFailedToLoad ()".
	 */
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
								public void onDestroy() {
		// quitSafely lets messages already due on the menu thread finish and drops later ones; the
		// notification from notifi is cancelled only if notifi created the manager.
		mHandler.removeMessages(0);
		menuHandler.getLooper().quitSafely();
		if (mNotificationManager != null) {
			mNotificationManager.cancel(NOTIFICATION_ID);
		}
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {


		final String content = "'뒤로'버튼 한번 더 누르시면 종료됩니다.";

		// Back first walks the page history; only with no history left does the exit logic run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			int_sum_loaded = int_sum_loaded - 1;
			webView.goBack();
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
			Intent getintent = getIntent();

			// A screen opened with bookmark_open closes on the first back press through super.
			if (getintent.getBooleanExtra("bookmark_open", false)) {
			} else {

				// 두 번 눌러야 종료
				if (!isTwoClickBack) {
					// The first press shows a toast and starts a 2-second CntTimer that holds
					// isTwoClickBack true; a second press within that time calls finish.
					Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
					CntTimer cntTimer = new CntTimer(2000, 1);
					cntTimer.start();
					return false;
				} else
					finish();
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		if(requestCode==FILECHOOSER_RESULTCODE){ 

			if(null == mUploadMessage) return; 
	         // A cancelled pick or a missing intent answers null, which tells the page nothing was
	         // chosen.
	         Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData(); 
			 mUploadMessage.onReceiveValue(result); 
			 mUploadMessage = null;

		}  else if (requestCode == FILECHOOSER_LOLLIPOP_REQ_CODE) {
			if (null == filePathCallbackLollipop){return;} 
			Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
			// The camera answers with no data: its photo is the file handed to it in EXTRA_OUTPUT.
			if (results == null && resultCode == RESULT_OK && mCameraPhotoPath != null) {
				results = new Uri[] { Uri.parse(mCameraPhotoPath) };
			}
			filePathCallbackLollipop.onReceiveValue(results); 
			filePathCallbackLollipop = null; 
		}

		// Results from listview: click_url_config loads that address here, and ClearCash closes
		// this screen.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			if (intent.getStringExtra("click_url_config") != null) {

				this.click_urls = intent.getStringExtra("click_url_config");
				webView.loadUrl(this.click_urls); // bookmark changed address
													// load.

				Log.d("bb", intent.getStringExtra("click_url_config") + ":dddd");
				Log.d("bb", this.click_urls);

			} else if (intent.getStringExtra("ClearCash") != null) {
				finish();
			}

		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void Initialize() {

	}
	
	/**
	 * Returns a Surface.ROTATION_* value for the default display.
	 */
	private int GetCurrentRotation() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		return display.getRotation();
	}

	private void RotateImageGallery() {
		Animation anim_left = AnimationUtils.loadAnimation(this,
				R.anim.photoviewer_rotate_to_left);
		Animation anim_right = AnimationUtils.loadAnimation(this,
				R.anim.photoviewer_rotate_to_right);

		int nCurrentRotation = this.GetCurrentRotation();

		// Right turn for 0→90, 270→0 and 270→90; left for 0→270, 90→0 and 90→270; any step through
		// 180 or no change plays nothing, and the new rotation is always stored.
		if (m_nOldRotation == Surface.ROTATION_0 && nCurrentRotation == Surface.ROTATION_90
				|| m_nOldRotation == Surface.ROTATION_270 && nCurrentRotation == Surface.ROTATION_0
				|| m_nOldRotation == Surface.ROTATION_270 && nCurrentRotation == Surface.ROTATION_90) {
			m_LinearLayout.startAnimation(anim_right);
		} else if (m_nOldRotation == Surface.ROTATION_0 && nCurrentRotation == Surface.ROTATION_270
				|| m_nOldRotation == Surface.ROTATION_90 && nCurrentRotation == Surface.ROTATION_0
				|| m_nOldRotation == Surface.ROTATION_90 && nCurrentRotation == Surface.ROTATION_270) {
			m_LinearLayout.startAnimation(anim_left);
		}

		m_nOldRotation = nCurrentRotation;
	}
	
	
	/**
	 * Read from key_check6 in "pref" with a default of true on every launch after the first.
	 */
	Boolean check_box_close_config_window_on = false;
	Boolean open_default = false;
	/**
	 * Created during construction, on the main thread; onDestroy removes its messages with what 0.
	 */
	private Handler mHandler = new Handler();
	/** Runs the long-press menu's actions; its thread ends with the screen. */
	private Handler menuHandler;
	/**
	 * Shared by notifi and onDestroy, so a new notification replaces the old one and the screen's
	 * end removes it.
	 */
	int NOTIFICATION_ID = 1;

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onStart() {
		super.onStart();
		// Shake-to-reload listens only when a sensor exists and key_check3 is on.
		if ((accelerometerSensor != null) && zindong) {
			sensorManager.registerListener(this, accelerometerSensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onResume() {
		  
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		        webView.onResume();
		    }
		
		// Re-read on each resume, so a change to key_check3 made elsewhere takes effect on return
		// and turns the listener on or off.
		prf = getSharedPreferences("key_check3", MODE_PRIVATE);
		zindong = prf.getBoolean("key_check3", false);

		if ((accelerometerSensor != null) && zindong) {
			sensorManager.registerListener(this, accelerometerSensor,
					SensorManager.SENSOR_DELAY_GAME);
		} else {
			if (sensorManager != null) {
				sensorManager.unregisterListener(this);
			}
		}

		// Paired with the unregister in onPause, so the receiver is live only while this screen is
		// in front.
		IntentFilter completeFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
	    registerReceiver(completeReceiver, completeFilter);
		
		
		if (ad_on) {

		}
		super.onResume();
	}
	
	/**
	 * On each completed download it shows a toast and opens the system downloads list.
	 */
	private BroadcastReceiver completeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Toast toast = Toast.makeText(Project_Activity_webloading.this, getResources().getString(R.string.download_finish), Toast.LENGTH_LONG);
    		toast.setGravity(Gravity.CENTER, 0, 0);
    		toast.show();
    		startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)); 

        }
    };

	View.OnClickListener MYclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.home:
				// Reloads loadurl, the address this screen opened with.
				webView.loadUrl(loadurl);
				break;
			case R.id.up:
				// INVISIBLE keeps the handle's space while the full menu shows; close_menu uses
				// GONE to hide both.
				linear_hidden.setVisibility(View.INVISIBLE);
				linear_menu.setVisibility(View.VISIBLE);
				break;
			case R.id.close_menu:
				linear_menu.setVisibility(View.GONE);
				linear_hidden.setVisibility(View.GONE);
				break;
			case R.id.openwindow: {
				Intent intent_new = new Intent();
				intent_new.setAction(Intent.ACTION_VIEW);
				intent_new.setData(Uri.parse(now_url));
				startActivity(intent_new);
				break;
			}
			case R.id.copyurl: {
				// Copies now_url, appends a list.txt record in the same format as the long-press
				// bookmark, then opens listview.
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				clipboard.setText(now_url);

				Toast toast = Toast.makeText(getApplicationContext(),
						"Url 주소가 복사 되었습니다.\n" + now_url, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(System.currentTimeMillis());
				int current_am_pm, current_minute, current_hour, current_year, current_month, current_day;
				String replace_am_pm;

				current_am_pm = c.get(Calendar.AM_PM);
				current_minute = c.get(Calendar.MINUTE);
				current_hour = c.get(Calendar.HOUR_OF_DAY);
				current_year = c.get(Calendar.YEAR);
				current_month = c.get(Calendar.MONTH) + 1;
				current_day = c.get(Calendar.DAY_OF_MONTH);

				replace_am_pm = current_am_pm == Calendar.AM ? "AM" : "PM";

				try {
					FileOutputStream fos = openFileOutput("list.txt",
							Context.MODE_APPEND);
					String line = current_year + "-" + current_month + "-"
							+ current_day + " " + replace_am_pm + " "
							+ Integer.toString(current_hour) + ":"
							+ Integer.toString(current_minute) + "," + ","
							+ now_url + "," + "add" + "|";
					fos.write(line.getBytes());
					fos.close();

					Log.d("bb", "file create success ");

					Toast toasts = Toast.makeText(getApplicationContext(),
							"북마크에 최하단에 추가 되었습니다 ★\n" + now_url,
							Toast.LENGTH_LONG);
					toasts.setGravity(Gravity.CENTER, 0, 0);
					toasts.show();
				} catch (Exception e) {
					Log.d("bb", "create file error");
				}

				Intent copy_intent_bookmark = new Intent(getApplicationContext(),
						listview.class);
				startActivityForResult(copy_intent_bookmark, REQUEST_CODE);
				break;
			}
			case R.id.previous: {
				if (webView.canGoBack()) {
					int_sum_loaded = int_sum_loaded - 1;
					webView.goBack();
					break;
				}
				Toast toast = Toast.makeText(getApplicationContext(),
						"첫페이지!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			}
			case R.id.next: {
				if (webView.canGoForward()) {
					webView.goForward();
					break;
				}
				Toast toast = Toast.makeText(getApplicationContext(),
						"다음 페이지가 없습니다!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			}
			case R.id.close:
				finish();
				break;
			case R.id.configwindow:
				// Reuses the static intent field, so its component is reset on every click.
				intent.setClass(getApplicationContext(), viewconfig.class);
				startActivity(intent);
				break;
			case R.id.share: {
				Intent msg = new Intent(Intent.ACTION_SEND);
				msg.addCategory(Intent.CATEGORY_DEFAULT);
				msg.putExtra(Intent.EXTRA_SUBJECT,
						getResources().getString(R.string.app_name));
				msg.putExtra(Intent.EXTRA_TEXT, now_url
						+ "\n\n 앱 다운로드 주소 : https://play.google.com/store/apps/details?id="
						+ getPackageName());
				msg.putExtra(Intent.EXTRA_TITLE,
						getResources().getString(R.string.app_name));
				msg.setType("text/plain");
				startActivity(Intent.createChooser(msg, "share"));
				break;
			}
			case R.id.refresh:
				webView.reload();
				break;
			case R.id.bookmark: {
				Intent intent_bookmark = new Intent(getApplicationContext(),
						listview.class);
				startActivityForResult(intent_bookmark, REQUEST_CODE);
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Handles HTML5 fullscreen content: the page's custom view is placed in a black holder over
	 * the whole window, the fullscreen flag is set, and everything is undone in onHideCustomView.
	 */
	public class FullscreenableChromeClient extends WebChromeClient  {

		protected Activity mActivity = null;
		private View mCustomView;
		private FrameLayout mContentView;
		private FrameLayout mFullscreenContainer;
		private CustomViewCallback mCustomViewCallback;
		private int mOriginalOrientation;
		private final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		/**
		 * Found when the client is built, so it must be built after setContentView, as onCreate
		 * does.
		 */
		final ProgressBar mProgressHorizontal = (ProgressBar) findViewById(R.id.progressBar1); // 상단 로딩 진행바

		public FullscreenableChromeClient(Activity activity) {
			mActivity = activity;
		}
		@Override
		public void onProgressChanged(WebView view, int progress) {
			mProgressHorizontal.setProgress(progress);
		}

		public void changeit(String android_version) {
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Passing the current requested orientation keeps the screen orientation unchanged.
			onShowCustomView(view, mActivity.getRequestedOrientation(), callback);
		}

		@SuppressLint("InlinedApi")
		@Override
		public void onShowCustomView(View view, int requestedOrientation,
				CustomViewCallback callback) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Only one custom view at a time: a second request is told its view is hidden right
			// away.
			if (mCustomView != null) {
					callback.onCustomViewHidden();
					return;
				}

				mOriginalOrientation = mActivity.getRequestedOrientation();
				FrameLayout decor = (FrameLayout) mActivity.getWindow()
						.getDecorView();
				mFullscreenContainer = new FullscreenHolder(mActivity);
				mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
				decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
				mCustomView = view;
				setFullscreen(true);
				mCustomViewCallback = callback;
				mActivity
						.setRequestedOrientation(requestedOrientation);
			}
			super.onShowCustomView(view, requestedOrientation, callback);
		}

		@Override
		public void onHideCustomView() {
			if (mCustomView == null) {
				return;
			} else {
				// setFullscreen(false) runs while mCustomView is still set, so it resets the
				// system UI on that view; clearing mCustomView first would send it to mContentView
				// instead.
				setFullscreen(false);
				FrameLayout decor = (FrameLayout) mActivity.getWindow()
						.getDecorView();
				decor.removeView(mFullscreenContainer);
				mFullscreenContainer = null;
				mCustomView = null;
				mCustomViewCallback.onCustomViewHidden();
				mActivity
						.setRequestedOrientation(mOriginalOrientation);
			}
		}

		@SuppressLint("InlinedApi")
		private void setFullscreen(boolean enabled) {
			Window win = mActivity.getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
			if (enabled) {
				// OR sets and AND with the inverse clears only the fullscreen bit; setAttributes
				// applies the change.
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

		private class FullscreenHolder extends FrameLayout {

			public FullscreenHolder(Context ctx) {
				super(ctx);
				setBackgroundColor(ctx.getResources().getColor(
						android.R.color.black));
			}

			@Override
			public boolean onTouchEvent(MotionEvent evt) {
				// Consumes every touch, so taps the custom view ignores do not reach the page
				// underneath.
				return true;
			}
		}
	}


	public int dpToPx(int dp) {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at a density of 1.5 is 4.5 + 0.5 = 5 px.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			long currentTime = System.currentTimeMillis();
			long gapOfTime = (currentTime - lastTime);
			// Samples closer together than 50 ms are skipped, and the last values are stored only
			// for samples that pass.
			if (gapOfTime > 50) {
				lastTime = currentTime;

				x = event.values[DATA_X];
				y = event.values[DATA_Y];
				z = event.values[DATA_Z];

				// For example, axis sums that differ by 5 over a 60 ms gap give 5 / 60 * 10000 ≈
				// 833, above 800, so a shake is detected.
				speed = Math.abs(x + y + z - lastX - lastY - lastZ)
						/ gapOfTime * 10000;

				// 흔들림이 감지되면 진동 후 페이지 새로고침
				if (speed > SHAKE_THRESHOLD) {
					Vibrator vibe = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

					long[] pattern = { 10, 10, 10, 10, 10, 10 };

					vibe.vibrate(pattern, -1); // -1이면 반복하지않고 인덱스 정수값을 넣으면 해당 인덱스부터 반복
					count++;

					// After the increment, 4 to 6 drop by three and anything above 6 becomes 0, so
					// count 3 becomes 4 and then 1.
					if (count > 3 && count <= 6) {
						count = count - 3;
					}
					if (count > 6) {
						count = 0;
					}

					// Reloads through the page's own script rather than webView.reload().
					webView.loadUrl("javascript:window.location.reload();");

				}
				lastX = event.values[DATA_X];
				lastY = event.values[DATA_Y];
				lastZ = event.values[DATA_Z];
			}
		}

	}

	class CntTimer extends CountDownTimer {

		/**
		 * The flag is set when the timer is built, so it holds for the two seconds until onFinish
		 * clears it.
		 */
		public CntTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			isTwoClickBack = true;
		}

		@Override
		public void onFinish() {
			isTwoClickBack = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Log.i("Test", " isTwoClickBack " + isTwoClickBack);
		}
	}

	private void startHandler(int count) {
	}

	/**
	 * After 1.5 s, if count still equals ct, nothing changed in between, so the count is shown and
	 * reset; a shake in that time moves count and skips the toast.
	 */
	private void startHandler1(final int ct) {

		Handler startHandler = new Handler();
		startHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				if (ct == count) {
					String str_count = Integer.toString(count);
					Toast toast = Toast.makeText(getApplicationContext(),
							str_count + "번 감지", Toast.LENGTH_SHORT);
					toast.show();
					count = 0;
				}
			}
		}, 1500);

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}


	public boolean notifi(Context context) {
		boolean isok = false;
		// Cancels and reposts under NOTIFICATION_ID, so only one such notification exists; tapping
		// it opens splash, and the isok returned is the false it was given.
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(NOTIFICATION_ID);
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = getResources().getString(
				R.string.app_name_add); // ticker-text
		long when = System.currentTimeMillis();
		notification = new Notification(icon, tickerText, when);
		Intent notificationIntent = new Intent(this, splash.class);
		notification.contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		// define the notification flags
		notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;

		mNotificationManager.notify(NOTIFICATION_ID, notification);
		return isok;
	}

	/**
	 * 웹 페이지의 자바스크립트에서 호출하는 인터페이스
	 */
	public static class WebAppInterface {
		/**
		 * Built with the activity, so starting screens from it needs no NEW_TASK flag.
		 */
		Context mContext;

		/**
		 * Instantiate the interface and set the context
		 */
		WebAppInterface(Context c) {
			mContext = c;
		}

		/**
		 * Show a toast from the web page
		 */
		@JavascriptInterface
		public void showToast(String toast) {
			Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();

			Log.d("bb", toast);

		}

		/**
		 * Any page the browser shows calls this interface: only the home site's pages may open
		 * screens, hand addresses to other apps or load them.
		 */
		private boolean fromHomeSite() {
			String host = Uri.parse(String.valueOf(now_url)).getHost();
			return host != null && host.equals(Uri.parse(mContext.getString(R.string.site_url)).getHost());
		}

		@JavascriptInterface
		public void openActivity(String str_cl) {
			Log.d("bb", str_cl);
			if (!fromHomeSite())
				return;

			Intent go_call = new Intent();
			// The class is named relative to the package: "listview" becomes the package name plus
			// ".listview".
			go_call.setClassName(mContext.getPackageName(), mContext.getPackageName() + "." + str_cl);
			mContext.startActivity(go_call);

		}

		@JavascriptInterface
		public void target_main(final String string_check) {
			if (!fromHomeSite())
				return;
			// The bridge calls in on a thread of its own; WebView is used on the main thread only.
			webView.post(new Runnable() {
				public void run() {
					webView.loadUrl(string_check);
				}
			});

			Log.d("bb", string_check + " url called");
		}
		
		
		@JavascriptInterface
		public void action_view(String string_check) {
			if (!fromHomeSite())
				return;
			// Any string becomes a VIEW intent, so the page's address picks the handling app.
			Uri uri = Uri.parse(string_check); 
			Intent it  = new Intent(Intent.ACTION_VIEW, uri); 
			mContext.startActivity(it); 
		
			Log.d("bb", string_check + " url called");
		}
		

		@JavascriptInterface
		public void load_webviewurl(final String string_check) {
			if (!fromHomeSite())
				return;

			
			// Same main-thread hand-off as target_main.
			webView.post(new Runnable() {
				public void run() {
					webView.loadUrl(string_check);
				}
			});

			Log.d("bb", string_check + " url called");
		}
		@JavascriptInterface
		public void select_tag_excute(String string_check) {

			Log.d("bb",string_check+" string_check called");

			// Matched case-insensitively; only comback_value does anything, posting a script alert
			// to the main thread, and unlike the others this method has no home-site check.
			if(string_check.equalsIgnoreCase("hide_linearlayout")) {
				
			} else if (string_check.equalsIgnoreCase("show_linearlayout&hide_toolbar")) {
				
			} else if (string_check.equalsIgnoreCase("comback_value")) {
			
				final String js_test = "javascript:alert('sss')";

				webView.post(new Runnable() {
					public void run() {
						webView.loadUrl(js_test);
					}
				});
			} 

		}
		
	}
}
