package alradex.mobile;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DownloadService extends Service {

	/**
	 * Static flag, true from onCreate until onDestroy. Other classes can read it to tell whether
	 * the service is alive.
	 */
	public static boolean serviceState = false;
	private static final String DOCUMENT_VIEW_STATE_PREFERENCES = "DjvuDocumentViewState";
	
	String downloadUrl;
	SharedPreferences preferences;
	BackThread thread;
	/**
	 * Starts true and is set false only in onDestroy. BackThread keeps looping while it is true;
	 * volatile, so that thread sees the change made on the main thread.
	 */
	volatile boolean downloading = true;
	/**
	 * Never reset, so the count adds up across every download handled by one service instance.
	 */
	int bytesDownloaded = 0; // 다운로드 받은 파일크기 (바이트)

	private NotificationManager mNM;

	private Looper mServiceLooper;
	private ServiceHandler mServiceHandler;
	private String fileName = ""; // 다운로드 받는 파일이름

	/**
	 * 백그라운드로 토스트를 생성하기 위해 핸들러를 사용
	 */
	Handler myHandler = new Handler(); // 핸들러 생성

	/**
	 * Handler에게 전달할 작업 Runnable 생성
	 */
	private Runnable fgTask = new Runnable() { // 핸들러 작업을 정의 한다.
		public void run() {
			if (downloading) {
				Toast toast = Toast.makeText(getApplicationContext(), fileName
						+ " 다운로드 중.", Toast.LENGTH_SHORT);
				toast.show();
			} else {
				// 토스트 화면 중앙위치
				Toast toast = Toast.makeText(getApplicationContext(), fileName
						+ " 다운로드 완료.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

		}
	}; // 핸들러에게 전달할 작업을 Runnable 객체를 생성해 놓습니다.

	/**
	 * Runs on the HandlerThread's looper and handles one start message at a time, in the order
	 * received.
	 */
	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// 다운로드를 시작합니다.

			showNotification("다운로드를 시작합니다.", "starting");

			downloadFile();

			// Stop the service using the startId, so that we don't stop
			// the service in the middle of handling another job
			stopSelf(msg.arg1);
		}
	}

	/**
	 * 다운로드 시작할때 초기화 작업
	 */
	@Override
	public void onCreate() {
		Log.d("bb", "클래스 시작됨");
		serviceState = true;
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// Start up the thread running the service. Note that we create a
		// separate thread because the service normally runs in the process's
		// main thread, which we don't want to block.
		HandlerThread thread = new HandlerThread("ServiceStartArguments",
				1);
		thread.start();

		// Get the HandlerThread's Looper and use it for our Handler
		mServiceLooper = thread.getLooper();
		mServiceHandler = new ServiceHandler(mServiceLooper);
	}

	/**
	 * 다운로드 Url, 파일명 지정
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.d("SERVICE-ONCOMMAND", "onStartCommand");

		// 변수를 받습니다.
		// A sticky restart after the process died hands a null intent.
		Bundle extra = intent == null ? null : intent.getExtras();
		// When the intent has no extras, the URL and file name from the previous start are reused.
		if (extra != null) {
			// This local shadows the field. The field is set two lines below.
			String downloadUrl = extra.getString("downloadUrl");
			fileName = extra.getString("fileName");
			Log.d("URL", "여기다 =" + downloadUrl);

			this.downloadUrl = downloadUrl;
		}

		Log.d("URL", "여기다 =" + downloadUrl);

		// For each start request, send a message to start a job and deliver the
		// start ID so we know which request we're stopping when we finish the
		// job

		Message msg = mServiceHandler.obtainMessage();
		msg.arg1 = startId;
		mServiceHandler.sendMessage(msg);

		return START_STICKY;
	}

	/**
	 * 다운로드 종료시
	 */
	@Override
	public void onDestroy() {
		Log.d("SERVICE-DESTROY", "DESTORY");
		downloading = false;
		serviceState = false;
		mServiceLooper.quit();

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void downloadFile() {
		downloadFile(downloadUrl, fileName);
	}

	/**
	 * 다운로드 진행상황 알림 ( Notification ) 생성
	 */
	void showNotification(String s, String title) {
		// show notification

		Notification notification = new Notification(
				android.R.drawable.stat_sys_download,
				Integer.toString(bytesDownloaded) + "byte",

				System.currentTimeMillis());
		notification.flags = notification.flags
				| Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
		intent.setAction(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// 확장자 추출해서 있는 어플과 매칭해주기 위해
		// 파일명에 큰따옴표(")가 있음
		fileName = fileName.replaceAll("\"", "");
		
		viewFile(getApplicationContext(), Environment
				.getExternalStorageDirectory() + "/Download/", fileName,
				intent);

		notification.contentIntent = PendingIntent.getActivity(getBaseContext(), 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, s);

		// Always the same notification id, so each call replaces the previous notification instead
		// of adding one.
		mNM.notify(R.string.app_name, notification); // 노티피케이션 알림 gogo
	}

	/**
	 * 파일 다운로드 메소드
	 * 
	 */
	public void downloadFile(String fileURL, String fileName) {
		Log.d("bb", downloadUrl+ " =path" + fileName + "=fileName");
		// 사용할 수 있는 공간
		StatFs stat_fs = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());

		double MB_Available = ((double) stat_fs.getAvailableBlocks() * (double) stat_fs
				.getBlockSize()) / (1024 * 1024);

		Log.d("bb", MB_Available + "MB 저장 가능");

		try {

			File root = new File(Environment.getExternalStorageDirectory()
					+ "/Download");
			// mkdir creates only the last level, so the storage root must already exist.
			if (!(root.exists() && root.isDirectory()))
				root.mkdir();

			Log.d("bb", "CURRENT PATH" + root.getPath());

			URL u = new URL(fileURL);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();

			c.setRequestMethod("GET");
			// A GET sends no body: with output on, Android's connection would send a POST.
			c.setDoOutput(false);
			c.connect();
			
			// 다운받을 파일 연결시 파일길이를 읽어와 사용할 수 있는 메모리와 비교한다. 

			int fileSize = c.getContentLength() / (1024 * 1024);
			Log.d("FILESIZE", fileSize + "");

			// The download is refused when the available space is not larger than fileSize.
			if (MB_Available <= fileSize) {
				showNotification("메모리부족", "메모리용량부족");

				// 연결 끊기
				c.disconnect();
			} else {

					// 저장되는 파일명

					//파일명에 ""를 지워준다.
					fileName = fileName.replaceAll("\"", "");
					Log.d("bb", "저장전 파일이름 보자=" + fileName);
					File target = new File(root.getPath(), fileName);
					// The canonical path check rejects names such as "../x" that would resolve
					// outside Download. The connection is closed before throwing.
					if (!isInsideDirectory(root, target)) {
						c.disconnect();
						throw new IOException("Invalid file name: " + fileName);
					}
					FileOutputStream f = new FileOutputStream(target);
					InputStream in = c.getInputStream();

					byte[] buffer = new byte[1024];

					// Started before the copy loop. It posts a notification every 100 ms until
					// downloading becomes false.
					thread = new BackThread();
					thread.start(); // 다운로드 시작

					int len1 = 0;
					// read returns -1 at end of stream. The loop also stops on a 0-byte read.
					while ((len1 = in.read(buffer)) > 0) {
						f.write(buffer, 0, len1);
						bytesDownloaded += len1;
					}
					f.close();

					File file = new File(root.getAbsolutePath() + "/" + "some.pdf");
					if (file.exists()) {
					file.delete();
					Log.d("FILE-DELETE", "YES"); 
					} else {
					Log.d("FILE-DELETE", "NO");
					}


				}

		} catch (Exception e) {
			// Every failure, including an invalid file name, is only logged, so the caller is not
			// told.
			Log.d("Downloader", String.valueOf(e.getMessage()));
		}
	}

	/**
	 * 백그라운드로 작업 할 스레드(Thread) 클래스
	 */
	class BackThread extends Thread {
		public void run() {
			myHandler.post(fgTask);

			while (downloading) {
				try {
					Thread.sleep(100);
					showNotification(Integer.toString(bytesDownloaded)
							+ "byte 다운로드를 시작합니다.", Integer.toString(bytesDownloaded)
							+ "byte");
				} catch (InterruptedException e) {
				}
			}
			myHandler.post(fgTask);
			showNotification(Integer.toString(bytesDownloaded) + "byte " + "모두 "
					+ "완료 되었습니다.", fileName);
		}
	}

	/*
	 * 파일 확장자에 맞는 타입을 인텐트에 지정하고, 열 수 있는 앱이 없으면 알림
	 */
	public static void viewFile(Context ctx, String fp, String fileName,
			Intent intent) {
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		
		File file = new File(fp, fileName);
		
		
		Log.d("bb", "zzz");
		
		// "/x/a.pdf" gives "pdf". A path with no dot gives the whole path, because lastIndexOf
		// returns -1 and the substring starts at 0.
		String fileType = getExtension(file.getAbsolutePath()).replaceAll("\"", "");
		// 큰따옴표 제거
		fp = fp.replaceAll("\"", "");

		Log.d("bb", fileType);
		// Any extension not listed leaves the intent with no data or type.
		if (fileType.equalsIgnoreCase("mp3")) {
			intent.setDataAndType(Uri.fromFile(file), "audio/*");
		} else if (fileType.equalsIgnoreCase("mp4")) {
			intent.setDataAndType(Uri.fromFile(file), "video/*");
		} else if (fileType.equalsIgnoreCase("jpg")
				|| fileType.equalsIgnoreCase("jpeg")
				|| fileType.equalsIgnoreCase("gif")
				|| fileType.equalsIgnoreCase("png")
				|| fileType.equalsIgnoreCase("bmp")) {
			intent.setDataAndType(Uri.fromFile(file), "image/*");
		} else if (fileType.equalsIgnoreCase("txt")) {
			intent.setDataAndType(Uri.fromFile(file), "text/*");
		} else if (fileType.equalsIgnoreCase("doc")
				|| fileType.equalsIgnoreCase("docx")) {
			intent.setDataAndType(Uri.fromFile(file), "application/msword");
		} else if (fileType.equalsIgnoreCase("xls")
				|| fileType.equalsIgnoreCase("xlsx")) {
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
		} else if (fileType.equalsIgnoreCase("ppt")
				|| fileType.equalsIgnoreCase("pptx")) {
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.ms-powerpoint");
		} else if (fileType.equalsIgnoreCase("pdf")) {
			intent.setDataAndType(Uri.fromFile(file), "application/pdf");
		} else if (fileType.equalsIgnoreCase("hwp")) {
			intent.setDataAndType(Uri.fromFile(file),
					"application/haansofthwp");
		} else if (fileType.equalsIgnoreCase("apk")) {
			Log.d("bb", fp);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");

		}

		PackageManager pm = ctx.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent,
				PackageManager.GET_META_DATA);
		// It only warns when no app matches and never starts the activity itself. The warning is
		// posted to the main thread, because BackThread, which also calls this, has no Looper.
		if (list.size() == 0) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(ctx,
							fileName + "을 확인할 수 있는 앱이 설치되지 않았습니다.",
							Toast.LENGTH_SHORT).show();
				}
			});

			return;
		}

	}

	private static boolean isInsideDirectory(File dir, File file)
			throws IOException {
		String base = dir.getCanonicalPath();
		// The trailing separator keeps a sibling such as "/sdcard/Download2/x" from matching the
		// prefix "/sdcard/Download".
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	public static String getExtension(String fileStr) {
		return fileStr.substring(fileStr.lastIndexOf(".") + 1,
				fileStr.length());
	}

}
