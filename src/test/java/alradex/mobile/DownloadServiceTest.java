/*
 * Runs DownloadService through a Robolectric ServiceController, with an address and a file name in
 * its start intent. The service does its transfer off the test thread, so tests use waitFor until
 * the file under external storage's Download directory and the notifications appear. Destroying
 * the service produces the completion toast and the final notification, so each test destroys it
 * before checking them. A stubbed free-space figure and an image viewer are set up before every
 * test.
 */
package alradex.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** DownloadService saves a file under Download/ with notifications. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest extends AppHost {

	/**
	 * Every saved file is expected directly under this directory.
	 */
	private final File downloads = new File(Environment.getExternalStorageDirectory(), "Download");

	/** The device: free space on its storage, and an image viewer. */
	@Before
	public void device() throws Exception {
		// Registers 100000 blocks with 50000 free and available on external storage, so the
		// service sees room for the download.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		imageViewer();
	}

	private ServiceController<DownloadService> download(String fileName) {
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
				new Intent().putExtra("downloadUrl", "http://127.0.0.1:8089/image/push_best.png").putExtra("fileName", fileName));
		// startCommand(0, 1) passes no flags and start id 1.
		return service.create().startCommand(0, 1);
	}

	@Test
	public void savesTheFileUnderDownloadWithNotifications() throws Exception {
		ServiceController<DownloadService> service = download("best.png");
		File saved = new File(downloads, "best.png");
		byte[] image = Files.readAllBytes(new File("stubs/pushserver/push_best.png").toPath());
		// Waits until the file reaches the stub's full length before comparing bytes.
		waitFor(() -> saved.length() == image.length);
		assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(notifications).getNotification(R.string.app_name) != null);
		service.destroy();
		// Destroying the service produces the completion toast and clears serviceState.
		waitFor(() -> "best.png 다운로드 완료.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(DownloadService.serviceState);
		// The final notification replaces the progress one under the same id, R.string.app_name;
		// it is titled with the file name, reports 188 bytes and opens the saved file.
		waitFor(() -> "best.png".equals(shadowOf(shadowOf(notifications).getNotification(R.string.app_name)).getContentTitle()));
		Notification done = shadowOf(notifications).getNotification(R.string.app_name);
		assertEquals("188byte 모두 완료 되었습니다.", shadowOf(done).getContentText());
		assertEquals(Uri.fromFile(saved), shadowOf(done.contentIntent).getSavedIntent().getData());
	}

	@Test
	public void aFileNoAppOpensIsSavedAndSaysSo() throws Exception {
		ServiceController<DownloadService> service = download("bar.barx");
		File saved = new File(downloads, "bar.barx");
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> saved.length() == 188
				&& "188byte".equals(String.valueOf(shadowOf(notifications).getNotification(R.string.app_name).tickerText)));
		service.destroy();
		waitFor(() -> ShadowToast.showedToast("bar.barx 다운로드 완료."));
		// No app opens the .barx extension, so a second toast follows the completion one.
		assertTrue(ShadowToast.showedToast("bar.barx을 확인할 수 있는 앱이 설치되지 않았습니다."));
	}

	@Test
	public void aFileOfSomeMegabytesFitsWhereThereIsRoomForIt() throws Exception {
		// Only 3840 free blocks this time, yet the 2,097,152-byte file must still be saved in
		// full.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 3840, 3840);
		byte[] file = new byte[2 * 1024 * 1024];
		serve(file, 0);
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
				new Intent().putExtra("downloadUrl", "http://127.0.0.1:8090/big.bin").putExtra("fileName", "big.bin")).create().startCommand(0, 1);
		File saved = new File(downloads, "big.bin");
		waitFor(() -> saved.length() == file.length);
		service.destroy();
	}

	@Test
	public void aStickyRestartWithNoIntentDoesNotFail() {
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
		// A null intent, as a sticky restart delivers, must not throw.
		service.get().onStartCommand(null, 0, 2);
		service.destroy();
	}

	@Test
	public void refusesANameThatLeavesDownload() throws Exception {
		// A name with ../ would leave Download; the service stops itself, writes nothing outside
		// and leaves Download in place.
		ServiceController<DownloadService> service = download("../escape.png");
		waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "escape.png").exists());
		assertTrue(downloads.isDirectory());
	}
}
