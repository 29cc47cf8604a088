/*
 * Carries every push-server call. A public method names a path and alternating name/value pairs,
 * and request posts them form-encoded to serverUrl + path on a new thread. The JSON answer comes
 * back to the listener on the main thread, through a Delivery chosen by the listener's type.
 * Overloads with the same path differ only in that Delivery, so one answer can arrive as a list,
 * an object, an array or a map. Images skip JSON: bitmap fetches raw bytes and decodes them.
 */
package kr.co.belnovex.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class      : NetworkUtility<br>
 * Description: 핑거푸쉬 서버와의 통신. 요청마다 백그라운드 스레드에서 HTTP로 보내고, 결과는 메인 스레드에서
 * 리스너로 돌려준다. 서버 주소는 assets/BelnoVex.properties의 SERVER_URL.
 * <p>
 * The server answers JSON: "code" and "msg", with "data" (an object or an array) and, for pages,
 * "total" and "page". Code "200" reaches onComplete; any other code, and a failed connection (code
 * ""), reach onError.
 */
public class NetworkUtility {

	/**
	 * Every callback runs on the main thread, and onComplete runs only for code "200".
	 */
	public interface NetworkDataListener {
		void onError(String code, String errorMessage);

		/** DataList holds the JSONObjects of the answer's data. */
		void onComplete(String code, String resultMessage, ArrayList<?> DataList, Integer TotalArticleCount, Integer CurrentPageNo);

		void onCancel();
	}

	/**
	 * ObjectData is null when the answer's data is missing or is an array; total and page are null
	 * when the answer lacks them.
	 */
	public interface NetworkObjectListener {
		void onError(String code, String errorMessage);

		void onComplete(String code, String resultMessage, JSONObject ObjectData, Integer TotalArticleCount, Integer CurrentPageNo);

		void onCancel();
	}

	/**
	 * ArrayData is null when the answer's data is missing or is an object.
	 */
	public interface NetworkArrayListener {
		void onError(String code, String errorMessage);

		void onComplete(String code, String resultMessage, JSONArray ArrayData, Integer TotalArticleCount, Integer CurrentPageNo);

		void onCancel();
	}

	public interface NetworkObjectContentListener {
		void onError(String code, String errorMessage);

		void onComplete(String code, String resultMessage, JSONObject object);

		void onCancel();
	}

	public interface NetworkContentListener {
		void onError(String code, String errorMessage);

		/** content maps each key of the push's content to its value. */
		void onComplete(String code, String resultMessage, HashMap<String, String> content);

		void onCancel();
	}

	/**
	 * onComplete always gets code "200" and an empty message. A network or decoding failure
	 * arrives as onError with code "".
	 */
	public interface NetworkBitmapListener {
		void onError(String code, String errorMessage);

		void onComplete(String code, String resultMessage, Bitmap bitmap);

		void onCancel();
	}

	/** Hands an answer to one kind of listener. */
	private abstract static class Delivery {
		/**
		 * Called on the main thread, only for code "200". A JSONException it throws reaches error
		 * with code "" and the exception's message.
		 */
		abstract void deliver(JSONObject answer) throws JSONException;

		abstract void error(String code, String errorMessage);
	}

	/**
	 * Bound to the main looper, so callbacks run on the UI thread even though the work runs on a
	 * background thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Stays "" if the properties cannot be read. Every URL is then the bare path, new URL throws,
	 * and each request ends in onError with code "".
	 */
	private String serverUrl = "";

	public NetworkUtility(Context context) {
		try {
			InputStream in = context.getAssets().open("BelnoVex.properties");
			Properties properties = new Properties();
			properties.load(in);
			in.close();
			serverUrl = properties.getProperty("SERVER_URL", "");
		} catch (IOException e) {
			// The error is only logged: the instance is still built, and its calls fail as
			// described for serverUrl.
			GCMConstants.showLog("BelnoVex.properties ::: " + e.getMessage());
		}
	}

