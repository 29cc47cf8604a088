/*
 * Drives the push screens (the main menu, device info, tags, the push list and its paged form)
 * against the push server replacement that AppHost runs. These screens build their views in code,
 * so child and content walk child indexes instead of ids, and texts flattens every text of a view
 * tree for contains checks. Server answers arrive off the main thread, so each step waits with
 * waitFor for a toast, a dialog or a child count, then checks the result on screen and on the
 * server through ask. newPush edits the server's private data between two requests to simulate a
 * push arriving.
 */
package alradex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pushserver.PushServer;

/** The push screens, against the push server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PushScreensTest extends AppHost {

	/** The view a screen built in code holds at these child positions. */
	private static View child(View root, int... path) {
		// Each index descends one level; an index past the end yields null, and a path through a
		// view that is not a ViewGroup throws ClassCastException.
		for (int index : path) {
			root = ((ViewGroup) root).getChildAt(index);
		}
		return root;
	}

	private static View content(Activity screen) {
		// android.R.id.content holds the screen's root view as its first child.
		return child(screen.findViewById(android.R.id.content), 0);
	}

	private static void toast(String text) throws Exception {
		// The expected text is the receiver of equals, so the wait simply keeps failing while no
		// toast exists yet instead of throwing.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Clicks and waits for the server's answer to show as a toast. */
	private static void act(View button, String answer) throws Exception {
		// Resetting first keeps an earlier toast with the same text from ending the wait.
		ShadowToast.reset();
		button.performClick();
		toast(answer);
	}

	private static String texts(View view) {
		// A TextView, buttons and fields included, gives its text plus a newline, which is why
		// expected strings join fields with \n; any other view gives its children's texts in child
		// order.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder texts = new StringBuilder();
		// The loop condition also ends at once for views that are neither TextView nor ViewGroup,
		// so those add nothing.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}

	private static AlertDialog dialog() throws Exception {
		// The latest dialog stays set after it closes, so tests reset ShadowDialog before waiting
		// for another one.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void mainMenuNeedsATokenButTheAppReport() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		toast("디바이스가 등록되었습니다.");
		ListView menu = main.findViewById(R.id.list);
		// Item 0 needs a token and only toasts, but item 3, the app report, opens a dialog even
		// without one.
		shadowOf(menu).performItemClick(0);
		assertEquals("디바이스 등록 후 사용 가능합니다.", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		shadowOf(menu).performItemClick(3);
		String report = texts(dialog().getWindow().getDecorView());
		assertTrue(report, report.contains("App Key : alradex-humor") && report.contains("App Name : 유머 매니아"));

		registerDevice();
		main = start(MainActivity.class, new Intent());
		menu = main.findViewById(R.id.list);
		// With a token, items 0 to 2 open these screens in this order.
		Class<?>[] screens = { PushListPageActivity.class, SettingTagActivity.class, DeviceInfoActivity.class };
		for (int i = 0; i < screens.length; i++) {
			shadowOf(menu).performItemClick(i);
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void deviceInfoTogglesPushAndSetsAndRemovesTheIdentity() throws Exception {
		String token = registerDevice();
		DeviceInfoActivity screen = start(DeviceInfoActivity.class, new Intent());
		ViewGroup rows = (ViewGroup) child(content(screen), 0);
		// Rows are added when the device info answer arrives; six rows means it has been shown.
		waitFor(() -> rows.getChildCount() == 6);
		String shown = texts(rows);
		// The identity starts empty, so the shown text ends right after its label.
		assertTrue(shown, shown.contains("App Key : alradex-humor\nToken : " + token + "\nDeviceType : Android\nIdentity : "));
		// Row 0's second child is the push toggle; it starts checked, and one click sets the
		// server's activity to D.
		ToggleButton push = (ToggleButton) child(rows, 0, 1);
		assertTrue(push.isChecked());
		push.performClick();
		assertEquals("비활성화 되었습니다.", ShadowToast.getTextOfLatestToast());
		waitFor(() -> ask("device/info", "device", token).getJSONObject("data").getString("activity").equals("D"));

		EditText identity = (EditText) child(rows, 4, 1);
		View save = child(rows, 4, 2);
		// Saving an empty field only toasts.
		save.performClick();
		assertEquals("Identity 값을 입력해주세요.", ShadowToast.getTextOfLatestToast());
		identity.setText("neo");
		act(save, "Identity가 등록되었습니다.");
		assertEquals("neo", ask("device/info", "device", token).getJSONObject("data").getString("identity"));

		// Row 5 is the remove button; removing clears both the field and the server's identity.
		act(child(rows, 5), "Identity가 삭제되었습니다.");
		assertEquals("", identity.getText().toString());
		assertEquals("", ask("device/info", "device", token).getJSONObject("data").getString("identity"));
	}

	@Test
	public void deviceInfoClosesWhenTheServerDoesNotKnowTheDevice() throws Exception {
		registerDevice();
		// A host started fresh after the stop does not know the registered device, so the screen
		// closes itself.
		server.stop();
		startHost();
		DeviceInfoActivity screen = start(DeviceInfoActivity.class, new Intent());
		waitFor(screen::isFinishing);
	}

	@Test
	public void tagsAreRegisteredListedAndRemoved() throws Exception {
		String token = registerDevice();
		SettingTagActivity screen = start(SettingTagActivity.class, new Intent());
		// The first child row holds, in order, the remove button, the register button and the text
		// field.
		EditText field = (EditText) child(content(screen), 0, 2);
		View remove = child(content(screen), 0, 0);
		View register = child(content(screen), 0, 1);
		register.performClick();
		assertEquals("태그 값을 입력해주세요.", ShadowToast.getTextOfLatestToast());
		for (String tag : new String[] { "humor", "video" }) {
			field.setText(tag);
			act(register, "태그가 등록되었습니다.");
			// Every successful register empties the field.
			assertEquals("", field.getText().toString());
		}
		ViewGroup results = (ViewGroup) child(content(screen), 3);
		// Button 0 of row 2 lists the tags, and the list appears as the only child of row 3.
		child(content(screen), 2, 0).performClick();
		waitFor(() -> results.getChildCount() == 1);
		ListView tags = (ListView) results.getChildAt(0);
		assertEquals(2, tags.getAdapter().getCount());
		// Tapping a listed tag copies it into the field, which is the value remove then sends.
		shadowOf(tags).performItemClick(1);
		assertEquals("video", field.getText().toString());
		act(remove, "태그가 삭제되었습니다.");
		assertEquals(1, ask("tag/list", "device", token, "type", "device").getJSONArray("data").length());
		// Button 1 of row 2 lists again and replaces the ListView; the wait checks for a new one
		// so the count comes from the fresh answer.
		child(content(screen), 2, 1).performClick();
		waitFor(() -> results.getChildCount() == 1 && results.getChildAt(0) != tags);
		assertEquals(1, ((ListView) results.getChildAt(0)).getAdapter().getCount());
	}

	@Test
	public void pushListMarksATappedPushOpenedAndShowsItsContent() throws Exception {
		String token = registerDevice();
		PushListActivity screen = start(PushListActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.list);
		// Seven rows means the whole list has arrived from the server.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
		shadowOf(list).performItemClick(0);
		AlertDialog content = dialog();
		// The body fills in after the dialog shows, so the test waits for the last custom key line
		// before reading the rest.
		waitFor(() -> texts(content.getWindow().getDecorView()).contains("custom key2 : 20261215"));
		String shown = texts(content.getWindow().getDecorView());
		assertTrue(shown, shown.contains("오늘 가장 많이 본 유머를 모았습니다.\nhttp://m.jjang0u.com\ncustom key1 : best\ncustom key2 : 20261215\n2026.12.15 19:30:00"));
		ViewGroup body = (ViewGroup) child(content.findViewById(android.R.id.custom), 0);
		// The attached image becomes the body's last child once it has downloaded.
		waitFor(() -> body.getChildAt(body.getChildCount() - 1) instanceof ImageView);
		// Opening a push is reported, and the server marks the first push opened Y.
		waitFor(() -> ask("push/list", "device", token).getJSONArray("data").getJSONObject(0).getString("opened").equals("Y"));

		// Reset so dialog() waits for the new dialog rather than returning the first one.
		ShadowDialog.reset();
		shadowOf(list).performItemClick(2);
		AlertDialog longMessage = dialog();
		// The long message's fourth body child is a link that opens WebViewActivity with the
		// message in the lngt extra.
		TextView link = (TextView) child(longMessage.findViewById(android.R.id.custom), 0, 3);
		assertEquals("롱 메시지 보기", link.getText().toString());
		link.performClick();
		Intent page = nextStarted();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("lngt").contains("업데이트 안내"));
	}

	/** A new push reaches the server, on top of its list. */
	private void newPush(String msgtag, String content) throws Exception {
		// PushServer keeps its data in a private field, read through reflection.
		Field field = PushServer.class.getDeclaredField("data");
		field.setAccessible(true);
		JSONObject data = (JSONObject) field.get(server);
		// The new push goes first, followed by the old ones in their order.
		JSONArray pushes = new JSONArray().put(new JSONObject().put("msgtag", msgtag).put("date", "20261216090000")
				.put("title", "새 소식").put("content", content).put("type", "N").put("mode", "DEFT"));
		for (int i = 0; i < data.getJSONArray("pushes").length(); i++) {
			pushes.put(data.getJSONArray("pushes").get(i));
		}
		// The whole array is swapped in with a single put, made while holding the server object's
		// lock.
		synchronized (server) {
			data.put("pushes", pushes);
		}
	}

	@Test
	public void pushListReloadedWithANewPushOpensThePushEachRowShows() throws Exception {
		registerDevice();
		PushListActivity screen = start(PushListActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
		newPush("108", "새 푸시가 도착했습니다.");
		// Tapping after the server gained a push makes the screen reload, and the list then holds
		// eight rows.
		shadowOf(list).performItemClick(0);
		dialog();
		waitFor(() -> list.getAdapter().getCount() == 8);
		ShadowDialog.reset();
		// Row 7, the last after the reload, must open the push it shows, not the one that sat
		// there before.
		shadowOf(list).performItemClick(7);
		waitFor(() -> texts(dialog().getWindow().getDecorView()).contains("유머 매니아를 설치해 주셔서 감사합니다."));
	}

	@Test
	public void pushPagesLoadMoreAndConfirmReceipt() throws Exception {
		String token = registerDevice();
		PushListPageActivity screen = start(PushListPageActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.list);
		// One page shows five pushes plus a sixth row that loads more.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
		assertEquals("더 보기", ((TextView) list.getAdapter().getView(5, null, list)).getText().toString());
		shadowOf(list).performItemClick(5);
		// The second page brings the remaining two of the seven pushes.
		waitFor(() -> list.getAdapter().getCount() == 8);
		shadowOf(list).performItemClick(6);
		AlertDialog content = dialog();
		assertTrue(texts(content.getWindow().getDecorView()).contains("유머 매니아를 설치해 주셔서 감사합니다."));
		content.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the dialog marks push index 6, the one tapped, as opened on the server.
		waitFor(() -> ask("push/list", "device", token).getJSONArray("data").getJSONObject(6).getString("opened").equals("Y"));
	}

	@Test
	public void aPageThatFailedIsAskedForAgain() throws Exception {
		String token = registerDevice();
		PushListPageActivity screen = start(PushListPageActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
		// With the server down the next page fails, and the screen keeps page at 1 so the same
		// page is asked for again.
		server.stop();
		shadowOf(list).performItemClick(5);
		waitFor(() -> screen.page == 1);
		startHost();
		// The new host learns the token again before the retry.
		ask("device/register", "device", token);
		shadowOf(list).performItemClick(5);
		waitFor(() -> list.getAdapter().getCount() == 8);
	}
}
