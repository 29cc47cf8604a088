/*
 * Shows a four-entry home menu and, on every creation, registers the device for push through the
 * shared manager, reporting the server's reply in a toast. The first three entries open
 * PushListPageActivity, SettingTagActivity and DeviceInfoActivity, but only once a project token
 * is stored; otherwise they show a toast instead. The fourth entry fetches an app report and lists
 * its fields in a dialog. Registration runs asynchronously, so the menu can be tapped before its
 * callback has arrived.
 */
package alradex.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.belnovex.android.GCMConstants;
import kr.co.belnovex.android.GCMBelnoVexManager;
import kr.co.belnovex.android.NetworkUtility;

import org.json.JSONObject;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener{
	/**
	 * Set in onCreate and used by both the registration call and appReport, so appReport relies on
	 * onCreate having run first, which the activity lifecycle ensures.
	 */
	private GCMBelnoVexManager manager;
	private ListView list = null;
	
	/**
	 * The index of each label is the position that onItemClick switches on, so reordering or
	 * inserting labels means renumbering those cases.
	 */
	private String[] listItemString = {"메시지","태그 설정","푸시 설정","앱 정보"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		manager = GCMBelnoVexManager.getInstance(this);
		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
   		// Only the notification posted with id 0 is removed; notifications with other ids stay.
   		notificationManager.cancel(0);
   		
   		list = (ListView)findViewById(R.id.list);
		
   		// simple_list_item_1 draws each string as a single text row.
   		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,listItemString);
   		list.setAdapter(adapter);
   		list.setOnItemClickListener(this);

   		// Registers the device with the push server
   		manager.setDevice(new NetworkUtility.NetworkDataListener() {
			
			@Override
			public void onError(String code, String errorMessage) {
				// Registration failures are only logged; the user gets no feedback.
				Log.e("","errorMessage ::: "+errorMessage);
			}
			
			@Override
			public void onComplete(String code, String resultMessage,
					ArrayList<?> DataList, Integer TotalArticleCount,
					Integer CurrentPageNo) {

				Log.e("","result code ::: "+code);
				Log.e("","result Message ::: "+resultMessage);
				// On success the server's result message is shown to the user as is.
				Toast.makeText(MainActivity.this, resultMessage, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onCancel() {
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the first label, position 3 the fourth; any other position falls through
		// every case and does nothing.
		switch(position)
		{
		case 0:
			// The null check comes first, so equals is never called on null; an empty token is
			// treated the same as a missing one and blocks the screen.
			if(GCMConstants.getProjectToken(this)!=null && !GCMConstants.getProjectToken(MainActivity.this).equals(""))
			{
				Intent intent = new Intent(MainActivity.this,PushListPageActivity.class);
				startActivity(intent);
			}else{
				Toast.makeText(MainActivity.this, "디바이스 등록 후 사용 가능합니다.", Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			if(GCMConstants.getProjectToken(this)!=null && !GCMConstants.getProjectToken(MainActivity.this).equals(""))
			{
				Intent intent = new Intent(MainActivity.this,SettingTagActivity.class);
				startActivity(intent);
			}else{
				Toast.makeText(MainActivity.this, "디바이스 등록 후 사용 가능합니다.", Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			if(GCMConstants.getProjectToken(this)!=null && !GCMConstants.getProjectToken(MainActivity.this).equals(""))
			{
				Intent intent = new Intent(MainActivity.this,DeviceInfoActivity.class);
				startActivity(intent);
			}else{
				Toast.makeText(MainActivity.this, "디바이스 등록 후 사용 가능합니다.", Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			// The app report is available without the token check that guards the other three
			// entries.
			appReport();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}	
	
	private void appReport() {
		// The report arrives asynchronously, so the dialog is built inside the callback rather
		// than here.
		manager.getAppReport(new NetworkUtility.NetworkObjectListener() {
			
			@Override
			public void onError(String code, String message) {
				Log.e("","code : "+code+"\nmessage : "+message);
			}
			
			@Override
			public void onComplete(String code, String message,
					JSONObject object, Integer TotalArticleCount,
					Integer CurrentPageNo) {
				Log.e("","code : "+code+"\nmessage : "+message);
				// A null or empty report shows nothing at all, not even a toast.
				if(object != null && object.length()>0)
				{
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				ScrollView scv = new ScrollView(MainActivity.this);
				LinearLayout layout = new LinearLayout(MainActivity.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				// Left and right padding come from the horizontal margin resource, top and bottom
				// from the vertical one.
				layout.setPadding(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), 
						getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin),
						getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), 
						getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin));
				scv.addView(layout);
				// One row for each of the 11 labels, each with its own key's value, so a report
				// that lacks a key still shows the labels after it.
				for(int i=0;i<11;i++)
				{
					TextView tv = new TextView(MainActivity.this);
					tv.setTextColor(Color.WHITE);
					// optString gives an empty string for a missing key, so such a row shows only
					// its label; every row after the first starts with a newline, leaving a blank
					// line between entries.
					if(i==0)tv.setText("App Key : "+object.optString("appid"));
					if(i==1)tv.setText("\nApp Name : "+object.optString("app_name"));
					if(i==2)tv.setText("\nUser Id : "+object.optString("user_id"));
					if(i==3)tv.setText("\nIcon : "+object.optString("icon"));
					if(i==4)tv.setText("\nCategory : "+object.optString("category"));
					if(i==5)tv.setText("\nEnvironments : "+object.optString("environments"));
					if(i==6)tv.setText("\nBe Android : "+object.optString("beandroid"));
					if(i==7)tv.setText("\nVersion : "+object.optString("android_version"));
					if(i==8)tv.setText("\nAndroid Update Link : "+object.optString("android_upd_link"));
					if(i==9)tv.setText("\nBe Update Alert : "+object.optString("beupdalert_a"));
					if(i==10)tv.setText("\nupdate Date : "+object.optString("ver_update_date_a"));
					if(i>10)break;
					layout.addView(tv);
				}
				builder.setTitle("앱 정보");
				builder.setView(scv);
				builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				// show builds the dialog and displays it in one call.
				builder.show();
				
				}
			}
			
			@Override
			public void onCancel() {
			}
		});
	}
}
