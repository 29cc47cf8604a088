/*
 * Shows a bookmark list screen made of fixed site rows plus user-added rows, which are rebuilt on
 * each start by replaying an append-only record file, list.txt, kept in app-private storage.
 * onCreate posts a status-bar notification, records first-run and launch-count state in
 * SharedPreferences, fills the adapter with the fixed rows and then calls get_list to replay the
 * file. The add dialog from onCreateDialog and the delete confirmation each change the adapter and
 * append one matching record, so the file and the rows on screen stay in step only while both are
 * changed in the same order. Tapping a row either opens an outside app or URL, or hands the chosen
 * address back to the caller through setResult. The static intent and intent2 objects are shared
 * across handlers, so extras and data set by one use stay on them for the next.
 */
package alradex.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;

public class listview extends Activity {
	/**
	 * Id passed to showDialog; onCreateDialog builds the add-site dialog for it, and the Activity
	 * keeps that dialog for reuse on later calls.
	 */
	static final int DIALOG_1 = 0;
	/**
	 * Shared static Intent reused by several handlers to open screens in this app; extras put on
	 * it, such as click_url and bookmark_open on back, remain for its next use.
	 */
	private static Intent intent = new Intent();
	/**
	 * Second shared static Intent for outside URLs and store links; its action and data carry over
	 * between uses, so each branch sets the data it needs before starting it.
	 */
	private static Intent intent2 = new Intent();
	private static String gamename = "유머/재미/개드립 매니아";
	private static String gamename_short = "유머";
	private static String gamename_eng = "유머재미정보 매니아";
	private static String content_name = "유머";
	private static String content_name2 = "재미";
	private static String content_name3 = "재미있는 사진모음";
	private static String content_name4 = "웃기는 동영상";
	private static String add_word = "웃긴영상";
	private static String company = "예시스튜디오";
	private static String gong = " 공략";
	private static String play_video = " 영상";
	private static String music_video = "뮤직비디오";

	private static String add_word_escape;

	private static Context context;

	String insProdId;

	String connect_target;

	/**
	 * These hold URL-encoded copies of the names above and are filled in onCreate.
	 */
	private static String content_name_escape;
	private static String content_name2_escape;
	private static String content_name3_escape;
	private static String content_name4_escape;

	private static String gong_escape;
	private static String play_video_escape;
	private static String music_video_escape;
	private static String gamename_escape;
	private static String gamename_escape_short;
	private static String gamename_unescape;

	private static String googleplay_com = "com.humor";

	private static NotificationManager mNotificationManager;
	/**
	 * The same id is used by notify and by every cancel call, so cancelling removes the
	 * notification that notifi posted.
	 */
	private static int NOTIFICATION_ID = 1;

	int current_hour;
	int current_yoil;
	int current_year;
	int current_month;
	int current_day;
	Long current_start_time;
	Resources res;

	private long install_date;
	int excute_time;

	/**
	 * Reassigned in onCreate among several preference files; after the first-run block it points
	 * back at "pref".
	 */
	private static SharedPreferences prf;
	private static RelativeLayout relativeLayout1;
	private static RelativeLayout relativeLayout2;
	private static RelativeLayout relativeLayout3;
	private static RelativeLayout relativeLayout4;

	private static FrameLayout tabContentLayout;

	private static TextView dataItemText;

	ListView myListview;

	FrameLayout framelayout;
	ImageButton imagebutton_help;

	ImageButton imagebutton_add;

	/**
	 * Set in onCreate when today's date comes after a fixed date.
	 */
	boolean okday = false;
	boolean oktime = false;

	int exit_time;
	Boolean ad_on = false;

	boolean webhard_on;

	private String keyword = "개그콘서트";
	private String keyword2 = "멘붕스쿨";
	private String keyword3 = "용감한 녀석들";
	private String keyword4 = "정여사";
	private String keyword5 = "아빠와 아들";
	private String keyword6 = "개그콘서트 희극배우들";
	private String keyword7 = "불편한 진실";
	private String keyword8 = "생활의 발견";
	private String keyword9 = "런닝맨";
	private String keyword10 = "무한도전";
	private String keyword11 = "꺽기도";
	private String keyword12 = "개그콘서트 좀도둑들";
	private String keyword13 = "개그콘서트 어르신";
	private String keyword14 = "거지의 품격";
	private String keyword15 = "개그콘서트 핑크레이디";
	private String keyword16 = "개그콘서트 막말자";
	private String keyword17 = "개그콘서트 네가지";

	private String keyword_gita = "개그콘서트/최근 검색";

	String setAdlibKey;

	IconTextView temp;

	String rewardLink;

