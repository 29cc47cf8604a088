/*
 * Push server replacement: a small HTTP server for the JVM that stands in for the push service
 * the SDK in kr.co.belnovex.android talks to, which cannot be had here. It does the work of every
 * request NetworkUtility makes: it checks the app key and secret, registers devices and keeps
 * their push switch, identity, tags and opened pushes, answers the app's pushes (whole, by page,
 * one push's content, its image), the app report and info, and counts app starts and stops. The
 * app and its pushes come from pushdata.json beside this file, read at start; the rest lives in
 * memory until the server stops. Tests start it; `mvn exec:java` starts it alone.
 */
package pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushServer implements HttpHandler {

	/** What the server keeps of one registered device. */
	private static class Device {
		String activity = "A";
		String identity = "";
		final Map<String, String> tags = new LinkedHashMap<String, String>();
		final Set<String> opened = new HashSet<String>();
	}

	private final HttpServer server;
	private final File dataDir;
	private final JSONObject data;
	private final Map<String, Device> devices = new LinkedHashMap<String, Device>();
	private int appStarts;
	private int appStops;

	public PushServer(int port, File dataFile) throws IOException, JSONException {
		dataDir = dataFile.getParentFile();
		data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Starts the server: port (default 8089) and data file (default stubs/pushserver/pushdata.json). */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File dataFile = new File(args.length > 1 ? args[1] : "stubs/pushserver/pushdata.json");
		new PushServer(port, dataFile);
		System.out.println("push server on http://127.0.0.1:" + port + "/ with " + dataFile);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		try {
			if (path.startsWith("image/")) {
				sendImage(exchange, path.substring("image/".length()));
				return;
			}
			Map<String, String> params = params(exchange);
			JSONObject answer;
			synchronized (this) {
				answer = answer(path, params, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
			}
			if (answer == null) {
				sendImage(exchange, push(params.get("msgtag"), null).optString("img"));
				return;
			}
			// An image request that is refused is an HTTP error, so it is never taken for an image.
			send(exchange, path.equals("push/image") ? 404 : 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The JSON answer to a request; null for push/image of a known push, whose image is sent instead. */
	JSONObject answer(String path, Map<String, String> params, String base) throws JSONException {
		if (!data.getString("appkey").equals(params.get("appkey")) || !data.getString("appsecret").equals(params.get("appsecret"))) {
			return result("401", "앱 키 또는 시크릿이 올바르지 않습니다.");
		}
		if (path.equals("device/register")) {
			boolean known = devices.containsKey(params.get("device"));
			if (params.get("device") == null || params.get("device").equals("")) {
				return result("400", "디바이스 토큰이 없습니다.");
			}
			if (!known) {
				devices.put(params.get("device"), new Device());
			}
			return result("200", known ? "디바이스 정보가 갱신되었습니다." : "디바이스가 등록되었습니다.");
		}
		if (path.equals("app/report")) {
			return result("200", "앱 정보입니다.").put("data", data.getJSONObject("app"));
		}
		if (path.equals("app/info")) {
			JSONObject info = new JSONObject(data.getJSONObject("app").toString());
			info.put("devices", devices.size()).put("app_start", appStarts).put("app_stop", appStops);
			return result("200", "앱 정보입니다.").put("data", info);
		}
		Device device = devices.get(params.get("device"));
		if (device == null) {
			return result("404", "등록되지 않은 디바이스입니다.");
		}
		if (path.equals("stats/start") || path.equals("stats/stop")) {
			if (path.endsWith("start")) appStarts++; else appStops++;
			return result("200", "기록되었습니다.");
		}
		if (path.equals("device/info")) {
			return result("200", "디바이스 정보입니다.").put("data", new JSONObject().put("appkey", data.getString("appkey"))
					.put("device_type", "Android").put("activity", device.activity).put("identity", device.identity));
		}
		if (path.equals("device/push")) {
			device.activity = "A".equals(params.get("activity")) ? "A" : "D";
			return result("200", device.activity.equals("A") ? "푸시 수신을 켰습니다." : "푸시 수신을 껐습니다.");
		}
		if (path.equals("device/identity")) {
			if (value(params, "identity").equals("")) {
				return result("400", "Identity 값이 없습니다.");
			}
			device.identity = params.get("identity");
			return result("200", "Identity가 등록되었습니다.");
		}
		if (path.equals("device/identity/remove")) {
			device.identity = "";
			return result("200", "Identity가 삭제되었습니다.");
		}
		if (path.equals("tag/set") || path.equals("tag/remove")) {
			String tag = value(params, "tag");
			if (tag.equals("")) {
				return result("400", "태그 값이 없습니다.");
			}
			if (path.equals("tag/set")) {
				device.tags.put(tag, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			} else if (device.tags.remove(tag) == null) {
				return result("404", "등록되지 않은 태그입니다.");
			}
			return result("200", path.equals("tag/set") ? "태그가 등록되었습니다." : "태그가 삭제되었습니다.").put("data", tags(device.tags));
		}
		if (path.equals("tag/list")) {
			if ("device".equals(params.get("type"))) {
				return result("200", "디바이스 태그입니다.").put("data", tags(device.tags));
			}
			if (!"app".equals(params.get("type"))) {
				return result("400", "태그 종류가 올바르지 않습니다.");
			}
			Map<String, String> all = new LinkedHashMap<String, String>();
			for (Device each : devices.values()) {
				for (Map.Entry<String, String> tag : each.tags.entrySet()) {
					if (!all.containsKey(tag.getKey()) || all.get(tag.getKey()).compareTo(tag.getValue()) > 0) {
						all.put(tag.getKey(), tag.getValue());
					}
				}
			}
			return result("200", "전체 태그입니다.").put("data", tags(all));
		}
		if (path.equals("push/list") || path.equals("push/page")) {
			JSONArray pushes = data.getJSONArray("pushes");
			int from = 0;
			int to = pushes.length();
			JSONObject answer = result("200", "푸시 목록입니다.");
			if (path.equals("push/page")) {
				int page = number(params, "page");
				int listcnt = number(params, "listcnt");
				if (page < 1 || listcnt < 1) {
					return result("400", "페이지 값이 올바르지 않습니다.");
				}
				from = Math.min((page - 1) * listcnt, to);
				to = Math.min(from + listcnt, to);
				answer.put("total", pushes.length()).put("page", page);
			}
			JSONArray list = new JSONArray();
			for (int i = from; i < to; i++) {
				JSONObject push = pushes.getJSONObject(i);
				list.put(new JSONObject().put("msgtag", push.getString("msgtag")).put("date", push.getString("date"))
						.put("title", push.getString("title")).put("content", push.getString("content"))
						.put("type", push.getString("type")).put("mode", push.getString("mode"))
						.put("opened", device.opened.contains(push.getString("msgtag")) ? "Y" : "N")
						.put("imgcheck", push.has("img") ? "Y" : "N").put("imgurl", push.has("img") ? base + "image/" + push.getString("img") : ""));
			}
			return answer.put("data", list);
		}
		JSONObject push = push(params.get("msgtag"), path.equals("push/image") ? null : params.get("mode"));
		if (push == null) {
			return result("404", "메시지가 없습니다.");
		}
		if (path.equals("push/content")) {
			JSONObject content = new JSONObject(push.toString());
			content.remove("img");
			content.put("imgurl", push.has("img") ? base + "image/" + push.getString("img") : "");
			return result("200", "메시지 내용입니다.").put("data", content);
		}
		if (path.equals("push/check")) {
			device.opened.add(push.getString("msgtag"));
			return result("200", "수신 확인되었습니다.");
		}
		if (path.equals("push/image")) {
			return null;
		}
		return result("404", "알 수 없는 요청입니다: " + path);
	}

	private JSONObject push(String msgtag, String mode) throws JSONException {
		JSONArray pushes = data.getJSONArray("pushes");
		for (int i = 0; i < pushes.length(); i++) {
			JSONObject push = pushes.getJSONObject(i);
			if (push.getString("msgtag").equals(msgtag) && (mode == null || push.getString("mode").equals(mode))) {
				return push;
			}
		}
		return null;
	}

	private static JSONObject result(String code, String msg) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	private static JSONArray tags(Map<String, String> tags) throws JSONException {
		JSONArray array = new JSONArray();
		for (Map.Entry<String, String> tag : tags.entrySet()) {
			array.put(new JSONObject().put("tag", tag.getKey()).put("date", tag.getValue()));
		}
		return array;
	}

	private static String value(Map<String, String> params, String key) {
		return params.get(key) == null ? "" : params.get(key).trim();
	}

	private static int number(Map<String, String> params, String key) {
		try {
			return Integer.parseInt(value(params, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The query string's and a form body's parameters. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private void sendImage(HttpExchange exchange, String name) throws IOException {
		File image = new File(dataDir, name);
		if (name.equals("") || name.contains("/") || !image.isFile()) {
			send(exchange, 404, "text/plain", "no image".getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