	void registerDevice(String appKey, String appSecret, String projectId, String device, NetworkDataListener listener) {
		// Parameters go as name, value pairs in the order given; query depends on that even count.
		request("device/register", data(listener), "appkey", appKey, "appsecret", appSecret, "projectid", projectId, "device", device);
	}

	void setPush(String appKey, String appSecret, String projectId, String device, boolean isAlive, NetworkDataListener listener) {
		// isAlive is sent as activity A or D; DeviceInfo.ACTIVITY reads back "A" while pushes are
		// received.
		request("device/push", data(listener), "appkey", appKey, "appsecret", appSecret, "projectid", projectId, "device", device,
				"activity", isAlive ? "A" : "D");
	}

	void setAppStat(String kind, String appKey, String appSecret, String device, NetworkDataListener listener) {
		// kind is appended to the path, so "start" gives stats/start. No projectid is sent here.
		request("stats/" + kind, data(listener), "appkey", appKey, "appsecret", appSecret, "device", device);
	}

	public void getDeviceInfo(String appKey, String appSecret, String device, NetworkObjectListener listener) {
		// This sends the same request as the overload below; only the listener type decides
		// whether data arrives as one object or as a list.
		request("device/info", object(listener), "appkey", appKey, "appsecret", appSecret, "device", device);
	}

	public void getDeviceInfo(String appKey, String appSecret, String device, NetworkDataListener listener) {
		request("device/info", data(listener), "appkey", appKey, "appsecret", appSecret, "device", device);
	}

	public void setIdentity(String appKey, String appSecret, String device, String identity, NetworkObjectListener listener) {
		request("device/identity", object(listener), "appkey", appKey, "appsecret", appSecret, "device", device, "identity", identity);
	}

	public void removeIdentity(String appKey, String appSecret, String device, NetworkObjectListener listener) {
		request("device/identity/remove", object(listener), "appkey", appKey, "appsecret", appSecret, "device", device);
	}

	public void setTag(String appKey, String appSecret, String device, String tag, NetworkArrayListener listener) {
		request("tag/set", array(listener), "appkey", appKey, "appsecret", appSecret, "device", device, "tag", tag);
	}

	public void removeTag(String appKey, String appSecret, String device, String tag, NetworkArrayListener listener) {
		request("tag/remove", array(listener), "appkey", appKey, "appsecret", appSecret, "device", device, "tag", tag);
	}

	/** type: "device" for this device's tags, "app" for every tag of the app. */
	public void getTagList(String appKey, String appSecret, String device, String type, NetworkArrayListener listener) {
		request("tag/list", array(listener), "appkey", appKey, "appsecret", appSecret, "device", device, "type", type);
	}

	public void getPushList(String appKey, String appSecret, String device, NetworkArrayListener listener) {
		request("push/list", array(listener), "appkey", appKey, "appsecret", appSecret, "device", device);
	}

	public void getPushList(String appKey, String appSecret, String device, NetworkDataListener listener) {
		request("push/list", data(listener), "appkey", appKey, "appsecret", appSecret, "device", device);
	}

	public void getPushListPage(String appKey, String appSecret, String device, int page, int listcnt, NetworkArrayListener listener) {
		// Numbers go as decimal text: page 2 with listcnt 20 sends page=2&listcnt=20.
		request("push/page", array(listener), "appkey", appKey, "appsecret", appSecret, "device", device,
				"page", String.valueOf(page), "listcnt", String.valueOf(listcnt));
	}

	public void getPushListPage(String appKey, String appSecret, String device, int page, int listcnt, NetworkDataListener listener) {
		request("push/page", data(listener), "appkey", appKey, "appsecret", appSecret, "device", device,
				"page", String.valueOf(page), "listcnt", String.valueOf(listcnt));
	}

	public void getPushContent(String appKey, String appSecret, String device, String tag, String mode, final NetworkObjectContentListener listener) {
		// A null listener passes a null Delivery, so the answer is dropped. The tag parameter is
		// sent as msgtag.
		request("push/content", listener == null ? null : new Delivery() {
			void deliver(JSONObject answer) {
				// optJSONObject gives null when data is missing or is not an object, instead of
				// failing.
				listener.onComplete(answer.optString("code"), answer.optString("msg"), answer.optJSONObject("data"));
			}

			void error(String code, String errorMessage) {
				listener.onError(code, errorMessage);
			}
		}, "appkey", appKey, "appsecret", appSecret, "device", device, "msgtag", tag, "mode", mode);
	}

