package kr.co.belnovex.android;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import kr.co.belnovex.android.dataset.DeviceInfo;
import kr.co.belnovex.android.dataset.PushContent;
import kr.co.belnovex.android.dataset.PushList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class      : GCMBelnoVexManager<br>
 * Description: 핑거푸쉬 매니저 TYPE: 싱글톤
 * 
 * <br>
 * 
 */
@SuppressLint("HandlerLeak")
public class GCMBelnoVexManager {

	/** 핑거푸쉬 매니저 */
	private static GCMBelnoVexManager singleton = null;
	/** 액티비티 명*/
	private static Context context = null;
	
	/** 핑거푸쉬 아이디*/
	private static String APP_KEY = "";
	/** 핑거푸쉬 비밀번호*/
	private static String APP_SECRET = "";
	/** 구글 API KEY*/
	private static String GOOGLE_API_KEY = "";
	/** 구글 프로젝트 ID*/
	private static String GOOGLE_PROJECT_ID = "";
	
	/** 앱상태 종료 여부*/
	protected static boolean isStopFlag = false;
	
	private NetworkInfo networkInfo;
	
	/** 
	 * Description : 현재 액티비티가 종료되었을 때  
	 * */
	private Handler stopApp_handler = new Handler() {
		// Polls every 2 seconds while the app's task is still in front. Once isActivityTop() finds
		// another task on top, it records the stop and the polling ends.
		public void handleMessage(Message msg) {
			if(isActivityTop()){
				stopApp_handler.sendEmptyMessageDelayed(0, 2000);
			}
		}
	};
	
	/** 
	 * Description : 현재 액티비티가 시작되었을 때 
	 * */
	private Handler startApp_handler = new Handler() {
		// Mirrors stopApp_handler. It polls every 2 seconds until the app is back on top, where
		// isActivityTop() records the start and the polling ends.
		public void handleMessage(Message msg) {
			if(!isActivityTop()){
				startApp_handler.sendEmptyMessageDelayed(0, 2000);
			}
		}
	};
	
	/** 
	 * Description : 레지스트레이션 ID를 받을 때까지 setDevice를 다시 호출하는 핸들러
	 * */
	private Handler mHandler = new Handler();
	
	/** 
	 * Description : reg()가 한 번만 호출되도록 하는 플래그   */
	private boolean CallRes = false;
	
	/** BelnoVexManager 생성자 */
	public GCMBelnoVexManager() {

	}

	/**
	 * BelnoVexService 싱글톤 사용방법
	 * */
	public static GCMBelnoVexManager getInstance(Context c) {

		// The context is replaced on every call, so later API calls use the most recent one. The
		// properties are read only once, through the context passed on the first call.
		context = c;

		if (singleton == null) {
			singleton = new GCMBelnoVexManager();
			// Must come after the context assignment, because GetProperties reads the assets
			// through that context.
			GetProperties();
		}

		return singleton;
	}
	
