package alradex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 10: Project_Activity registers the device, then opens the browser or the unread messages. */
@RunWith(RobolectricTestRunner.class)
public class ProjectActivityTest extends AppHost {

	@Test
	public void registersTheDeviceAndOpensTheBrowser() throws Exception {
		start(Project_Activity.class, new Intent().putExtra("click_url", "back"));
		Intent browser = nextStarted();
		assertEquals(Project_Activity_webloading.class.getName(), browser.getComponent().getClassName());
		assertEquals("back", browser.getStringExtra("click_url"));
		assertEquals("실행 할 웹브라우져를 선택해 주세요!", ShadowToast.getTextOfLatestToast());
		waitFor(() -> ShadowToast.getTextOfLatestToast().equals("디바이스가 등록되었습니다."));
		assertEquals(1, ask("app/info").getJSONObject("data").getInt("devices"));
	}

	@Test
	public void unreadMessagesArePromptedOnceATokenExists() throws Exception {
		app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("is_my_msg", true).commit();
		start(Project_Activity.class, new Intent());
		assertNull(ShadowDialog.getLatestDialog());
		registerDevice();
		start(Project_Activity.class, new Intent());
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("읽지 않은 메시지가 있습니다!", shadowOf(prompt).getTitle());
		assertNull(nextStarted());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PushListPageActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(app.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("is_my_msg", true));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pushButtonsShowWholeAndTakeATapOnA360dpScreen() throws Exception {
		Project_Activity screen = start(Project_Activity.class, new Intent().putExtra("click_url", "back"));
		waitFor(() -> "디바이스가 등록되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
		View window = screen.getWindow().getDecorView();
		for (String word : new String[] { "푸시설정", "메시지" }) {
			ArrayList<View> found = new ArrayList<>();
			window.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
			Rect shown = new Rect();
			assertTrue(word, found.get(0).getGlobalVisibleRect(shown) && shown.width() == found.get(0).getWidth());
			ShadowToast.reset();
			window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
			window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(word, "디바이스 등록 후 사용 가능합니다.앱을 재시작 해주세요!", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void pushButtonsAndMenuNeedAToken() throws Exception {
		Project_Activity screen = start(Project_Activity.class, new Intent());
		nextStarted();
		screen.msg_message(null);
		assertEquals("디바이스 등록 후 사용 가능합니다.앱을 재시작 해주세요!", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		registerDevice();
		screen.msg_config(null);
		assertEquals(DeviceInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		screen.msg_message(null);
		assertEquals(PushListPageActivity.class.getName(), nextStarted().getComponent().getClassName());
		screen.onOptionsItemSelected(new RoboMenuItem(0));
		assertEquals(DeviceInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		screen.onOptionsItemSelected(new RoboMenuItem(1));
		assertEquals(PushListPageActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void finishedDownloadIsOpenedByItsType() throws Exception {
		Project_Activity screen = start(Project_Activity.class, new Intent());
		imageViewer();
		shadowOf(Project_Activity.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:8089/image/push_best.png", "UA", "", "image/png", 188);
		DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(manager).getRequestCount());
		assertEquals("downloading.....\n\n push_best.png", ShadowToast.getTextOfLatestToast());
		nextStarted();
		screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Download complete.", ShadowToast.getTextOfLatestToast());
		Intent opened = nextStarted();
		assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, nextStarted().getAction());
		assertEquals("image/*", opened.getType());
		assertTrue(opened.getData().getPath().endsWith("/Download/push_best.png"));
	}
}