	/**
	 * Created at field init with this activity. Rows are added in onCreate, get_list and the add
	 * dialog and removed by delete, and the positions stored in list.txt records are positions in
	 * this adapter.
	 */
	IconTextListAdapter adapter = new IconTextListAdapter(this);
	LayoutInflater inflater;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The keep-screen-on flag holds while this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature has to run before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);

		Toast toast = Toast.makeText(getApplicationContext(),
				"스크린을 길게 누르면 [추가][삭제]기능", Toast.LENGTH_LONG);
		toast.show();

		// Its value picks between two sets of share and update links in the menu handler.
		connect_target = getResources().getString(R.string.now_market);

		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		res = getResources();
		// notifi must run here because it assigns mNotificationManager, which onDestroy and the
		// status-icon row rely on.
		notifi(this);

		// One-argument URLEncoder.encode uses the platform default charset and turns each space
		// into '+', so multi-word keywords come out with '+' between the encoded words.
		keyword = URLEncoder.encode(keyword);
		keyword2 = URLEncoder.encode(keyword2);
		keyword3 = URLEncoder.encode(keyword3);
		keyword4 = URLEncoder.encode(keyword4);
		keyword5 = URLEncoder.encode(keyword5);
		keyword6 = URLEncoder.encode(keyword6);
		keyword7 = URLEncoder.encode(keyword7);
		keyword8 = URLEncoder.encode(keyword8);
		keyword9 = URLEncoder.encode(keyword9);
		keyword10 = URLEncoder.encode(keyword10);
		keyword11 = URLEncoder.encode(keyword11);
		keyword12 = URLEncoder.encode(keyword12);
		keyword13 = URLEncoder.encode(keyword13);
		keyword14 = URLEncoder.encode(keyword14);
		keyword15 = URLEncoder.encode(keyword15);
		keyword16 = URLEncoder.encode(keyword16);
		keyword17 = URLEncoder.encode(keyword17);
		keyword_gita = URLEncoder.encode(keyword_gita);

		gamename_escape = URLEncoder.encode(gamename);
		gamename_escape_short = URLEncoder.encode(gamename_short);
		// gong starts with a space, so its encoded form starts with '+'.
		gong_escape = URLEncoder.encode(gong);

		play_video_escape = URLEncoder.encode(play_video);
		music_video_escape = music_video;

		content_name_escape = URLEncoder.encode(content_name);
		content_name2_escape = URLEncoder.encode(content_name2);
		content_name3_escape = URLEncoder.encode(content_name3);
		content_name4_escape = URLEncoder.encode(content_name4);

		Locale systemLocale = getResources().getConfiguration().locale;
		String strLanguage = systemLocale.getLanguage(); // ( ja || ko )

		// Hour, weekday and date are read from the current instant in the device time zone.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		current_hour = c.get(Calendar.HOUR_OF_DAY);
		current_yoil = c.get(Calendar.DAY_OF_WEEK);

		current_year = c.get(Calendar.YEAR);
		current_month = c.get(Calendar.MONTH);
		current_day = c.get(Calendar.DATE);

		current_start_time = System.currentTimeMillis();

		// set() changes only year, month and day; hour, minute and milliseconds stay those of the
		// moment each Calendar was made.
		Calendar aDate = Calendar.getInstance();
		aDate.set(2012, 11, 3);

		Calendar bDate = Calendar.getInstance();
		bDate.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DATE));

		Log.d("bb", Integer.toString(c.get(Calendar.YEAR)));
		Log.d("bb", Integer.toString(c.get(Calendar.MONTH)));
		Log.d("bb", Integer.toString(c.get(Calendar.DATE)));

		if (bDate.after(aDate)) {

			okday = true;
		} else {
			okday = false;
		}

		Log.d("bb", aDate + "nowDate aDate> vale");
		Log.d("bb", bDate + " = bDate> vale");
		Log.d("bb", Boolean.toString(okday) + " = okday vale");

		// A missing install_date reads as 0, which marks the first run.
		prf = getSharedPreferences("pref", MODE_PRIVATE);

		install_date = prf.getLong("install_date", 0);
		boolean first_run = install_date == 0;

		if (install_date == 0) { // 첫 설치일 때
			// Each default flag goes into its own preference file named like its key, committed
			// synchronously before the next one.
			prf = getSharedPreferences("key_check1", MODE_PRIVATE);
			SharedPreferences.Editor edits = prf.edit();
			edits.putBoolean("key_check1", false);
			edits.commit();

			prf = getSharedPreferences("key_check3", MODE_PRIVATE);
			SharedPreferences.Editor shakeEdit = prf.edit();
			shakeEdit.putBoolean("key_check3", false);
			shakeEdit.commit();

			prf = getSharedPreferences("key_check5", MODE_PRIVATE);
			SharedPreferences.Editor scaleEdit = prf.edit();
			scaleEdit.putBoolean("key_check5", true);
			scaleEdit.commit();


			// prf is pointed back at "pref" so install_date lands in the same file it was read
			// from above.
			prf = getSharedPreferences("pref", MODE_PRIVATE);
			SharedPreferences.Editor edit = prf.edit();
			edit.putLong("install_date", System.currentTimeMillis());
			edit.commit();

			// Kept in memory too, so the one-day check below uses this launch's install time.
			install_date = System.currentTimeMillis();

		} else {

			// Counts launches after the first; the value is written and read back, so excute_time
			// ends as the stored count.
			excute_time = prf.getInt("excute_time", 0);
			excute_time = excute_time + 1;
			prf = getSharedPreferences("pref", MODE_PRIVATE);
			SharedPreferences.Editor edit = prf.edit();
			edit.putInt("excute_time", excute_time);
			edit.commit();
			excute_time = prf.getInt("excute_time", 0);

			// 43200000 ms is 12 hours, so ad_on turns true once 12 hours have passed since
			// install, or whenever okday holds.
			if (install_date + 43200000 < System.currentTimeMillis() || okday) {
				Log.d("bb", "현재시간" + Long.toString(System.currentTimeMillis()));

				ad_on = true;
				Log.d("bb", "pass");

			}

		}

		// A day after install.
		if (install_date + DateUtils.DAY_IN_MILLIS < System.currentTimeMillis()) {
			webhard_on = true;

		} else {
			webhard_on = false;
		}

		// Built on every start but shown only on the first run.
		AlertDialog alertDialog = new AlertDialog.Builder(listview.this)
				.create();

		if (first_run) {

			WindowManager.LayoutParams lp = alertDialog.getWindow()
					.getAttributes();
			// dimAmount 0 together with FLAG_BLUR_BEHIND leaves the screen behind the dialog
			// undimmed.
			lp.dimAmount = 0.0f;
			alertDialog.getWindow().setAttributes(lp);

			alertDialog.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

			alertDialog.setTitle("환경설정 메뉴 안내!\n사이트 바로가기등");
			alertDialog
					.setMessage("처음 사용자 안내\n브라우져설정 하기.\n<1.흔들어 새로고침 실행>\n<2.좀 더 크게 보기 설정법>\n 다양한 옵션 등.\n환경설정 바로가기.");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Uses the shared static intent, so any extras left on it from earlier are
					// passed to viewconfig too.
					intent.setClass(getApplicationContext(), viewconfig.class);
					startActivity(intent);
				}
			});
			alertDialog.setIcon(R.drawable.notifi);
			alertDialog.show();
		}

		Log.d("bb", Boolean.toString(ad_on) + " = ad_on value");

		// A transparent cache color hint keeps the list from painting a solid color over the bg
		// drawable while scrolling.
		myListview = (ListView) findViewById(R.id.myListview);
		myListview.setCacheColorHint(Color.TRANSPARENT);

		tabContentLayout = (FrameLayout) findViewById(R.id.tabcontent);
		tabContentLayout.setBackgroundResource(R.drawable.bg);

		framelayout = (FrameLayout) findViewById(R.id.tabcontent1);

		imagebutton_help = (ImageButton) findViewById(R.id.imageButton_help);

		imagebutton_add = (ImageButton) findViewById(R.id.imageButton_add);
		// A touch listener rather than a click listener, so the add dialog opens on the first
		// touch event; see MyTouchListener.
		imagebutton_add.setOnTouchListener(MyTouchListener);

		framelayout.setOnClickListener(MYclickListener);
		imagebutton_help.setOnClickListener(MYclickListener);

		// The row order here fixes the positions that delete records in list.txt count from: the
		// top image row, the update row, the site rows and two blank rows; get_list then adds the
		// user rows after them.
		adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.top_mobile),
				" ", "", "", ""));

		if (connect_target.equalsIgnoreCase("tstore")) {
		}
		webhard_on = false;

		adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.gong),
				"   업데이트 내용", "", "스크린길게 눌러 사이트 추가.삭제", ""));

		dataItemText = (TextView) findViewById(R.id.dataItem01);

		adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.search),
				"워크넷", "구인구직/정부기관", "", "m.work.go.kr"));
		adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.search),
				"교차로", "구인구직/정부기관", "", "m.icross.co.kr"));
		adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.naver),
				"네이버", "검색엔진", "", "m.naver.com"));
		adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.daum),
				"다음", "검색엔진", "", "m.daum.net"));
		adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.nate),
				"네이트", "검색엔진", "", "m.nate.com"));

		adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.twitter),
				"트위터", "sns", "", "m.twitter.com"));
		adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.facebook),
				"페이스북", "sns", "", "m.facebook.com"));

		adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.empty), "",
				"", "", ""));

		adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.empty), "",
				"", "", ""));

		// get_list runs only after every fixed row is in place, because its delete records hold
		// absolute adapter positions.
		myListview.setAdapter(adapter);
		get_list(this);

		ad_on = false;

		if (ad_on) {

			if (strLanguage.equals("ko")) {

			}

		}

		myListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int index, long arg3) {

				// index is the position in adapter, the same number a delete record stores.
				IconTextItem Item = (IconTextItem) adapter
						.getItem(index);
				final String[] data = Item.getData();

				new AlertDialog.Builder(listview.this)
						.setMessage("목록을 수정 하시겠습니까?")
						.setIcon(R.drawable.ic_launcher)
						.setPositiveButton("추가",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dlg,
											int sumthin) {

										// Opens the managed add-site dialog built by
										// onCreateDialog.
										showDialog(DIALOG_1);

									}

								})
						.setNegativeButton("초기화",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dlg,
											int sumthin) {
										// Reset deletes the whole record file; on success the
										// activity finishes and restarts itself, so only the fixed
										// rows and the rows get_list adds for a missing file
										// remain.
										boolean isDeleted = deleteFile("list.txt");

										if (isDeleted) {
											Toast toast = Toast
													.makeText(
															getApplicationContext(),
															"초기 설치상태로 복원 성공",
															Toast.LENGTH_LONG);
											toast.setGravity(Gravity.CENTER, 0,
													0);
											toast.show();

											finish();
											intent.setClass(
													getApplicationContext(),
													listview.class);
											startActivity(intent);
										} else {
											Toast.makeText(
													getApplicationContext(),
													"복원 실패", Toast.LENGTH_SHORT)
													.show();
										}

									}

								})
						.setNeutralButton("삭제",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dlg,
											int sumthin) {

										// data[0] and data[1] are shown so the user can confirm
										// which row goes.
										new AlertDialog.Builder(listview.this)
												.setMessage(
														"선택한 아이템["
																+ data[0]
																+ ":"
																+ data[1]
																+ ":]\n삭제 하시겠습니까?")
												.setPositiveButton(
														"확인",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																// The normal transcript mode means a deletion
																// does not force a scroll to the bottom.
																myListview
																		.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
																// The row leaves the adapter first and a matching
																// delete record is appended after, so a later replay
																// removes the same position.
																adapter.dellItem(index);
																adapter.notifyDataSetChanged();

																Toast toast = Toast
																		.makeText(
																				getApplicationContext(),
																				data[0]
																						+ "\n아이템이 삭제 되었습니다!",
																				Toast.LENGTH_LONG);

																toast.setGravity(
																		Gravity.CENTER,
																		0, 0);
																toast.show();

																try {
																	FileOutputStream fos = openFileOutput(
																			"list.txt",
																			Context.MODE_APPEND);
																	// Two placeholder fields keep the index in field 2
																	// and "del" in field 3, the slots get_list reads;
																	// deleting row 15 writes " , ,15,del|".
																	String str = " , ,"
																			+ Integer
																					.toString(index)
																			+ ",del|";
																	fos.write(str
																			.getBytes());
																	fos.close();
																	Log.d("bb",
																			"file create success ");
																} catch (Exception e) {
																	Log.d("bb",
																			"file create error");
																}

																dialog.dismiss();
															}
														})
												.setNegativeButton(
														"취소",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
															}
														}).show();

									}

								}).show();

				return true;
			}
		});

		myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// arg2 is the tapped position in adapter.
				IconTextItem Item = (IconTextItem) adapter
						.getItem(arg2);

				// The branches below compare data entries with the literals the rows were built
				// from and are tested in order, so the first match wins.
				final String[] data = Item.getData();

				// The explicit class name makes the VIEW intent open in the YouTube app; without
				// the app installed only a toast appears.
				if (data[1].equals("YouTube")) {
					// 패키지명: com.google.android.youtube, 클래스명: WatchActivity

					// v 값에 원하는 동영상의 ID를 입력하면 됨.
					Intent youtube = new Intent("android.intent.action.VIEW",
							Uri.parse("http://www.youtube.com/watch?v=9bZkp7q19f0"));
					if (isAppInstalled("com.google.android.youtube",
							getApplicationContext())) {
						youtube.setClassName("com.google.android.youtube",
								"com.google.android.youtube.WatchActivity");
						startActivity(youtube);
					} else {
						Toast.makeText(getApplicationContext(),
								"오류 - 유투브가 설치되어 있지 않습니다!", Toast.LENGTH_LONG).show();
					}

				} else if (data[0].equals("Tstore")) {
					// A local Intent shadows the static field here; the target app is named by
					// explicit package and class, and isAppInstalled is checked before it starts.
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setClassName("com.skt.skaf.A000Z00040",
							"com.skt.skaf.A000Z00040.A000Z00040");
					intent.setAction("COLLAB_ACTION");
					intent.putExtra("com.skt.skaf.COL.URI",
							"PRODUCT_VIEW/0000292440/0".getBytes());
					intent.putExtra("com.skt.skaf.COL.REQUESTER",
							"A000Z00040");

					if (isAppInstalled("com.skt.skaf.A000Z00040",
							getApplicationContext())) {
						startActivity(intent);
					} else
						Toast.makeText(getApplicationContext(),
								"오류 - 티스토어가 설치되어 있지 않습니다!", Toast.LENGTH_LONG)
								.show();

				} else if (data[0].equals("추천앱들~")
						|| (data[0].equals("") && data[1].equals(""))) {

					// Rows with an empty name and memo, such as the blank padding rows, land here
					// and only log, so they never reach the address branch below.
					Log.d("bb", "clicked");
				} else if (data[0].equals("이벤트정보들")) {

					Log.d("bb", "clicked");

				} else if (data[2].equals("웃기는동영상s")) {

					Log.d("bb", "clicked");

					intent2.setAction(Intent.ACTION_VIEW);
					intent2.setData(Uri.parse("http://" + data[3]));
					startActivity(intent2);

				} else if (data[0].equals("새창 실행하기")) {

					intent2.setAction(Intent.ACTION_VIEW);
					intent2.setData(Uri.parse("http://m.naver.com"));
					startActivity(intent2);

				} else if (data[2].equals("new open")) {
					Log.d("bb", "passed");

					intent2.setAction(Intent.ACTION_VIEW);
					intent2.setData(Uri.parse("http://" + data[3]));
					startActivity(intent2);

				} else if (data[0].equals(gamename_eng)) {

					intent2.setData(Uri.parse("market://details?id="
							+ googleplay_com));
					startActivity(intent2);
				} else if (data[0].equals(gamename + " 게임설치")) {

					intent2.setData(Uri.parse("market://details?id=com.sundaytoz.mobile.anipang.google.service"));
					startActivity(intent2);


				} else if (data[0].equals("카카오톡")) {
					// In this branch data[3] holds a package id, not a web address.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + data[3])));
				} else if (data[0].equals("게임하기")) {
					intent2.setData(Uri.parse("market://details?id="
							+ googleplay_com));
					startActivity(intent2);

				} else if (data[0].equals("나가기")) {
					finish();
				} else if (data[1].equals("상단 표시줄 아이콘 삭제")) {

					// Cancels the notification that notifi posted, using the same NOTIFICATION_ID.
					mNotificationManager.cancel(NOTIFICATION_ID);
					Toast toast = Toast.makeText(getApplicationContext(),
							"상단 표시줄의 앱아이콘이 삭제 되었습니다.", Toast.LENGTH_SHORT);
					toast.show();

				} else if (data[0].equals("환경설정")) {

					intent.setClass(listview.this, viewconfig.class);
					startActivity(intent);

				} else if (!data[3].equals("")) {

					Intent intent_list_click = getIntent();

					intent_list_click.putExtra("click_url_config", data[3].startsWith("https://") ? data[3] : "http://"
							+ data[3]);
					intent_list_click.putExtra("bookmark_open", true);

					setResult(RESULT_OK, intent_list_click);
					finish();
				}

			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public int dpToPx(int dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: density 1.5 and dp 3 give
		// 4.5 + 0.5 = 5.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	@SuppressWarnings("deprecation")
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returns true for every key, so keys not handled below are consumed here as well.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU: { // 메뉴 버튼을 클릭했을 때를 캐치

			openOptionsMenu();

			break;
		}
		case KeyEvent.KEYCODE_BACK: {// 뒤로가기 버튼 클릭때 캐치

			// Back opens Project_Activity with the configured site URL and bookmark_open false,
			// then closes this screen instead of returning a result.
			intent.putExtra("click_url",
					getResources().getString(R.string.site_url));
			intent.setClass(listview.this, Project_Activity.class);

			intent.putExtra("bookmark_open", false);
			startActivity(intent);

			finish();
		}

		}

		return true;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which
	 * leaves installed false; uri is a package name.
	 */
	public static boolean isAppInstalled(String uri, Context context) {

		PackageManager pm = context.getPackageManager();

		boolean installed = false;
		try {
			// if it works, it's installed
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			// not installed
		}

		return installed;

	}

	// 메뉴버튼 눌렀을 때 option menu생성
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The item ids given here are the case labels that onOptionsItemSelected switches on.
		menu.add(0, 8, 0, company).setIcon(android.R.drawable.sym_action_chat);

		menu.add(0, 4, 0, "랜덤 NEW앱").setIcon(R.drawable.sym_action_chat);

		menu.add(0, 14, 0, "앱공유");

		menu.add(0, 5, 0, "오늘의 운세").setIcon(R.drawable.yy);

		menu.add(0, 2, 0, "환경설정").setIcon(android.R.drawable.ic_menu_manage);

		menu.add(0, 9, 0, "새창[네이버]").setIcon(R.drawable.sym_action_chat);
		menu.add(0, 10, 0, "새창[다음]").setIcon(R.drawable.sym_action_chat);
		menu.add(0, 11, 0, "새창[네이트]").setIcon(R.drawable.sym_action_chat);

		menu.add(0, 13, 0, "브라우져열기").setIcon(android.R.drawable.sym_action_chat);

		menu.add(0, 17, 0, getResources().getString(R.string.app_name)+"[최신버젼 업데이트]").setIcon(R.drawable.sym_action_chat);

		return super.onCreateOptionsMenu(menu);

	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// This local intent opens screens in the app, while the static intent2 is used for outside
		// URLs.
		Intent intent = new Intent();

		Intent marketLaunch = new Intent(Intent.ACTION_VIEW);

		switch (item.getItemId()) {

		case 0:

			finish();

			break;

		case 2:

			intent.setClass(this, viewconfig.class);
			intent.putExtra("appname",
					getResources().getString(R.string.app_name));
			startActivity(intent);

			break;

		case 4:

			marketLaunch.setData(Uri.parse("http://apps.example/forwarding/"
					+ connect_target + "new_app.php"));
			startActivity(marketLaunch);

			break;

		case 5: {
			intent2.setAction(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("http://fortune.example/bosal/m"));
			startActivity(intent2);
		}

			break;

		case 8:

			intent2.setAction(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("http://apps.example/m"));
			startActivity(intent2);

			break;

		case 9:

			intent2.setAction(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("http://m.naver.com"));
			startActivity(intent2);

			break;
		case 10:

			intent2.setAction(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("http://m.daum.net"));
			startActivity(intent2);

			break;
		case 11:

			intent2.setAction(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("http://m.nate.com"));
			startActivity(intent2);

			break;

		case 12:

			intent2.setAction(Intent.ACTION_VIEW);
			startActivity(intent2);

			break;

		case 13:

			intent2.setAction(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("http://m.naver.com"));
			startActivity(intent2);

			break;
		case 14:
			// real_path is empty, so the shared text starts with three line breaks.
			String real_path = "";
			Intent msg = new Intent(Intent.ACTION_SEND);

			msg.addCategory(Intent.CATEGORY_DEFAULT);

			msg.putExtra(Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.app_name));

			// A case-insensitive match picks the alternate store link built from the insProdId
			// resource; otherwise the Play store link for this package is used.
			if (connect_target.equalsIgnoreCase("tstore")) {

				msg.putExtra(
						Intent.EXTRA_TEXT,
						real_path
								+ "\n\n\n"
								+ getResources().getString(R.string.app_name)
								+ " 앱 다운로드 주소 안내: \n "
								+ "http://www.tstore.co.kr/userpoc/game/viewProduct.omp?insProdId="
								+ getResources().getString(R.string.tstore_insProdId));
			} else {

				msg.putExtra(
						Intent.EXTRA_TEXT,
						real_path
								+ "\n\n\n"
								+ getResources().getString(R.string.app_name)
								+ " 앱 다운로드 주소 안내: \n "
								+ "https://play.google.com/store/apps/details?id="
								+ getPackageName());

			}

			msg.putExtra(
					Intent.EXTRA_TITLE,
					getResources().getString(
							R.string.app_name));

			msg.setType("text/plain");

			// createChooser lets the user pick the sharing app each time.
			startActivity(Intent.createChooser(msg, "share"));

			break;

		case 17:
			// 티스토어 일경우 처리
			if (connect_target.equalsIgnoreCase("tstore")) {

				startActivity(new Intent(
						"android.intent.action.VIEW",
						Uri.parse("http://www.tstore.co.kr/userpoc/game/viewProduct.omp?insProdId"
								+ "="
								+ getResources().getString(
										R.string.tstore_insProdId))));

			}
			// 구글플레이일때
			else {

				// 업데이트 url
				startActivity(new Intent("android.intent.action.VIEW", Uri
						.parse("market://details?id=" + getPackageName())));

			}

			break;

		}

		// The super call runs after the switch, so even handled items reach the base
		// implementation.
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Rebuilds the user's rows by replaying list.txt in write order. Records end with '|' and
	 * fields are separated by ','. An "add" record is name,memo,address,add, and a "del" record
	 * removes the row at the stored position. Always returns true; a record with fewer than four
	 * fields ends in the catch and leaves the rows already added.
	 */
	public boolean get_list(Context context) {
		try {
			FileInputStream fis = openFileInput("list.txt");

			// available() sizes the buffer to the whole file for this local stream, and the loop
			// reads until read returns -1.
			byte[] data = new byte[fis.available()];
			while (fis.read(data) != -1) {
			}

			String contents = new String(data);
			fis.close();

			// '|' is the regex alternation sign, so it sits in a character class to split on the
			// literal bar; the empty piece after the final '|' is dropped by split.
			String[] info_result = contents.split("[|]");

			Log.d("bb", contents + " 파일 내용 데이타 출력");
			Log.d("bb", "여기까지");

			int i = 0;
			int info_result_count = info_result.length;
			String[] last_data;

			for (i = 0; i < info_result_count; i++) {

				// The header row goes in before the first record, so the delete positions written
				// after it count it.
				if (i == 0) {

					adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.empty), "직접 추가한 북마크", "즐겨찾기 북마크를 추가해 보세요", "",""));

				}

				last_data = info_result[i].split(",");

				// Only these two keywords act; a four-field piece with any other keyword adds and
				// removes nothing.
				if (last_data[3].equals("add")) {

					// Record "A,메모,a.com,add" adds a row named A with a.com as both its third and
					// fourth field.
					last_data[2] = last_data[2].replaceAll("http://", "");

					adapter.addItem(new IconTextItem(res.getDrawable(android.R.drawable.ic_menu_search),
									last_data[0],
									last_data[1],
									last_data[2], last_data[2]));
				} else if (last_data[3].equals("del")) {
					// The position refers to the adapter as it stood when the record was written,
					// which is why records must replay in write order on top of the same fixed
					// rows.
					adapter.dellItem(Integer
							.valueOf(last_data[2]));

				}

				// Two blank rows follow the last record; the add dialog removes them before adding
				// a row and puts them back after.
				if (i + 1 == info_result_count) {

					adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.empty), "", "", "", ""));
					adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.empty), "", "", "", ""));

				}
			}

			adapter.notifyDataSetChanged();


			Log.d("bb", "first File read success");
			return true;
		} catch (FileNotFoundException e) {
			// No records yet: the rows stand as a replay leaves them once every record is deleted,
			// the header and then the two blank rows, so the first records' positions replay alike.
			adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.empty), "직접 추가한 북마크", "즐겨찾기 북마크를 추가해 보세요", "",""));
			adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.empty), "", "", "", ""));
			adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.empty), "", "", "", ""));
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Log.d("bb", "File read error");
		}
		return true;

	}

	@Override
	protected void onDestroy() {

		// The status-bar notification is removed so it does not outlive this screen.
		mNotificationManager.cancel(NOTIFICATION_ID);
		super.onDestroy();
	}

	/**
	 * Recurses into subfolders and deletes files only, so the folders themselves remain; a null
	 * dir starts from the app cache dir.
	 */
	public void clearApplicationCache(File dir) { // 안드로이드 캐쉬
		// dir=application CACHE DIR.
		if (dir == null)
			dir = getCacheDir();
		if (dir == null)
			return;
		// listFiles returns null for a non-directory or on an I/O error; children.length then
		// throws inside the try and the failure toast shows.
		File[] children = dir.listFiles();
		try {
			for (int i = 0; i < children.length; i++) {
				if (children[i].isDirectory())
					clearApplicationCache(children[i]);
				else
					children[i].delete();
			}
		} catch (Exception e) {

			Toast.makeText(this, "캐시 삭제 실패", Toast.LENGTH_LONG).show();

		}
		

	}

	/**
	 * Assigns the static manager, replaces any earlier notification with the same id and posts one
	 * whose tap opens splash. Always returns false.
	 */
	public boolean notifi(Context context) {
		boolean isok = false;

		// 상단 표시줄 알림
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(NOTIFICATION_ID);



		NOTIFICATION_ID = 1;

		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = "즐겨찾는 사이트를 이곳에 등록해 보세요~!\n목록을 길게 누르면 사이트 추가 메뉴가 활성화 됩니다.";
		long when = System.currentTimeMillis();

		// The ticker text shows as the notification arrives.
		Notification notification = new Notification(icon, tickerText, when);

		Intent notificationIntent = new Intent(listview.this, splash.class);

		// Request code 0 and flags 0 give a PendingIntent that starts splash.
		PendingIntent contentIntent = PendingIntent.getActivity(listview.this,
				0, notificationIntent, 0);
		notification.contentIntent = contentIntent;

		// FLAG_ONLY_ALERT_ONCE means re-posting with the same id does not sound or vibrate again.
		notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;

		mNotificationManager.notify(NOTIFICATION_ID, notification);

		return isok;
	}

	/**
	 * showDialog calls this only the first time for an id and then reuses the dialog, so the
	 * EditText views keep their last text across opens.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_1:

			final LinearLayout linear = (LinearLayout) inflater.inflate(
					R.layout.customdialog, null);

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			dialog = alert.setTitle("사이트 추가").setIcon(android.R.drawable.ic_menu_edit)
					.setView(linear)
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							EditText editText1 = (EditText) linear.findViewById(R.id.editText1);
							EditText editText2 = (EditText) linear.findViewById(R.id.editText2);
							EditText editText3 = (EditText) linear.findViewById(R.id.editText3);


							// The list ends in two blank rows; removing count-1 before count-2
							// keeps the second index valid. With 14 rows, rows 13 and then 12 go.
							int count_list = adapter.getCount();

							Log.d("bb", Integer.toString(count_list) + "개");

							adapter.dellItem(count_list - 1);
							adapter.dellItem(count_list - 2);



							adapter.notifyDataSetChanged();

							String name = editText1.getText().toString();
							String memo = editText2.getText().toString();
							String address = editText3.getText().toString();

							// An empty name or memo gets a placeholder, so neither field in the
							// record is empty.
							if (editText1.getText().toString().equals(""))
								name = "사이트명을 입력하지 않았습니다";

							if (editText2.getText().toString().equals(""))
								memo = "메모";

							// Commas and bars are stripped because ',' separates the fields in
							// list.txt and '|' the records. The address loses its scheme because
							// the click handler adds it back.
							name = name.replace(",", "").replace("|", "");
							memo = memo.replace(",", "").replace("|", "");
							address = address.replace(",", "").replace("|", "").replace("http://", "");

							try {
								FileOutputStream fos = openFileOutput("list.txt", Context.MODE_APPEND);

								String str = name + "," + memo + "," + address + ","+ "add|";

								fos.write(str.getBytes());
								fos.close();
								Log.d("bb", "file create success ");
							} catch (Exception e) {
								Log.d("bb", "file create error");
							}

							adapter.notifyDataSetChanged();

							Toast toast = Toast.makeText(getApplicationContext(),
									"리스트 하단쪽에 \n새로운 사이트"
											+ editText3.getText().toString()
											+ " 추가 되었습니다.",
									Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);// 중앙으로 오게한다.
							toast.show();

							// The new row uses "추가됨" as its third field, while a replay puts the
							// address there; the fourth field holds the address used by clicks
							// either way.
							adapter.addItem(new IconTextItem(res.getDrawable(android.R.drawable.ic_menu_search), name,
									memo, "추가됨",
									address));

							adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.empty), "",
									"", "", ""));

							adapter.addItem(new IconTextItem(res.getDrawable(R.drawable.empty), "",
									"", "", ""));

							// Always-scroll transcript mode moves the list to the bottom so the
							// new row shows; delete sets it back to normal.
							myListview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

						}
					}).setNegativeButton("취소", null).create();

		}
		return dialog;
	}

	/**
	 * Shared by the tabcontent1 frame and the help button and dispatched on view id.
	 */
	View.OnClickListener MYclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.tabcontent1:

				intent.setClass(getApplicationContext(), viewconfig.class);
				startActivity(intent);

				break;
			case R.id.imageButton_help:

				Toast toast = Toast
						.makeText(
								getApplicationContext(),
								"화면을 길게 누르면 [추가][삭제]기능",
								Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);

				toast.show();
				break;

			}
		}
	};

	/**
	 * onTouch runs for every motion event of a touch (down, move, up), so showDialog may be called
	 * several times per touch and the managed dialog is shown again each time. Returning true
	 * consumes the events, so the button's own click handling does not run.
	 */
	View.OnTouchListener MyTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (v.getId()) {

			case R.id.imageButton_add:

				showDialog(DIALOG_1);

				break;

			}

			return true;
		}
	};

}
