/*
 * Builds, in code, a screen that shows this device's push registration and lets the user change
 * it. onCreate creates an empty padded vertical list inside a scroll view and asks the manager for
 * the device record. The rows are built only when that request completes, and an error closes the
 * screen. They are a push on/off toggle, the app key, token and device type, an editable identity
 * with a save button, and a button that removes the identity. Every control sends its request
 * through the same manager field, and replies show up as toasts or log lines.
 */
package alradex.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;

import kr.co.belnovex.android.GCMConstants;
import kr.co.belnovex.android.GCMBelnoVexManager;
import kr.co.belnovex.android.NetworkUtility;
import kr.co.belnovex.android.dataset.DeviceInfo;

import org.json.JSONObject;

/**
 * 핑거푸시 요청 동작 부분
 */
public class DeviceInfoActivity extends Activity {
	/**
	 * Outer scrolling container set as the content view; its only child is layout.
	 */
	private ScrollView scv;
	/**
	 * Vertical list that the getDeviceInfo callback fills with rows; it stays empty until that
	 * callback runs with a non-null object.
	 */
	private LinearLayout layout;
	/**
	 * Shared by every request on this screen: loading, the push toggle, and saving or removing the
	 * identity.
	 */
	private GCMBelnoVexManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 디바이스 정보 가져올 매니저를 생성
		manager = GCMBelnoVexManager.getInstance(this);

