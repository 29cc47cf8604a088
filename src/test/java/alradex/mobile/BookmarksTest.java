/*
 * Drives the bookmark screen listview under Robolectric. Its rows are the fixed entries, then a
 * header at FIXED_ROWS, then the bookmarks replayed from list.txt starting at FIXED_ROWS + 1, then
 * two blank rows. list.txt holds records each ended by "|": either name, memo, address and add, or
 * a del record whose third field is the row position to remove. A long press opens a menu whose
 * positive, neutral and negative buttons add, delete and reset, and each add or delete appends a
 * record.
 */
package alradex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** listview, the bookmarks, with the rows replayed from list.txt. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest extends AppHost {

	/** The fixed rows, header and blank rows included, before anything from list.txt. */
	private static final int FIXED_ROWS = 11;

	private void records(String records) throws Exception {
		// Replaces any existing list.txt, so the test starts from exactly these records.
		FileOutputStream out = app.openFileOutput("list.txt", Context.MODE_PRIVATE);
		out.write(records.getBytes());
		out.close();
	}

	private String records() throws Exception {
		return new String(Files.readAllBytes(new File(app.getFilesDir(), "list.txt").toPath()));
	}

	private listview bookmarks() {
		// Stores install_date before starting the screen; firstRunShowsTheGuideToTheSettings is
		// the test that never stores it.
		app.getSharedPreferences("pref", 0).edit().putLong("install_date", System.currentTimeMillis()).commit();
		return start(listview.class, new Intent());
	}

	private static String[] row(listview screen, int position) {
		// The tests read getData()[0] as the name and [3] as the address.
		return ((IconTextItem) ((ListView) screen.findViewById(R.id.myListview)).getAdapter().getItem(position)).getData();
	}

	private static int rows(listview screen) {
		return ((ListView) screen.findViewById(R.id.myListview)).getAdapter().getCount();
	}

	private static AlertDialog press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs what the click posted, so a dialog the click opens is the latest one returned.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static AlertDialog longPress(listview screen, int position) {
		ListView list = screen.findViewById(R.id.myListview);
		// Calls the listener directly with no row view; the position also serves as the id.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void tappingAReplayedBookmarkReturnsItsUrl() throws Exception {
		records("내 사이트,메모,http://m.mine.com,add|");
		listview screen = bookmarks();
		// FIXED_ROWS + 1 is the first replayed bookmark.
		shadowOf((ListView) screen.findViewById(R.id.myListview)).performItemClick(FIXED_ROWS + 1);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("http://m.mine.com", shadowOf(screen).getResultIntent().getStringExtra("click_url_config"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void replayAppliesAddsAndDelsInOrderAndEndsWithTwoBlankRows() throws Exception {
		// The del record removes row 12, 첫째, so 둘째 moves up to FIXED_ROWS + 1 and 셋째 is added
		// after it.
		records("첫째,메모1,m.one.com,add|둘째,메모2,m.two.com,add| , ,12,del|셋째,,m.three.com,add|");
		listview screen = bookmarks();
		assertEquals("직접 추가한 북마크", row(screen, FIXED_ROWS)[0]);
		assertEquals("둘째", row(screen, FIXED_ROWS + 1)[0]);
		assertEquals("m.three.com", row(screen, FIXED_ROWS + 2)[3]);
		// Header, 둘째, 셋째 and two blank rows make FIXED_ROWS + 5.
		assertEquals(FIXED_ROWS + 5, rows(screen));
		assertEquals("", row(screen, FIXED_ROWS + 3)[0] + row(screen, FIXED_ROWS + 4)[0]);
	}

	@Test
	public void aBookmarkAddedAndDeletedOnAFreshInstallStaysDeleted() throws Exception {
		listview screen = bookmarks();
		AlertDialog add = press(longPress(screen, 3), AlertDialog.BUTTON_POSITIVE);
		((EditText) add.findViewById(R.id.editText3)).setText("m.new.com");
		press(add, AlertDialog.BUTTON_POSITIVE);
		// rows - 3 skips the two blank rows and lands on the bookmark just added.
		press(press(longPress(screen, rows(screen) - 3), AlertDialog.BUTTON_NEUTRAL), AlertDialog.BUTTON_POSITIVE);
		int shown = rows(screen);
		screen = bookmarks();
		// Reopening gives the same count and no m.new.com, so the deletion also replays when
		// list.txt did not exist before the add.
		assertEquals(shown, rows(screen));
		for (int row = 0; row < shown; row++) {
			// The file's contents serve as the failure message.
			assertFalse(records(), "m.new.com".equals(row(screen, row)[3]));
		}
	}

	@Test
	public void anHttpsBookmarkFromTheBrowserOpensAsItIs() {
		Project_Activity_webloading browser = start(Project_Activity_webloading.class, new Intent().putExtra("param1", "https://secure.example/joke/5"));
		// copyurl starts the bookmark screen, which the test then follows; the https address comes
		// back unchanged.
		browser.findViewById(R.id.copyurl).performClick();
		listview screen = (listview) follow(nextStarted());
		shadowOf((ListView) screen.findViewById(R.id.myListview)).performItemClick(FIXED_ROWS + 1);
		assertEquals("https://secure.example/joke/5", shadowOf(screen).getResultIntent().getStringExtra("click_url_config"));
	}

	@Test
	public void longPressAddsDeletesAndResets() throws Exception {
		records("첫째,메모1,m.one.com,add|");
		listview screen = bookmarks();
		AlertDialog add = press(longPress(screen, 3), AlertDialog.BUTTON_POSITIVE);
		((EditText) add.findViewById(R.id.editText1)).setText("새, 사이트");
		((EditText) add.findViewById(R.id.editText3)).setText("http://m.new.com");
		press(add, AlertDialog.BUTTON_POSITIVE);
		assertTrue(records().endsWith("|새 사이트,메모,m.new.com,add|"));
		assertEquals("m.new.com", row(screen, FIXED_ROWS + 2)[3]);
		assertEquals(FIXED_ROWS + 5, rows(screen));

		AlertDialog confirm = press(longPress(screen, FIXED_ROWS + 1), AlertDialog.BUTTON_NEUTRAL);
		// The message names the name and memo of the row being deleted.
		assertEquals("선택한 아이템[첫째:메모1:]\n삭제 하시겠습니까?", shadowOf(confirm).getMessage());
		press(confirm, AlertDialog.BUTTON_POSITIVE);
		// Deleting row FIXED_ROWS + 1, which is position 12, appends a del record, and 새 사이트 moves
		// up into that row.
		assertTrue(records().endsWith("| , ,12,del|"));
		assertEquals("새 사이트", row(screen, FIXED_ROWS + 1)[0]);

		press(longPress(screen, 3), AlertDialog.BUTTON_NEGATIVE);
		// Reset deletes list.txt, toasts, opens a new bookmark screen and finishes this one.
		assertFalse(new File(app.getFilesDir(), "list.txt").exists());
		assertEquals("초기 설치상태로 복원 성공", ShadowToast.getTextOfLatestToast());
		assertEquals(listview.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void firstRunShowsTheGuideToTheSettings() {
		start(listview.class, new Intent());
		AlertDialog guide = (AlertDialog) ShadowDialog.getLatestDialog();
		// Without a stored install_date the guide opens; its positive button starts viewconfig,
		// and a second start shows no dialog.
		assertEquals("환경설정 메뉴 안내!\n사이트 바로가기등", shadowOf(guide).getTitle());
		press(guide, AlertDialog.BUTTON_POSITIVE);
		assertEquals(viewconfig.class.getName(), nextStarted().getComponent().getClassName());
		ShadowDialog.reset();
		start(listview.class, new Intent());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void statusBarEntryOpensTheApp() {
		bookmarks();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Opening the screen posts notification 1, whose content intent starts splash.
		Intent opens = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
		assertEquals(splash.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void helpMenuAndBack() {
		listview screen = bookmarks();
		screen.findViewById(R.id.imageButton_help).performClick();
		assertEquals("화면을 길게 누르면 [추가][삭제]기능", ShadowToast.getTextOfLatestToast());
		// Menu item 9 opens a fixed web address. Back then starts Project_Activity with the
		// site_url string and finishes this screen.
		shadowOf(screen).clickMenuItem(9);
		assertEquals("http://m.naver.com", nextStarted().getDataString());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent main = nextStarted();
		assertEquals(Project_Activity.class.getName(), main.getComponent().getClassName());
		assertEquals(screen.getString(R.string.site_url), main.getStringExtra("click_url"));
		assertTrue(screen.isFinishing());
	}
}
