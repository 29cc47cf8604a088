/*
 * Shows the server's push message list and, on a tap, marks that message as opened and shows its
 * full content in a dialog. getData fetches the list, turns each JSON object into a PushList and
 * passes the list to setData, which builds the adapter the first time and swaps its rows after
 * that. A tap starts two separate requests. checkPush reruns getData when it completes, so the
 * row's opened marker refreshes, and getPushContent builds and shows the dialog. An attached image
 * is fetched afterwards and appended to the dialog's layout. Each row shows the content, a
 * formatted date, the mode, an optional thumbnail and an unread marker.
 */
package alradex.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import kr.co.belnovex.android.GCMBelnoVexManager;
import kr.co.belnovex.android.NetworkUtility;
import kr.co.belnovex.android.dataset.PushContent;
import kr.co.belnovex.android.dataset.PushList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushListActivity extends Activity implements AdapterView.OnItemClickListener {

	ListView list = null;
	/**
	 * Stays null until the first list arrives; setData uses that to tell the first load from a
	 * reload.
	 */
	CArrayAdapter adapter = null;
	GCMBelnoVexManager manager = null;
	PushContent content;
	ImageView imageView;
	private AppApplication appApplication;
	protected ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appApplication = new AppApplication();

		setContentView(R.layout.activity_main);
		// The ImageLoader singleton must be initialised before getView calls displayImage, which
		// is why it is set up here before any data is requested.
		imageLoader = ImageLoader.getInstance();
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(getBaseContext()));
		list = (ListView) findViewById(R.id.list);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears the notification with id 0 when the list opens.
		notificationManager.cancel(0);

		list.setOnItemClickListener(this);
		manager = GCMBelnoVexManager.getInstance(PushListActivity.this);
		// The first load; later reloads come only from checkPush completing after a tap.
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void getData() {
		manager.getPushList(new NetworkUtility.NetworkArrayListener() {

			// A failed load is ignored and the list keeps whatever rows it already had.
			@Override
			public void onError(String code, String errorMessage) {
			}

			@Override
			public void onComplete(String code, String resultMessage,
					JSONArray ArrayData, Integer totalArticleCount, Integer currentPageNo) {
				try {
					// A null array leaves the list untouched, while an empty array reaches setData
					// and clears every row.
					if (ArrayData != null) {
						ArrayList<PushList> dataList = new ArrayList<PushList>();
						for (int i = 0; i < ArrayData.length(); i++) {
							PushList list = new PushList();
							// optString turns a missing field into an empty string, so a row with
							// no imgCheck or opened value is treated as not "Y" in getView.
							list.msgTag = ArrayData.getJSONObject(i).optString(
									PushList.MSGTAG);
							list.date = ArrayData.getJSONObject(i).optString(
									PushList.DATE);
							list.title = ArrayData.getJSONObject(i).optString(
									PushList.TITLE);
							list.content = ArrayData.getJSONObject(i)
									.optString(PushList.CONTENT);
							list.type = ArrayData.getJSONObject(i).optString(
									PushList.TYPE);
							list.opened = ArrayData.getJSONObject(i).optString(
									PushList.OPENED);
							list.mode = ArrayData.getJSONObject(i).optString(
									PushList.MODE);
							list.imgCheck = ArrayData.getJSONObject(i)
									.optString(PushList.IMGCHECK);
							list.imgUrl = ArrayData.getJSONObject(i).optString(
									PushList.IMGURL);
							dataList.add(list);
						}

						setData(dataList);
					}

				} catch (JSONException e) {
					// getJSONObject throws when an element is not an object; the whole batch is
					// then dropped and setData is not called.
					e.printStackTrace();
				}
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * The first call wraps dataList in a new adapter; later calls hand the new rows to the
	 * existing adapter and refresh the ListView.
	 */
	private void setData(ArrayList<PushList> dataList) {
		if (adapter == null) {
			adapter = new CArrayAdapter(PushListActivity.this,
					R.layout.list_row, dataList);

			list.setAdapter(adapter);
		} else {
			adapter.setList(dataList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getAdapter() != null) {
			// getItem reads ArrayAdapter's own storage, which setList keeps in step with the items
			// list.
			final PushList data = (PushList) parent.getAdapter().getItem(position);
			// Created before either request and captured as final, so the content callback and the
			// later image callback both add views to the same dialog layout.
			final LinearLayout layout = new LinearLayout(PushListActivity.this);

			// Mark the push as opened, then reload the list
			manager.checkPush(data, new NetworkUtility.NetworkDataListener() {

				@Override
				public void onError(String code, String message) {
				}

				@Override
				public void onComplete(String code, String message,
						ArrayList<?> DataList, Integer totalArticleCount,
						Integer currentPageNo) {
					getData();
				}

				@Override
				public void onCancel() {
				}
			});

			// Runs independently of checkPush; this code does not order the two completions.
			manager.getPushContent(data, new NetworkUtility.NetworkObjectContentListener() {

				@Override
				public void onError(String code, String errorMessage) {
				}

				@Override
				public void onComplete(String code, String resultMessage,
						JSONObject object) {
					layout.setOrientation(LinearLayout.VERTICAL);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							PushListActivity.this);
					// The layout is set on the builder before its rows are added; they are added
					// to the same object, so they still appear in the dialog.
					builder.setView(layout);
					builder.setNegativeButton("닫기", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					String MsgTag = object.optString(PushContent.MSGTAG);
					String Date = object.optString(PushContent.DATE);
					String Title = object.optString(PushContent.TITLE);
					String Content = object.optString(PushContent.CONTENT);
					String Type = object.optString(PushContent.TYPE);
					String imgUri = object.optString(PushContent.IMGURL);
					final String Link = object.optString(PushContent.LINK);
					String Mode = object.optString(PushContent.MODE);
					// The three custom values are read by the literal keys k1, k2 and k3.
					final String Custom1 = object.optString("k1");
					final String Custom2 = object.optString("k2");
					final String Custom3 = object.optString("k3");
					final String LNGT = object.optString(PushContent.LNGT);
					
					Log.e("","pushcontent imgUri ::: " +imgUri);
					TextView tv0 = new TextView(PushListActivity.this);
					tv0.setTextColor(Color.WHITE);
					tv0.setText(Content);
					layout.addView(tv0);

					final TextView tv1 = new TextView(PushListActivity.this);
					tv1.setTextColor(Color.WHITE);
					tv1.setAutoLinkMask(Linkify.ALL);
					tv1.setMovementMethod(LinkMovementMethod.getInstance());
					tv1.setLinksClickable(true);
					
					tv1.setText(Link);
					layout.addView(tv1);

					
					TextView tv2 = new TextView(PushListActivity.this);
					// The TextView is always created, but it is added only when the value is
					// non-empty; the same applies to the next two custom keys.
					if(!Custom1.equals("")){
					tv2.setTextColor(Color.WHITE);
					tv2.setText("custom key1 : " + Custom1);

					layout.addView(tv2);
					}
					
					TextView tv3 = new TextView(PushListActivity.this);
					if(!Custom2.equals("")){
					tv3.setTextColor(Color.WHITE);
					tv3.setText("custom key2 : " + Custom2);

					layout.addView(tv3);
					}
					
					TextView tv4 = new TextView(PushListActivity.this);
					if(!Custom3.equals("")){
					tv4.setTextColor(Color.WHITE);
					tv4.setText("custom key3 : " + Custom3);

					layout.addView(tv4);
					}
					
					TextView tv5 = new TextView(PushListActivity.this);
					tv5.setTextColor(Color.WHITE);
					// The date is split as fixed-width yyyyMMddHHmmss fields, so "12345678901234"
					// becomes "1234.56.78 90:12:34".
					String year = Date.substring(0, 4);
					String month = Date.substring(4, 6);
					String day = Date.substring(6, 8);

					String hour = Date.substring(8, 10);
					String minute = Date.substring(10, 12);
					String second = Date.substring(12, 14);
					tv5.setText(year + "." + month + "." + day + " " + hour
							+ ":" + minute + ":" + second);
					layout.addView(tv5);
					// The long-message link is added only when LNGT is non-empty; tapping it
					// passes LNGT to WebViewActivity as the extra "lngt".
					if(!LNGT.equals("")){
					TextView tv6 = new TextView(PushListActivity.this);
					SpannableStringBuilder sp = new SpannableStringBuilder("롱 메시지 보기");
					// The underline spans the whole text, and together with the blue colour it
					// makes the row look like a link.
					sp.setSpan(new UnderlineSpan(), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv6.setTextColor(Color.BLUE);
					tv6.setText(sp);
					layout.addView(tv6);

					tv6.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent i = new Intent(PushListActivity.this,WebViewActivity.class);
							i.putExtra("lngt", LNGT);
							startActivity(i);
						}
					});
					}
					// The image is requested only when an image URL is present; the manager is
					// given the whole content object, not just the URL.
					if (!imgUri.equals("")) {

						manager.getAttatchedImageURL(object, new NetworkUtility.NetworkBitmapListener() {

									@Override
									public void onError(String code,
											String errorMessage) {
									}

									@Override
									public void onComplete(String code,
											String resultMessage, Bitmap bitmap) {
										if (bitmap != null) {
											ImageView img = new ImageView(
													PushListActivity.this);
											img.setImageBitmap(bitmap);
											// This callback may run after builder.show, in which
											// case the image is appended to the dialog that is
											// already visible.
											layout.addView(img);
										}
									}

									@Override
									public void onCancel() {
									}
								});
					}
					// The dialog is shown without waiting for the image request to finish.
					builder.show();
				}

				@Override
				public void onCancel() {
				}

			});
		}
	}

	/**
	 * Keeps its own reference to the row list for getView, while the base ArrayAdapter holds the
	 * list that backs getCount and getItem.
	 */
	private class CArrayAdapter extends ArrayAdapter<PushList> {

		private ArrayList<PushList> items;

		public CArrayAdapter(Context context, int textViewResourceId,
				ArrayList<PushList> items) {
			super(context, textViewResourceId, items);
			// The same list is passed to super, so at first both references point to one object.
			this.items = items;
		}

		/**
		 * After this, items and the base adapter's storage hold the same rows in the same order,
		 * so a position means the same row to items.get and to getItem.
		 */
		private void setList(ArrayList<PushList> list) {
			this.items = list;
			// getCount and getItem read ArrayAdapter's own list, so it takes the new rows too.
			clear();
			addAll(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row is reused and only new rows are inflated; every field below is reset
			// on each bind, so nothing from a previous row remains.
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.list_row, null);
			}

			// The position is taken from items, so it must stay in step with the base adapter's
			// count.
			PushList item = items.get(position);
			
			if (item != null) {

				TextView txt_msg = (TextView) v.findViewById(R.id.txt_msg);

				TextView txt_date = (TextView) v.findViewById(R.id.txt_date);
				TextView txt_mode = (TextView) v.findViewById(R.id.txt_mode);
				ImageView view_opened = (ImageView) v
						.findViewById(R.id.view_opened);

				ImageView list_img = (ImageView) v.findViewById(R.id.list_img);

				String year = item.date.substring(0, 4);
				String month = item.date.substring(4, 6);
				String day = item.date.substring(6, 8);

				String hour = item.date.substring(8, 10);
				String minute = item.date.substring(10, 12);
				String second = item.date.substring(12, 14);

				txt_msg.setText(item.content);
				txt_date.setText(year + "." + month + "." + day + " " + hour
						+ ":" + minute + ":" + second);
				txt_mode.setText(item.mode);
				// The comparison is exact and case-sensitive, so only "Y" shows the thumbnail; any
				// other value, including an empty one, hides it.
				if (item.imgCheck.equals("Y")) {
					
					// ImageLoader fills list_img asynchronously using the display options from
					// AppApplication; setting visibility on every bind keeps recycled rows
					// correct.
					ImageLoader.getInstance().displayImage(item.imgUrl, list_img,
							appApplication.DisplayOption());
					list_img.setVisibility(View.VISIBLE);
				} else
					list_img.setVisibility(View.GONE);

				// INVISIBLE rather than GONE keeps the marker's space, so opened and unopened rows
				// line up the same way.
				if (item.opened.equals("Y")) {
					view_opened.setVisibility(View.INVISIBLE);
				} else
					view_opened.setVisibility(View.VISIBLE);
			}
			return v;
		}

	}

}