		scv = new ScrollView(this);
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin), getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin));
		// Called before the views are attached, but the rows are appended to layout whenever the
		// response arrives, so the final screen is the same either way.
		getDeviceInfo();
		setContentView(scv);
		scv.addView(layout);
	}

	/**
	 * 디바이스 정보 UI 그려주는 메소드
	 */
	private void getDeviceInfo(){
		// Rows are built only from a non-null object; with a null object the screen stays an empty
		// padded list.
		manager.getDeviceInfo(new NetworkUtility.NetworkObjectListener() {
			
			public void onError(String code, String message) {
				// The error is only logged before finish(), so the user sees no message.
				Log.e("", "code ::: "+code+"\nmsg ::: "+message);
				finish();
			}
			
			public void onComplete(String code, String message, JSONObject obj, Integer totalCount, Integer pageNo) {
				if(obj != null){
					// optString returns an empty string for a missing key, so absent fields show
					// as blank values instead of failing.
					String appkey = obj.optString(DeviceInfo.APPKEY);
					String device_type = obj.optString(DeviceInfo.DEVICE_TYPE);
					String activity = obj.optString(DeviceInfo.ACTIVITY);
					final String identity = obj.optString(DeviceInfo.IDENTITY);
					RelativeLayout rl1 = new RelativeLayout(DeviceInfoActivity.this);
					layout.addView(rl1);
					
					TextView tv0 = new TextView(DeviceInfoActivity.this);
					tv0.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size1));
					// The ids 1, 2 and 3 serve only as anchors for the RelativeLayout rules below:
					// the toggle sits right of this label, and the identity field sits between the
					// label with id 2 and the save button with id 3.
					tv0.setId(1);
					tv0.setText("푸시 활성화 ");
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					tv0.setPadding(0, getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin), 0, getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin));
					rl1.addView(tv0, params);
					ToggleButton tb0 = new ToggleButton(DeviceInfoActivity.this);
					// Empty on and off texts leave the btn_toggle drawable as the only sign of the
					// state.
					tb0.setTextOn("");
					tb0.setTextOff("");
					tb0.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_toggle));
					// Only the exact value "A" shows push as enabled; anything else, including an
					// empty or missing value, shows it as disabled.
					if(activity.equals("A"))
						tb0.setChecked(true);
					else
						tb0.setChecked(false);
					// The listener is attached after the initial setChecked, so restoring the
					// server state does not send a setPushAlive request.
					tb0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(isChecked == false){
								//비활성으로 변경하기
								manager.setPushAlive(false, new NetworkUtility.NetworkDataListener() {
									public void onError(String code, String message) {
										Log.e("", "code ::: "+code+"\nmsg ::: "+message);
									}
									public void onComplete(String code, String message,
											ArrayList<?> list, Integer totalCount,
											Integer pageNo) {
										Log.e("", "code ::: "+code);
									}
									public void onCancel() {}
								});
								// This toast appears as soon as the request is sent, before any
								// reply; the reply, success or error, is only logged.
								Toast.makeText(DeviceInfoActivity.this, "비활성화 되었습니다.", Toast.LENGTH_SHORT).show();
							}
							else{
								//활성으로 변경하기
								manager.setPushAlive(true, new NetworkUtility.NetworkDataListener() {
									public void onError(String code, String message) {
										Log.e("", "code ::: "+code+"\nmsg ::: "+message);
									}
									public void onComplete(String code, String message,
											ArrayList<?> list, Integer totalCount,
											Integer pageNo) {
										Log.e("", "code ::: "+code);
									}
									public void onCancel() {}
								});
								Toast.makeText(DeviceInfoActivity.this, "활성화 되었습니다.", Toast.LENGTH_SHORT).show();
							}
						}
					});
					// The toggle gets the fixed toggle_width width and is placed right of the
					// label with id 1.
					RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.toggle_width), RelativeLayout.LayoutParams.WRAP_CONTENT);
					params1.addRule(RelativeLayout.RIGHT_OF,tv0.getId());
					rl1.addView(tb0,params1);
					
					TextView tv1 = new TextView(DeviceInfoActivity.this);
					tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size1));
					tv1.setText("App Key : "+appkey);
					tv1.setPadding(0, getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin), 0, getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin));
					
					TextView tv2 = new TextView(DeviceInfoActivity.this);
					tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size1));
					// The token is read locally through GCMConstants, not from the response
					// object.
					tv2.setText("Token : "+GCMConstants.getProjectToken(DeviceInfoActivity.this));
					tv2.setPadding(0, getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin), 0, getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin));
					
					TextView tv3 = new TextView(DeviceInfoActivity.this);
					tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size1));
					tv3.setText("DeviceType : "+device_type);
					tv3.setPadding(0, getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin), 0, getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin));
					
					RelativeLayout rl2 = new RelativeLayout(DeviceInfoActivity.this);
					final Button btn0 = new Button(DeviceInfoActivity.this);
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					btn0.setId(3);
					btn0.setText("저장");
					
					final TextView tv4 = new TextView(DeviceInfoActivity.this);
					RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params3.addRule(RelativeLayout.CENTER_VERTICAL);
					tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size1));
					tv4.setId(2);
					tv4.setText("Identity : ");
					final EditText et0 = new EditText(DeviceInfoActivity.this);
					// A MATCH_PARENT width combined with LEFT_OF and RIGHT_OF stretches the field
					// across the space between the label and the save button.
					RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params4.addRule(RelativeLayout.LEFT_OF,btn0.getId());
					params4.addRule(RelativeLayout.RIGHT_OF,tv4.getId());
					et0.setText(identity);
					et0.setSingleLine();
					
					final Button btn1 = new Button(DeviceInfoActivity.this);
					btn1.setText("Identity 삭제");
					// Resulting order in the list: toggle row, app key, token, device type,
					// identity row, delete button.
					layout.addView(tv1);
					layout.addView(tv2);
					layout.addView(tv3);
					rl2.addView(tv4, params3);
					rl2.addView(et0, params4);
					rl2.addView(btn0, params2);
					layout.addView(rl2);
					layout.addView(btn1);
					
					btn0.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The trimmed value is checked, the one that is sent, so spaces alone
							// ask for an identity.
							if(et0.getText().toString().trim().length()>0){
								// identity 전송
								manager.setIdentity(et0.getText().toString().trim(), new NetworkUtility.NetworkObjectListener() {
									public void onError(String code, final String msg) {
										// onError passes the toast to runOnUiThread, so it is
										// shown on the UI thread whichever thread delivers the
										// error.
										runOnUiThread(new Runnable() {
											public void run() {
												Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
											}
										});
									}
									public void onComplete(String code, String message, JSONObject obj, Integer totalCount, Integer pageNo) {
										// The server's message is shown as returned, whatever the
										// code.
										Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
									}
									public void onCancel() {
										
									}
								});
							}
							else{
								Toast.makeText(getApplicationContext(), "Identity 값을 입력해주세요.", Toast.LENGTH_SHORT).show();
							}
						}
					});
					
					btn1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Removal sends no value; the field is cleared only after the request
							// completes, so after an error the old identity stays visible.
							manager.removeIdentity(new NetworkUtility.NetworkObjectListener() {
								public void onError(String code, final String msg) {
									runOnUiThread(new Runnable() {
										public void run() {
											Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
										}
									});
								}
								public void onComplete(String code, String message, JSONObject obj, Integer totalCount, Integer pageNo) {
									et0.setText("");
									Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
								}
								public void onCancel() {}
							});
						}
					});
				}
			}
			// A cancelled load does nothing, so the screen stays an empty list and is not closed.
			public void onCancel() {}
		});
	}
}