	public void getPushContent(String appKey, String appSecret, String device, String tag, String mode, final NetworkContentListener listener) {
		request("push/content", listener == null ? null : new Delivery() {
			void deliver(JSONObject answer) throws JSONException {
				HashMap<String, String> content = new HashMap<String, String>();
				// getJSONObject throws when data is missing or is not an object; request turns
				// that into onError with code "".
				JSONObject data = answer.getJSONObject("data");
				Iterator<String> keys = data.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// optString gives each value as text, so the number 3 becomes "3" and a nested
					// object becomes its JSON text.
					content.put(key, data.optString(key));
				}
				listener.onComplete(answer.optString("code"), answer.optString("msg"), content);
			}

			void error(String code, String errorMessage) {
				listener.onError(code, errorMessage);
			}
		}, "appkey", appKey, "appsecret", appSecret, "device", device, "msgtag", tag, "mode", mode);
	}

	/** Marks the push as opened on this device. receipt is the kind of check ("A"). */
	public void checkPush(String appKey, String appSecret, String device, String receipt, String msgTag, String mode, NetworkDataListener listener) {
		request("push/check", data(listener), "appkey", appKey, "appsecret", appSecret, "device", device, "receipt", receipt,
				"msgtag", msgTag, "mode", mode);
	}

	public void getAppReport(String appKey, String appSecret, NetworkObjectListener listener) {
		request("app/report", object(listener), "appkey", appKey, "appsecret", appSecret);
	}

	public void getAppInfo(String appKey, String appSecret, NetworkObjectListener listener) {
		request("app/info", object(listener), "appkey", appKey, "appsecret", appSecret);
	}

	/** The attached image of the push with this tag. */
	public void getPushImage(String appKey, String appSecret, String device, String tag, NetworkBitmapListener listener) {
		// The image is fetched by POSTing the same form fields the JSON calls send.
		bitmap(serverUrl + "push/image", query("appkey", appKey, "appsecret", appSecret, "device", device, "msgtag", tag), listener);
	}

	/** The image at imageURL. */
	public void getPushImageURL(String imageURL, NetworkBitmapListener listener) {
		// A null body makes fetch send a plain GET.
		bitmap(imageURL, null, listener);
	}

	private Delivery data(final NetworkDataListener listener) {
		return listener == null ? null : new Delivery() {
			void deliver(JSONObject answer) throws JSONException {
				ArrayList<JSONObject> list = new ArrayList<JSONObject>();
				// data may be an array, whose elements must each be objects (getJSONObject throws
				// otherwise), or a single object, which becomes a one-element list. A missing data
				// gives an empty list, never null.
				JSONArray array = answer.optJSONArray("data");
				for (int i = 0; array != null && i < array.length(); i++) {
					list.add(array.getJSONObject(i));
				}
				if (answer.optJSONObject("data") != null) {
					list.add(answer.getJSONObject("data"));
				}
				listener.onComplete(answer.optString("code"), answer.optString("msg"), list, count(answer, "total"), count(answer, "page"));
			}

			void error(String code, String errorMessage) {
				listener.onError(code, errorMessage);
			}
		};
	}

	private Delivery object(final NetworkObjectListener listener) {
		return listener == null ? null : new Delivery() {
			void deliver(JSONObject answer) {
				listener.onComplete(answer.optString("code"), answer.optString("msg"), answer.optJSONObject("data"),
						count(answer, "total"), count(answer, "page"));
			}

			void error(String code, String errorMessage) {
				listener.onError(code, errorMessage);
			}
		};
	}

	private Delivery array(final NetworkArrayListener listener) {
		return listener == null ? null : new Delivery() {
			void deliver(JSONObject answer) {
				listener.onComplete(answer.optString("code"), answer.optString("msg"), answer.optJSONArray("data"),
						count(answer, "total"), count(answer, "page"));
			}

			void error(String code, String errorMessage) {
				listener.onError(code, errorMessage);
			}
		};
	}

	private static Integer count(JSONObject answer, String key) {
		// has() keeps an absent key as null instead of optInt's 0. A present value is coerced, so
		// "12" gives 12 and non-numeric text gives 0.
		return answer.has(key) ? Integer.valueOf(answer.optInt(key)) : null;
	}

	/**
	 * Posts the parameters to serverUrl + path on a new thread. On the main thread, code "200" goes
	 * to delivery and anything else to the listener's onError. A null delivery (no listener) hears
	 * nothing.
	 */
	private void request(final String path, final Delivery delivery, final String... params) {
		// Each call gets its own thread and calls are not queued, so answers can reach their
		// listeners in any order.
		new Thread() {
			public void run() {
				// Stays "" when fetching or parsing fails, which sends the failure to onError with
				// code "" and the exception's message.
				String code = "";
				String msg;
				JSONObject answer = null;
				try {
					// The body is decoded as UTF-8. A non-200 HTTP status has already thrown
					// inside fetch.
					answer = new JSONObject(new String(fetch(serverUrl + path, query(params)), "UTF-8"));
					code = answer.optString("code");
					msg = answer.optString("msg");
				} catch (Exception e) {
					msg = String.valueOf(e.getMessage());
				}
				final String resultCode = code;
				final String resultMessage = msg;
				final JSONObject result = answer;
				// The values are copied into finals above so the posted Runnable can read them.
				handler.post(new Runnable() {
					public void run() {
						if (delivery == null) {
							return;
						}
						try {
							// Only code "200" reaches deliver. Any other server code, or "" after
							// a failure, falls through to error below.
							if (resultCode.equals("200")) {
								delivery.deliver(result);
								return;
							}
						} catch (JSONException e) {
							delivery.error("", String.valueOf(e.getMessage()));
							return;
						}
						// For example, {"code":"401","msg":"x"} gives onError("401", "x").
						delivery.error(resultCode, resultMessage);
					}
				});
			}
		}.start();
	}

	private void bitmap(final String url, final String body, final NetworkBitmapListener listener) {
		new Thread() {
			public void run() {
				Bitmap bitmap = null;
				String msg = "";
				try {
					byte[] bytes = fetch(url, body);
					// decodeByteArray returns null for bytes that are not an image, and that
					// reaches the listener as onError.
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				} catch (IOException e) {
					msg = String.valueOf(e.getMessage());
				}
				final Bitmap result = bitmap;
				// When nothing was thrown but there is no bitmap, the fixed not-an-image message
				// is used; otherwise the exception's message.
				final String resultMessage = bitmap == null && msg.equals("") ? "이미지가 아닙니다." : msg;
				handler.post(new Runnable() {
					public void run() {
						if (listener == null) {
							return;
						}
						if (result != null) {
							listener.onComplete("200", "", result);
						} else {
							listener.onError("", resultMessage);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Joins the pairs as name=value separated by &. Only values are URL-encoded, and a null value
	 * becomes "", so ("tag", "a b") gives tag=a+b. params must have an even length.
	 */
	private static String query(String... params) {
		StringBuilder query = new StringBuilder();
		try {
			for (int i = 0; i < params.length; i += 2) {
				query.append(i == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
			}
		} catch (IOException e) {
			// Java always supports UTF-8, so this only wraps a checked exception that cannot
			// occur.
			throw new IllegalStateException(e);
		}
		return query.toString();
	}

	/** GET url, or POST body to it when body is not null; the answer's bytes. */
	private static byte[] fetch(String url, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Ten seconds each for connecting and for reading; a timeout surfaces as an IOException.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200 is thrown as, for example, "HTTP 500", which callers
			// report with code "".
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			// Reads the whole answer into memory in 4096-byte chunks until the end of the stream.
			while ((read = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, read);
			}
			in.close();
			return bytes.toByteArray();
		} finally {
			// Runs on success and on every exception, so the connection is released either way.
			connection.disconnect();
		}
	}
}
