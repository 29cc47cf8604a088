/*
 * Builds a tag settings screen entirely in code. The top row has a text field with register and
 * delete buttons, which send the trimmed text to the push manager, toast the result and clear the
 * field on success. Two query buttons fetch either this device's tags or all tags. Each query
 * replaces the result list in `ll1` with a new ListView, and tapping a row copies its tag back
 * into the field for the next register or delete.
 */
package alradex.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.belnovex.android.GCMBelnoVexManager;
import kr.co.belnovex.android.NetworkUtility;
import kr.co.belnovex.android.dataset.TagList;

import org.json.JSONArray;
import org.json.JSONException;

public class SettingTagActivity extends Activity {

	private GCMBelnoVexManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = GCMBelnoVexManager.getInstance(this);
		setTag();
	}

	private void setTag() {
		// `layout` is the content root. `ll1` holds only the latest query result and is emptied
		// before each new one.
		final LinearLayout layout = new LinearLayout(this);
		final LinearLayout ll1 = new LinearLayout(this);
		ll1.setOrientation(LinearLayout.VERTICAL);

		layout.setPadding(
				getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin),
				getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin),
				getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin),
				getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin));
		layout.setOrientation(LinearLayout.VERTICAL);

		// 첫번째 줄 레이아웃
		RelativeLayout rl0 = new RelativeLayout(this);
		// 삭제 버튼
		final Button btn0 = new Button(this);
		// 등록 버튼
		final Button btn1 = new Button(this);
		// 텍스트 에디트
		final EditText et0 = new EditText(this);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The ids are set by hand so the RelativeLayout rules can refer to them. The register
		// button sits left of delete, and the field sits left of register. The ids 1 to 5 must
		// stay distinct.
		btn0.setId(1);
		btn0.setText("삭제");
		rl0.addView(btn0, params);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.LEFT_OF, btn0.getId());
		btn1.setId(2);
		btn1.setText("등록");
		rl0.addView(btn1, params1);

		// A MATCH_PARENT width combined with LEFT_OF makes the field fill the space up to the
		// register button.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.LEFT_OF, btn1.getId());
		et0.setSingleLine();
		rl0.addView(et0, params2);

		layout.addView(rl0);

		// 두번째 세번째 레이아웃
		LinearLayout ll2 = new LinearLayout(this);
		ll2.setOrientation(LinearLayout.HORIZONTAL);
		// With a weight sum of 2 and each button at weight 1, the two query buttons split the row
		// in half.
		ll2.setWeightSum(2);

		// 태그 조회 버튼
		Button btn2 = new Button(this);
		// 전체 태그 조회 버튼
		Button btn3 = new Button(this);

		// 태그 조회 제목 텍스트
		TextView tv0 = new TextView(this);

		btn2.setText("태그 조회");
		btn3.setText("모든 태그 조회");
		tv0.setText("태그 조회");
		tv0.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size1));
		tv0.setGravity(Gravity.CENTER);
		btn2.setId(3);
		btn3.setId(4);
		tv0.setId(5);

		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.addView(tv0, params3);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		ll2.addView(btn2, lp);
		ll2.addView(btn3, lp);

		layout.addView(ll2);

		layout.addView(ll1);

		btn0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed value is checked, the one that is sent, so spaces alone ask for a tag.
				if (et0.getText().toString().trim().length() > 0) {
					// Removes the trimmed text as a tag. It is the same value the check above
					// tested.
					manager.removeTag(et0.getText().toString().trim(), new NetworkUtility.NetworkArrayListener() {
						@Override
						public void onError(String code, final String errorMessage) {
							// The error toast is posted through runOnUiThread before it is shown.
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
								}
							});
						}

						@Override
						public void onComplete(String code, String resultMessage, JSONArray ArrayData,
								Integer TotalArticleCount, Integer CurrentPageNo) {
							// The field is cleared only on success, so after an error the text
							// stays for a retry.
							et0.setText("");
							Toast.makeText(getApplicationContext(), resultMessage, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onCancel() {

						}
					});
				} else {
					// Shown when the field is empty or holds only spaces.
					Toast.makeText(getApplicationContext(), "태그 값을 입력해주세요.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (et0.getText().toString().trim().length() > 0) {
					// Registers the trimmed text as a tag. Its callbacks behave like those of the
					// delete button.
					manager.setTag(et0.getText().toString().trim(), new NetworkUtility.NetworkArrayListener() {
						@Override
						public void onError(String code, final String errorMessage) {
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
								}
							});
						}

						@Override
						public void onComplete(String code, String resultMessage, JSONArray ArrayData,
								Integer TotalArticleCount, Integer CurrentPageNo) {
							// On success the field is cleared.
							et0.setText("");
							Toast.makeText(SettingTagActivity.this, resultMessage, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onCancel() {

						}
					});
				} else {
					Toast.makeText(getApplicationContext(), "태그 값을 입력해주세요.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fetches the tags of this device. Its result handling matches the all-tags button
				// below.
				manager.getDeviceTag(new NetworkUtility.NetworkArrayListener() {
					@Override
					public void onError(String code, String errorMessage) {
						Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete(String code, String resultMessage, JSONArray ArrayData,
							Integer TotalArticleCount, Integer CurrentPageNo) {

						try {
							// The previous result list is removed, so only one list is on screen
							// at a time.
							if (ll1.getChildCount() > 0) {
								ll1.removeAllViews();
							}
							ArrayList<TagList> dataList = new ArrayList<TagList>();
							// A null array leaves `ll1` empty, because it was already cleared
							// above.
							if (ArrayData != null) {
								for (int i = 0; i < ArrayData.length(); i++) {
									TagList list = new TagList();
									list.date = ArrayData.getJSONObject(i).optString("date");
									list.tag = ArrayData.getJSONObject(i).optString("tag");
									dataList.add(list);
								}
								// The row layout is reused. The adapter writes the tag into
								// txt_msg and the date into txt_date.
								CArrayAdapter adapter = new CArrayAdapter(SettingTagActivity.this, R.layout.list_row, dataList);
								ListView lv = new ListView(SettingTagActivity.this);
								lv.setAdapter(adapter);
								ll1.addView(lv, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

								lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										TagList list = (TagList) parent.getAdapter().getItem(position);
										// Copies the tapped tag into the field, ready for register
										// or delete.
										et0.setText(list.tag);
									}
								});
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onCancel() {

					}
				});
			}
		});

		btn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fetches every tag. Apart from the extra logging on error, the handling matches
				// the device-tag button.
				manager.getAllTag(new NetworkUtility.NetworkArrayListener() {
					@Override
					public void onError(String code, String errorMessage) {
						// Errors are logged, with an empty log tag, and shown as the device-tag
						// button shows them.
						Log.e("", "code : " + code + "\nerr : " + errorMessage);
						Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete(String code, String resultMessage, JSONArray ArrayData,
							Integer TotalArticleCount, Integer CurrentPageNo) {
						try {
							// Clears the older list the same way the device-tag query does.
							if (ll1.getChildCount() > 0) {
								ll1.removeAllViews();
							}
							ArrayList<TagList> dataList = new ArrayList<TagList>();
							if (ArrayData != null) {
								for (int i = 0; i < ArrayData.length(); i++) {
									TagList list = new TagList();
									list.date = ArrayData.getJSONObject(i).optString("date");
									list.tag = ArrayData.getJSONObject(i).optString("tag");
									dataList.add(list);
								}
								CArrayAdapter adapter = new CArrayAdapter(SettingTagActivity.this, R.layout.list_row, dataList);
								ListView lv = new ListView(SettingTagActivity.this);
								lv.setAdapter(adapter);
								ll1.addView(lv, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										TagList list = (TagList) parent.getAdapter().getItem(position);
										et0.setText(list.tag);
									}
								});
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onCancel() {
					}
				});
			}
		});

		// The content view is set only after every view and listener is in place.
		setContentView(layout);
	}

	/**
	 * Fills each list_row with the "Tag : " and "Data : " labels for one TagList.
	 */
	private class CArrayAdapter extends ArrayAdapter<TagList> {

		private ArrayList<TagList> items;

		public CArrayAdapter(Context context, int textViewResourceId, ArrayList<TagList> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_row, null);
			}

			// Reads the same list the adapter was built on, so `position` matches getCount.
			TagList item = items.get(position);
			if (item != null) {
				TextView txt_tag = (TextView) v.findViewById(R.id.txt_msg);
				TextView txt_date = (TextView) v.findViewById(R.id.txt_date);

				txt_tag.setText("Tag : " + item.tag);
				txt_date.setText("Data : " + item.date);
			}
			return v;
		}
	}
}