	/**
	 * Description : 서버에서 받은 문자열의 치환 태그를 개행 등 원래 문자로 바꾼다.  
	 * */
	public String getText(String origin){ 
		// Turns the server's placeholder tags back into characters. For example,
		// "x<br>y<bs>z<quat>" becomes x, a newline, y, one backslash, z and a double quote.
		String result = origin; 
		result = result.replace("<br>", "\n"); 
		result = result.replace("<bs>", "\\"); 
		result = result.replace("<quat>", "\""); 
		return result; 
	} 
	
	
	/**
	 * Decodes a URL-encoded "KEY:value;KEY:value" string into JSON. "CD%3A1%3BIM%3A2%3BPT%3A3"
	 * decodes to "CD:1;IM:2;PT:3" and yields {"CD":"1","IM":"2","PT":"3"}. The CD, IM and PT
	 * segments must all be present. A value with a further colon keeps only the part before it.
	 */
	public JSONObject getReceiveCode(String code){
		
		JSONObject object = new JSONObject();
		
		String CD[] = null;
		String IM[] = null;
		String PT[] = null;
		try {
			String[] resultCode = URLDecoder.decode(code,"UTF-8").split(";");
			for (int i = 0; i < resultCode.length; i++) {
				// Matching is by substring and is tried in the order CD, IM, PT. A segment
				// containing several of these lands in the first matching branch, and when several
				// segments match the same branch, the last one wins.
				if(resultCode[i].contains("CD")){
					GCMConstants.showLog("CD ::: " + resultCode[i]);
					CD = resultCode[i].split(":");
					GCMConstants.showLog("CD ::: " + CD);
				}else if(resultCode[i].contains("IM")){
					GCMConstants.showLog("CD ::: " + resultCode[i]);
					IM = resultCode[i].split(":");
					GCMConstants.showLog("IM ::: " + IM);
				}else if(resultCode[i].contains("PT")){
					GCMConstants.showLog("CD ::: " + resultCode[i]);
					PT = resultCode[i].split(":");
					GCMConstants.showLog("PT ::: " + PT);
				}
				
			}
			
			object.put(CD[0], CD[1]);
			object.put(IM[0], IM[1]);		
			object.put(PT[0], PT[1]);		
			return object;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// Reached only when decoding or a put fails. The object then holds whatever was put before
		// the failure.
		return object;
	}
	
	/**
	 * Description : 푸쉬콘테츠의 값 중 특정값을 Key로 하는 boolean 함수
	 * */
	private boolean isObjectKey(JSONObject object, String objectKey){
		
		// Returns false when the key is absent and also when the key scan throws.
		boolean resultFlag = false;

		try {

			Iterator i = object.keys();
			
			String key;
			while (i.hasNext()) {
				key = i.next().toString();
				if(key.equals(objectKey)){
					resultFlag = true;
					break;
				}
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return resultFlag;
	}
	
	
	/**
	 * Description : 현재 액티비티가 Start되었을 때 핑거푸쉬가 처리할 수 있도록 본 API로 Call 한다. 
	 * */
	public void startApp(){
		// The first check runs 10 seconds after this call. After that, startApp_handler re-checks
		// every 2 seconds.
		startApp_handler.sendEmptyMessageDelayed(0,  10000);
	}
	
	/**
	 * Description : 현재 액티비티가 Stop되었을 때 핑거푸쉬가 처리할 수 있도록 본 API로 Call 한다.
	 * */
	public void stopApp(){
		// The first check runs 10 seconds after this call. After that, stopApp_handler re-checks
		// every 2 seconds while the app stays on top.
		stopApp_handler.sendEmptyMessageDelayed(0,  10000);
	}
	
	/** BelnoVex 생성자
	 * @param context 액티비티 명*/
	@Deprecated
	public GCMBelnoVexManager(Context context) {

		// Sets the shared static context and re-reads the properties on every construction. The
		// instance created here is not stored as the singleton.
		GCMBelnoVexManager.context = context;
		GetProperties();
	}
	
	/**
	 * Description : 액티비티의 현재상태를 체크하여 start및 stop API를 CALL한다.
	 * 현재상태를 체크하여 액티비티가 종료되었을 경우 isStopFlag를 true로 변경 후, stop API를 call한다.
	 * 시작되었을 경우 isStopFlag를 false로 변경 후, start API를 call한다. 
	 * */
	private boolean isActivityTop() {

		// The app counts as on top when the class name of the front task's top activity contains
		// this package name. isStopFlag makes the reports edge-triggered: a start report is sent
		// only on a stopped-to-top change and a stop report only on the reverse, so repeated polls
		// send nothing.
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> info = activityManager
				.getRunningTasks(1);

		// Newer platforms may list no task at all; the app then counts as not on top.
		if (info != null && !info.isEmpty() && info.get(0).topActivity.getClassName().indexOf(
				context.getPackageName()) > -1) {

			GCMConstants.showLog(":::::::::::::"+ info.get(0).topActivity.getClassName());
			// isStopFlag starts false, so a check while the app is on top sends no start report
			// until a stop has been recorded.
			if (isStopFlag) {
				GCMConstants.showLog("start");
				Statistics stats = new Statistics(context);
				
				stats.setAppStart(GCMConstants.getPushAppId(context), GCMConstants.getPushAppSecretKey(context), GCMRegistrar.getRegistrationId(context), new NetworkUtility.NetworkDataListener() {
					
					@Override
					public void onError(String code, String msg) {
					}
					
					@Override
					public void onComplete(String code, String msg, ArrayList<?> DataList, Integer TotalArticleCount, Integer CurrentPageNo) {
						GCMConstants.showLog("code ::: " + code+"\n"+"msg ::: "+msg);
					}

					@Override
					public void onCancel() {
					}
				});
				
				// The flag flips as soon as the request is issued, not in its callback, so a
				// report that fails is not sent again.
				isStopFlag = false;
				GCMConstants.showLog("stopApp call BelnoVexService.isStopFlag ::: "+ isStopFlag);
			}

			return true;
		} else {
			GCMConstants.showLog("kr.co.belnovex.android.BelnoVexService ::: isActivityTop is null");
			if (!isStopFlag) {
				GCMConstants.showLog("stop");
				Statistics stats = new Statistics(context);
				stats.setAppStop(GCMConstants.getPushAppId(context), GCMConstants.getPushAppSecretKey(context), GCMRegistrar.getRegistrationId(context), new NetworkUtility.NetworkDataListener() {
					
					@Override
					public void onError(String code, String msg) {
					}
					
					@Override
					public void onComplete(String code, String msg, ArrayList<?> DataList, Integer TotalArticleCount, Integer CurrentPageNo) {
						GCMConstants.showLog("code ::: " + code+"\n"+"msg ::: "+msg);
					}

					@Override
					public void onCancel() {
					}
				});
				
				// Flipped before any reply arrives, for the same reason as in the start branch.
				isStopFlag = true;
			
				GCMConstants.showLog("stopApp call BelnoVexService.isStopFlag ::: "+ isStopFlag);
			}

			return false;
		}

	}
	
	/**
	 * Description : 핑거푸쉬 서버에 디바이스 정보를 등록한다. */
	public void setDevice(NetworkUtility.NetworkDataListener listener){	
		// Registers the device with the BelnoVex server once a GCM registration ID exists. With
		// no network it reports onError with an empty code and does not retry. Otherwise it
		// re-checks every 2 seconds until the ID is non-empty, and the listener hears nothing
		// until then.
		GCMConstants.showLog("start Set Device");
		networkInfo = new NetworkInfo(context);

		if(!networkInfo.isConnectedNetwork()){
			listener.onError("", "인터넷이 연결되지 않았습니다.");
		}else{

			// CallRes keeps the retries below from starting a new GCM registration on every pass.
			// It is per instance, so it holds once per process through getInstance.
			if(!CallRes){
				reg();
				CallRes = true;

			}

			// GCMRegistrar.getRegistrationId returns an empty string until registration has
			// completed.
			if (GCMRegistrar.getRegistrationId(context) != null
					&& !GCMRegistrar.getRegistrationId(context).equals("")) {
				GCMConstants.showLog("getReg Id Not Null");
				
				GCMDeviceRegistration reg = new GCMDeviceRegistration(context);
				reg.initPush(APP_KEY, APP_SECRET, GOOGLE_PROJECT_ID, GCMRegistrar.getRegistrationId(context), listener);
			}else{
				GCMConstants.showLog("else");
				// Each retry re-runs the whole method, including a fresh network check, with the
				// same listener.
				mHandler.postDelayed(new Runnable() {
					public void run() {
						GCMConstants.showLog("handler");
						setDevice(listener);
					}
				}, 2000);
			}
		}
		
	}
	
	/** 
	 * Description : 푸쉬 리스트 가져오기 */
	public void getPushList(NetworkUtility.NetworkArrayListener listener) {	
		NetworkUtility net = new NetworkUtility(context);
		net.getPushList(APP_KEY, APP_SECRET, GCMRegistrar.getRegistrationId(context), listener);
		
		
	}
	
	/** 
	 * Description : 푸쉬 콘텐츠 가져오기 */
	public void getPushContent(String tag, String mode, NetworkUtility.NetworkObjectContentListener listener) {

		NetworkUtility net = new NetworkUtility(context);
		net.getPushContent(APP_KEY, APP_SECRET, GCMRegistrar.getRegistrationId(context), tag, mode, listener);
		
		
	}
	
	/**
	 *  Description : 푸쉬 콘텐츠 가져오기(VO활용) */
	public void getPushContent(PushList data, NetworkUtility.NetworkObjectContentListener listener) {	
		NetworkUtility net = new NetworkUtility(context);
		// Takes the message tag and mode from the PushList instead of separate arguments.
		net.getPushContent(APP_KEY, APP_SECRET, GCMRegistrar.getRegistrationId(context), data.msgTag, data.mode, listener);
		
		
	}

	/**
	 * Description : 푸쉬 내용 확인 후 통계정보 전송
	 * */
	public void checkPush(String message_id, String mode, NetworkUtility.NetworkDataListener listener){
		NetworkUtility net = new NetworkUtility(context);
		// The fixed "A" is passed as-is. The PushList overload sends data.msgTag as the message
		// ID.
		net.checkPush(APP_KEY, APP_SECRET, GCMRegistrar.getRegistrationId(context), "A", message_id, mode, listener);
	}
	
	
	/** 
	 * Description : 푸쉬 내용 확인 후 통계정보 전송(VO활용) */
	public void checkPush(PushList data, NetworkUtility.NetworkDataListener listener){	
		NetworkUtility net = new NetworkUtility(context);
		net.checkPush(APP_KEY, APP_SECRET, GCMRegistrar.getRegistrationId(context), "A", data.msgTag, data.mode, listener);
		
		
	}
	
	/**
	 * Description ：푸쉬 수신여부 변경 TRUE: 푸쉬받음 false: 받지 않음
	 * */
	public void setPushAlive(boolean isAlive, NetworkUtility.NetworkDataListener listener){
		
		GCMDeviceRegistration reg = new GCMDeviceRegistration(context);
		reg.setPush(APP_KEY, APP_SECRET, GOOGLE_PROJECT_ID, GCMRegistrar.getRegistrationId(context), isAlive, listener);
	}

	/**
	 * Description : 핑거푸쉬 서버에 디바이스의 정보를 가져온다. 
	 * */
	public void getDeviceInfo(final NetworkUtility.NetworkObjectListener listener){
		// 앱키 시크릿키 토큰 아이디
		final GCMDeviceRegistration reg = new GCMDeviceRegistration(context);
		NetworkUtility net = new NetworkUtility(context);
		net.getDeviceInfo(APP_KEY, APP_SECRET, GCMRegistrar.getRegistrationId(context), new NetworkUtility.NetworkObjectListener() {
			
			@Override
			public void onError(String code, String errorMessage) {
				// The caller's listener may be null, so every callback checks it before
				// forwarding.
				if(listener != null) listener.onError(code, errorMessage);
			}

			@Override
			public void onComplete(String code, String resultMessage, JSONObject ObjectData, Integer TotalArticleCount,  Integer CurrentPageNo) {
				
				// On "200" the identity and enabled state are cached locally before the caller's
				// listener runs. ENABLE is true only when the activity value is exactly "A"; any
				// other value, including a missing one, stores false.
				if(code.equals("200") && ObjectData != null){
					String activity = ObjectData.optString(DeviceInfo.ACTIVITY);
					String identity = ObjectData.optString(DeviceInfo.IDENTITY);
					
					reg.saveApplicationPreference("IDENTITY", identity);
					
					if(activity.equals("A")){
						reg.saveApplicationPreference("ENABLE", true);
					}else{
						reg.saveApplicationPreference("ENABLE", false);
					}
				}
				if(listener != null) listener.onComplete(code, resultMessage, ObjectData, TotalArticleCount, CurrentPageNo);
				
			}

			@Override
			public void onCancel() {
				if(listener != null) listener.onCancel();
			}
		});
	}
	
	/**
	 * Description : 태그 등록하기
	 * @param tag 등록하고자하는 태그명
	 * 
	 * */
	public void setTag(String tag, NetworkUtility.NetworkArrayListener listener){
		
		NetworkUtility net = new NetworkUtility(context);
		net.setTag(APP_KEY, APP_SECRET, GCMRegistrar.getRegistrationId(context), tag, listener);
	}
	
	/**
	 * Description : 태그 삭제하기
	 * @param tag 삭제하고자하는 태그명
	 * 
	 * */
	public void removeTag(String tag, NetworkUtility.NetworkArrayListener listener){
		
		NetworkUtility net = new NetworkUtility(context);
		net.removeTag(APP_KEY, APP_SECRET, GCMRegistrar.getRegistrationId(context), tag, listener);
	}
	
	/**
	 * Description : 디바이스 태그조회<br><font color="red">P.S. 태그는 디바이스 태그와 전체태그가 있으며, 디바이스에 등록된 태그 종류를 조회하기 위해서 활용할 수 있다.</font>
	 * 
	 * */
	public void getDeviceTag(NetworkUtility.NetworkArrayListener listener){
		
		NetworkUtility net = new NetworkUtility(context);
		// The enum name is sent as the type string: "device" here and "app" in getAllTag.
		net.getTagList(APP_KEY, APP_SECRET, GCMRegistrar.getRegistrationId(context), TagType.device.toString(), listener);
	}
	
	/**
	 * Description : 전체 태그조회</br><font color="red">본 API는 앱에 등록된 전체 태그리스트를 조회하기 위해서 활용할 수 있다.</font>
	 * 
	 * */
	public void getAllTag(NetworkUtility.NetworkArrayListener listener){
		
		NetworkUtility net = new NetworkUtility(context);
		net.getTagList(APP_KEY, APP_SECRET, GCMRegistrar.getRegistrationId(context), TagType.app.toString(), listener);
	}
	
	/** 아이디 등록하기
	 * @param identity 등록을 원하는 아이디명
	 * */
	public void setIdentity(final String identity, final NetworkUtility.NetworkObjectListener listener){
		
		final GCMDeviceRegistration reg = new GCMDeviceRegistration(context);
		NetworkUtility net = new NetworkUtility(context);
		
		// Skips the request and reports "504" locally when this identity is already stored for the
		// same app key. In that case the listener must not be null.
		if(identity.equals(reg.getApplicationPreference("IDENTITY")) && APP_KEY.equals(reg.getApplicationPreference("APPKEY"))){
			listener.onError("504", "이미 등록된 ID입니다.");
			
		}else{
			net.setIdentity(APP_KEY, APP_SECRET, GCMRegistrar.getRegistrationId(context), identity, new NetworkUtility.NetworkObjectListener() {
				
				@Override
				public void onError(String code, String errorMessage) {
					if(listener != null) listener.onError(code, errorMessage);
				}

				@Override
				public void onComplete(String code, String resultMessage, JSONObject ObjectData, Integer TotalArticleCount,  Integer CurrentPageNo) {
					
					// The cached identity changes only on "200", so a failed request keeps the
					// previous one.
					if(code.equals("200")){
						reg.saveApplicationPreference("IDENTITY", identity);
					}
					if(listener != null) listener.onComplete(code, resultMessage, ObjectData, TotalArticleCount, CurrentPageNo);
					
				}

				@Override
				public void onCancel() {
					if(listener != null) listener.onCancel();
				}
			});
		}
	}
	
	
	/**
	 * Description : 푸쉬 목록 페이징 처리을 처리하기<br><font color="red">전체 푸쉬 목록을 페이징 처리하여 가져온다.</font>
	 * @param page (int) <br><font color="red">페이지 번호</font>
	 * @param listcnt (int) <br><font color="red">페이지 당 건수</font>
	 * 
	 * */
	public void getPushListPage(int page, int listcnt, NetworkUtility.NetworkArrayListener listener) {	
		NetworkUtility net = new NetworkUtility(context);
		net.getPushListPage(APP_KEY, APP_SECRET, GCMRegistrar.getRegistrationId(context), page, listcnt, listener);
	}
	

	/** 아이디 등록 해제하기
	 * */
	
	public void removeIdentity(final NetworkUtility.NetworkObjectListener listener){
		
		final GCMDeviceRegistration reg = new GCMDeviceRegistration(context);
		NetworkUtility net = new NetworkUtility(context);
		
		net.removeIdentity(APP_KEY, APP_SECRET, GCMRegistrar.getRegistrationId(context), new NetworkUtility.NetworkObjectListener() {
			
			@Override
			public void onError(String code, String errorMessage) {
				if(listener != null) listener.onError(code, errorMessage);
			}

			@Override
			public void onComplete(String code, String resultMessage, JSONObject ObjectData, Integer TotalArticleCount,  Integer CurrentPageNo) {
				
				// The cached identity is removed only on "200". After any other code the previous
				// value stays.
				if(code.equals("200")){
					reg.removeApplicationPreference("IDENTITY");
				}
				if(listener != null) listener.onComplete(code, resultMessage, ObjectData, TotalArticleCount, CurrentPageNo);
				
			}

			@Override
			public void onCancel() {
				if(listener != null) listener.onCancel();
			}
		});
	}
	
	/**
	 * Description : 핑거푸쉬 서버에 APP의 정보를 가져온다. 
	 * */
	public void getAppReport(NetworkUtility.NetworkObjectListener listener){

		NetworkUtility net = new NetworkUtility(context);
		
		net.getAppReport(APP_KEY, APP_SECRET, listener);
	}
	
	/**
	 * Description : 알림 상세 정보의 이미지 주소로 이미지를 가져온다.
	 * @param listener 이미지 정보가 담긴 NetworkBitmapListener
	 * */
	public void getAttatchedImageURL(JSONObject ObjectData, NetworkUtility.NetworkBitmapListener listener){
		try {
			// optString returns "" for a missing key, so an empty URL is passed on. A null
			// ObjectData throws inside the try and is only logged, and the listener is then never
			// called.
			String imageURL = ObjectData.optString(PushContent.IMGURL);
			NetworkUtility net = new NetworkUtility(context);
			net.getPushImageURL(imageURL, listener);
		} catch (Exception e) {
		
			e.printStackTrace();
		}
		
	}
	
	
	/** Description : 알림 상세 정보에서 넘어오는 이미지 주소로 이미지를 추출하여 Bitmap형으로 전환한다.
	 * @param listener 이미지 정보가 담긴 NetworkBitmapListener 
	 * */
	public void getAttatchedImageURL(String imageURL, NetworkUtility.NetworkBitmapListener listener){
		
		NetworkUtility net = new NetworkUtility(context);
		net.getPushImageURL(imageURL, listener);
	}
	
	/**
	 * @param imgTag 이미지 첨부 여부 값("1"이면 첨부)
	 * */
	public boolean existImageURL(String imgTag){
		boolean resultFlag = false;
		
		// Only "1" after trimming counts. " 1 " is true, while "01", "true" and null are false.
		if(imgTag != null && !imgTag.trim().equals("") && imgTag.trim().equals("1")){
			resultFlag = true;
		}
		
		return resultFlag;
	}
	
	
	
	

	

	/**
	 * Description: properties파일을 읽어와서 APP_KEY, APP_SECRET, GOOGLE_API_KEY, GOOGLE_PROJECT_ID 를 셋팅 한다.
	 * */
	private static void GetProperties() {


		try {
			// Reads BelnoVex.properties from the app's assets. If the file is missing, this is
			// only logged and all four values keep their previous contents, which start as the
			// empty string.
			InputStream inputStream = context.getResources().getAssets().open("BelnoVex.properties");

			// properties파일 객체 생성
			Properties properties = new Properties();

			// 파일을 로드한다.
			properties.load(inputStream);
			inputStream.close();

			// A missing key makes toString() throw. The exception is caught, so that key and every
			// key after it keep their previous values; for example, a missing APP_KEY leaves all
			// four unset.
			APP_KEY = properties.get("APP_KEY").toString();
			APP_SECRET = properties.get("APP_SECRET").toString();
			GOOGLE_API_KEY = properties.get("GOOGLE_API_KEY").toString();
			GOOGLE_PROJECT_ID = properties.get("GOOGLE_PROJECT_ID").toString();


		} catch (IOException e) {

			e.printStackTrace();
		} catch (NullPointerException e) {

			e.printStackTrace();
		}

	}
	
	private void reg(){
		GCMConstants.showLog("Start Registrar");
		// These checks throw before register() when the device or manifest cannot use GCM, so a
		// caller of setDevice sees that exception directly.
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
		// register() completes asynchronously, so the ID read just after may still be empty.
		// setDevice polls until it is set.
		GCMRegistrar.register(context, GOOGLE_PROJECT_ID);    
		GCMConstants.setProjectToken(context, GCMRegistrar.getRegistrationId(context));
		GCMConstants.showLog("reg id : " + GCMRegistrar.getRegistrationId(context));
		GCMConstants.showLog("GOOGLE_PROJECT_ID : "+ GOOGLE_PROJECT_ID);
	}
	
	
	//=========================================================================
	//
	//            Deprecated Section 
	//
	//=========================================================================
	

	
	/**
	 * 핑거푸쉬 서버에 디바이스 정보를 등록한다. */
	@Deprecated
	public void setDevice(String appKey, String appSecret, String projectId, String token, NetworkUtility.NetworkDataListener listener){
		
		GCMDeviceRegistration reg = new GCMDeviceRegistration(context);
		reg.initPush(appKey, appSecret, projectId, token, listener);
	}

	/**
	 * 푸쉬수신여부 TRUE: 푸쉬받음 false: 받지 않음
	 * */
	@Deprecated
	public void setPushAlive(String appKey, String appSecret, String projectId, String token, boolean isAlive, NetworkUtility.NetworkDataListener listener){
		
		GCMDeviceRegistration reg = new GCMDeviceRegistration(context);
		reg.setPush(appKey, appSecret, projectId, token, isAlive, listener);
		
	}
	
	/**
	 * 푸쉬내용 확인 후 통계정보 전송 */
	@Deprecated
	public void checkPush(String appKey, String appSecret, String device_token, String message_id, String mode, NetworkUtility.NetworkDataListener listener){
		
		GCMConstants.showLog("checkPush call device_token ::: " + device_token);
		GCMConstants.showLog("checkPush call message_id ::: " + message_id);
	
		NetworkUtility net = new NetworkUtility(context);
		net.checkPush(appKey, appSecret, device_token, "A", message_id, mode, listener);
	}

	/** 
	 * 푸쉬 리스트 가져오기 */
	@Deprecated
	public void getPushList(String appKey, String appSecret, String device, NetworkUtility.NetworkDataListener listener) {
	
		
		NetworkUtility net = new NetworkUtility(context);
		net.getPushList(appKey, appSecret, device, listener);
	}
	
	@Deprecated
	public void getPushList(String appKey, String appSecret, String device, NetworkUtility.NetworkArrayListener listener) {	
		NetworkUtility net = new NetworkUtility(context);
		net.getPushList(appKey, appSecret, device, listener);
		
		
	}
	
	/** 
	 * 푸쉬 콘텐츠 가져오기 */
	@Deprecated
	public void getPushContent(String appKey, String appSecret, String device, String tag, String mode, NetworkUtility.NetworkContentListener listener) {
	
		
		NetworkUtility net = new NetworkUtility(context);
		net.getPushContent(appKey, appSecret, device, tag, mode, listener);
	}
	
	@Deprecated
	public void getPushContent(String appKey, String appSecret, String device, String tag, String mode, NetworkUtility.NetworkObjectContentListener listener) {
		
	
		NetworkUtility net = new NetworkUtility(context);
		net.getPushContent(appKey, appSecret, device, tag, mode, listener);
	}
	
	/**
	 * 핑거푸쉬 서버에 디바이스 정보를 가져온다. */
	@Deprecated
	public void getDeviceInfo(String appKey, String appSecret, String device, NetworkUtility.NetworkDataListener listener){
		
		// 앱키 시크릿키 토큰 아이디
		NetworkUtility net = new NetworkUtility(context);
		net.getDeviceInfo(appKey, appSecret, device, listener);
	}
	
	/**
	 * 핑거푸쉬 서버에 디바이스 정보를 가져온다. */
	@Deprecated
	public void getDeviceInfo(String appKey, String appSecret, String device, NetworkUtility.NetworkObjectListener listener){
		
		NetworkUtility net = new NetworkUtility(context);
		net.getDeviceInfo(appKey, appSecret, device, listener);
	}
	
	
	/**
	 * 태그에 해당하는 푸쉬의 첨부 이미지를 가져온다. */
	@Deprecated
	public void getAttatchedImage(String appKey, String appSecret, String device, String tag, NetworkUtility.NetworkBitmapListener listener){
		
		NetworkUtility net = new NetworkUtility(context);
		net.getPushImage(appKey, appSecret, device, tag, listener);
	}
	
	/**
	 * Description : 태그 등록하기
	 * @param tag 등록하고자하는 태그명
	 * @param appKey 핑거푸쉬 사이트에서 확인가능한 AppKey
	 * @param appSecret 핑거푸쉬 사이트에서 확인가능한 AppSecret
	 * @param device 푸쉬용 디바이스Id
	 * @param listener 태그등록결과정보가 담긴 Listener
	 * 
	 * */
	@Deprecated
	public void setTag(String appKey, String appSecret, String device, String tag, NetworkUtility.NetworkArrayListener listener){
		
		NetworkUtility net = new NetworkUtility(context);
		net.setTag(appKey, appSecret, device, tag, listener);
	}
	
	/**
	 * Description : 태그 삭제하기
	 * @param tag 삭제하고자하는 태그명
	 * @param appKey 핑거푸쉬 사이트에서 확인가능한 AppKey
	 * @param appSecret 핑거푸쉬 사이트에서 확인가능한 AppSecret
	 * @param device 푸쉬용 디바이스Id
	 * @param listener 태그삭제결과정보가 담긴 Listener
	 * 
	 * */
	@Deprecated
	public void removeTag(String appKey, String appSecret, String device, String tag, NetworkUtility.NetworkArrayListener listener){
		
		NetworkUtility net = new NetworkUtility(context);
		net.removeTag(appKey, appSecret, device, tag, listener);
	}
	
	/**
	 * Description : 태그조회<br><font color="red">P.S. 태그 종류 - device: 디바이스 , app: 전체 app</font>
	 * @param type 태그 타입
	 * @param appKey 핑거푸쉬 사이트에서 확인가능한 AppKey
	 * @param appSecret 핑거푸쉬 사이트에서 확인가능한 AppSecret
	 * @param device 푸쉬용 디바이스Id
	 * @param listener 태그조회결과정보가 담긴 Listener
	 * 
	 * */
	@Deprecated
	public void getTagList(String appKey, String appSecret, String device, String type, NetworkUtility.NetworkArrayListener listener){
		
		NetworkUtility net = new NetworkUtility(context);
		net.getTagList(appKey, appSecret, device, type, listener);
	}
	
	/** 아이디 등록하기
	 * @param identity 등록을 원하는 아이디명
	 * @param appKey 핑거푸쉬 사이트에서 확인가능한 AppKey
	 * @param appSecret 핑거푸쉬 사이트에서 확인가능한 AppSecret
	 * @param device 푸쉬용 디바이스Id
	 * @param listener 아이디등록결과정보가 담긴 Listener
	 * */
	@Deprecated
	public void setIdentity(String appKey, String appSecret, String device, String identity, NetworkUtility.NetworkObjectListener listener){
		
		NetworkUtility net = new NetworkUtility(context);
		net.setIdentity(appKey, appSecret, device, identity, listener);
	}
	
	/** 아이디 등록 해제하기
	 * @param appKey 핑거푸쉬 사이트에서 확인가능한 AppKey
	 * @param appSecret 핑거푸쉬 사이트에서 확인가능한 AppSecret
	 * @param device 푸쉬용 디바이스Id
	 * @param listener 아이디등록해제결과정보가 담긴 Listener
	 * */
	@Deprecated
	public void removeIdentity(String appKey, String appSecret, String device, NetworkUtility.NetworkObjectListener listener){
		
		NetworkUtility net = new NetworkUtility(context);
		net.removeIdentity(appKey, appSecret, device, listener);
	}
	
	
	/**
	 * Description : 푸쉬 목록 페이징 처리을 처리하기<br><font color="red">전체 푸쉬 목록을 페이징 처리하여 가져온다.</font>
	 * @param page (int) <br><font color="red">페이지 번호</font>
	 * @param listcnt (int) <br><font color="red">페이지 당 건수</font>
	 * @param appKey 핑거푸쉬 사이트에서 확인가능한 AppKey
	 * @param appSecret 핑거푸쉬 사이트에서 확인가능한 AppSecret
	 * @param device 푸쉬용 디바이스Id
	 * @param listener 페이지별 푸쉬리스트결과정보가 담긴 Listener
	 * 
	 * */
	@Deprecated
	public void getPushListPage(String appKey, String appSecret, String device, int page, int listcnt, NetworkUtility.NetworkDataListener listener) {	
		NetworkUtility net = new NetworkUtility(context);
		net.getPushListPage(appKey, appSecret, device, page, listcnt, listener);
	}
	
	/**
	 * Description : 푸쉬 목록 페이징 처리을 처리하기<br><font color="red">전체 푸쉬 목록을 페이징 처리하여 가져온다.</font>
	 * @param page (int) <br><font color="red">페이지 번호</font>
	 * @param listcnt (int) <br><font color="red">페이지 당 건수</font>
	 * @param appKey 핑거푸쉬 사이트에서 확인가능한 AppKey
	 * @param appSecret 핑거푸쉬 사이트에서 확인가능한 AppSecret
	 * @param device 푸쉬용 디바이스Id
	 * @param listener 페이지별 푸쉬리스트결과정보가 담긴 Listener
	 * 
	 * */
	@Deprecated
	public void getPushListPage(String appKey, String appSecret, String device, int page, int listcnt, NetworkUtility.NetworkArrayListener listener) {	
		NetworkUtility net = new NetworkUtility(context);
		net.getPushListPage(appKey, appSecret, device, page, listcnt, listener);
		
	}
	
	/**
	 * Description : 핑거푸쉬 서버에 APP의 정보를 가져온다. 
	 * @param appKey 핑거푸쉬 사이트에서 확인가능한 AppKey
	 * @param appSecret 핑거푸쉬 사이트에서 확인가능한 AppSecret
	 * 
	 * */
	@Deprecated
	public void getAppInfo(String appKey, String appSecret, NetworkUtility.NetworkObjectListener listener){

		NetworkUtility net = new NetworkUtility(context);
		
		net.getAppInfo(appKey, appSecret, listener);
	}
	
	
	/**
	 * Description : 태그에 해당하는 푸쉬의 첨부 이미지를 가져온다.
	 * @param listener 이미지 정보가 담긴 NetworkBitmapListener
	 * 
	 * */
	@Deprecated
	public void getAttatchedImage(String tag, NetworkUtility.NetworkBitmapListener listener){
	
		NetworkUtility net = new NetworkUtility(context);
		net.getPushImage(APP_KEY, APP_SECRET, GCMRegistrar.getRegistrationId(context), tag, listener);
	}
	
	@Deprecated
	public void getAppInfo(NetworkUtility.NetworkObjectListener listener){

		NetworkUtility net = new NetworkUtility(context);
		net.getAppInfo(APP_KEY, APP_SECRET, listener);
	}
	
	/**
	* 태그 조회 종류<br>  device, app
	*/
	public enum TagType {
		 /**
		  * The constant names are sent as the tag type strings, so renaming them changes the
		  * request values.
		  */
		 device, app
	}

	
}
