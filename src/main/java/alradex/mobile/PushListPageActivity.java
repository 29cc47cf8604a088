/*
 * Shows a paged list of push messages from the push manager and appends each new page under a
 * "more" footer that asks for the next page. Tapping a message row fetches the full message. It is
 * shown in a dialog with its content, its link, any custom keys, the formatted date, an optional
 * long-message link and any attached image. The positive button reports the message as checked.
 * The state shared between the callbacks is `page`, which the footer tap advances and failures
 * take back, and `adapter`, which the first page creates and later pages extend. Opening the
 * screen also clears notification id 0.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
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

public class PushListPageActivity extends Activity implements AdapterView.OnItemClickListener{
	
	/**
	 * Id given to the footer row. ArrayAdapter reports each data row's position as its id, and a
	 * position is never negative, so only the footer matches this value in onItemClick.
	 */
	private final long MORE_CODE = -1;
	
	/**
	 * Used only so that getView can call DisplayOption() for image loading.
	 */
	private AppApplication appApplication;
	
	LinearLayout layout = null;
	ListView list = null;
	/**
	 * Stays null until the first page arrives, because setData creates it from that page.
	 */
	CArrayAdapter adapter = null;
	GCMBelnoVexManager manager = null;
	
	/** 
	 * 1페이지부터 요청을 한다. 
	 * */
	int page = 1;
	/**
	 * Page size for each request. page starts at 1 and is increased in onItemClick before
	 * getData, and taken back when that page fails to arrive.
	 */
	int listcnt = 5;
	
	/**
	 * The same singleton that onCreate initialises, used by getView to load row thumbnails.
	 */
	protected ImageLoader imageLoader;
	ImageView imageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appApplication = new AppApplication();
		setContentView(R.layout.activity_main);
		
		imageLoader = ImageLoader.getInstance();
		// The loader has to be initialised before any row renders, because getView calls
		// displayImage on it.
		ImageLoader.getInstance().init(
        ImageLoaderConfiguration.createDefault(getBaseContext()));
		
		
		layout = (LinearLayout) findViewById(R.id.layout_main);
		list = (ListView) findViewById(R.id.list);

		
		// 더 보기 뷰
		TextView tv = new TextView(this);
		// getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
		// scaling it twice.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size2));
		tv.setText("더 보기");
		tv.setGravity(Gravity.CENTER);
		

		// 푸시 리스트의 푸터에 더보기 텍스트를 추가한다.
		list.addFooterView(tv, MORE_CODE, true);
		
		
		// 표시되어 있는 푸시 알림을 지운다.
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	
		// Cancels only the notification with id 0 and no tag.
		nm.cancel(0);
		
		/** 
		 * 리스트뷰에 아이템 클릭 리스너를 적용 시킨다. 
		 * */
		list.setOnItemClickListener(this);
		
		/** 
		 * 핑거푸시 매니져를 생성시킨다. 
		 * */
		manager = GCMBelnoVexManager.getInstance(this);
		
		// The first request uses page 1 and listcnt 5. Later pages come only from footer taps.
		getData();
		
	}

	/**
	 * Requests page `page` with listcnt items and hands the parsed rows to setData. On failure the
	 * list stays as it is, and page goes back so the next tap asks for the same page again.
	 */
	private void getData(){
		// The results arrive in the listener below. Only onComplete with a non-null array changes
		// the list.
		manager.getPushListPage(page, listcnt, new NetworkUtility.NetworkArrayListener() {
			
			
			@Override
			public void onError(String code, String errorMessage) {
				page--;
			}
			
			@Override
			public void onComplete(String code, String resultMessage, JSONArray ArrayData, Integer TotalArticleCount,
					Integer CurrentPageNo) {
				try{
					// A null array leaves both the list and `page` unchanged.
					if(ArrayData != null){
						ArrayList<PushList> dataList = new ArrayList<PushList>();
						for(int i=0;i<ArrayData.length();i++){
							// This local `list` shadows the ListView field inside the loop.
							PushList list = new PushList();
							// optString returns "" for a missing key, so no field is null. getView
							// relies on that for equals("Y") and substring.
							list.msgTag	=	ArrayData.getJSONObject(i).optString(PushList.MSGTAG);
							list.date	=	ArrayData.getJSONObject(i).optString(PushList.DATE);
							list.title	=	ArrayData.getJSONObject(i).optString(PushList.TITLE);
							list.content = 	ArrayData.getJSONObject(i).optString(PushList.CONTENT);
							list.type	=	ArrayData.getJSONObject(i).optString(PushList.TYPE);
							list.opened = 	ArrayData.getJSONObject(i).optString(PushList.OPENED);
							list.mode 	= 	ArrayData.getJSONObject(i).optString(PushList.MODE);
							list.imgCheck = 	ArrayData.getJSONObject(i).optString(PushList.IMGCHECK);
							list.imgUrl 	= 	ArrayData.getJSONObject(i).optString(PushList.IMGURL);
							dataList.add(list);
						}
						setData(dataList);
					}
				}catch(JSONException e){
					// If any entry fails to parse, the whole page is dropped and `page` is not
					// taken back.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onCancel() {
				page--;
			}
		});
	}
	
	/**
	 * The first batch becomes the adapter's own backing list. Later batches are appended to that
	 * same list, so rows keep the order in which they arrived.
	 */
	private void setData(ArrayList<PushList> dataList) {
		// 리스트뷰에 어댑터 클래스를 적용 시킨다. 
		if(adapter == null){
			adapter = new CArrayAdapter(this, R.layout.list_row, dataList);
			list.setAdapter(adapter);
		}else{
			adapter.addList(dataList);
			// The backing list was changed directly, so the ListView must be told to re-query its
			// count and rows.
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer tap asks for the next page. Any other row is a message.
		if (id == MORE_CODE) {
			page++;
			getData();
		}else{
			/** 
			 * 아이템을 클릭했을때.. 푸시 메시지를 가져와서 리스트들을 팝업으로 띄운다. 
			 * */
			final PushList data = (PushList) parent.getAdapter().getItem(position);
			// A fresh container is made for each tap and shadows the `layout` field. Every view of
			// this dialog is added to it.
			final LinearLayout layout = new LinearLayout(this);
			manager.getPushContent(data, new NetworkUtility.NetworkObjectContentListener(){

				@Override
				public void onError(String code, String errorMessage) {
					
				}

				@Override
				public void onComplete(String code, String resultMessage,
						JSONObject object) {
					layout.setOrientation(LinearLayout.VERTICAL);
					// 얼럿 다이얼로그를 생성한다. 
					AlertDialog.Builder builder = new AlertDialog.Builder(PushListPageActivity.this);
					// 얼럿 다이얼로그 안에 들어갈 메시를 셋팅한다. 
					builder.setView(layout);
					// The result of checkPush is not observed, because no listener is passed. The
					// dialog closes on its own after the button is pressed.
					builder.setPositiveButton("수신 확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							manager.checkPush(data, null);
						}
					});
					builder.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					final String MSGTAG = object.optString(PushContent.MSGTAG);
					final String Date = object.optString(PushContent.DATE);
					final String TITLE= object.optString(PushContent.TITLE);
					final String Content = object.optString(PushContent.CONTENT);
					final String TYPE = object.optString(PushContent.TYPE);
					final String IMGURL = object.optString(PushContent.IMGURL);
					final String Link = object.optString(PushContent.LINK);
					final String MODE = object.optString(PushContent.MODE);
					// The custom keys k1 to k3 come back as "" when absent. Only non-empty ones
					// are shown below.
					final String Custom1=object.optString("k1");
					final String Custom2=object.optString("k2");
					final String Custom3=object.optString("k3");
					final String LNGT = object.optString(PushContent.LNGT);
					
					TextView tv0 = new TextView(PushListPageActivity.this);
					tv0.setTextColor(Color.WHITE);
					tv0.setText(Content);
					layout.addView(tv0);
					
					TextView tv1 = new TextView(PushListPageActivity.this);
					tv1.setTextColor(Color.WHITE);
					// Linkify.ALL turns any URL, email or phone number in Link into a link. The
					// movement method is what makes those links respond to taps.
					tv1.setAutoLinkMask(Linkify.ALL);
					tv1.setMovementMethod(LinkMovementMethod.getInstance());
					tv1.setLinksClickable(true);
					tv1.setText(Link);
					layout.addView(tv1);
					
					// The view is always created but is added only when Custom1 is non-empty. The
					// same holds for tv3 and tv4.
					TextView tv2  = new TextView(PushListPageActivity.this);
					if(!Custom1.equals("")){
						tv2.setTextColor(Color.WHITE);
						tv2.setText("custom key1 : " + Custom1);
						layout.addView(tv2);
					}
					
					TextView tv3  = new TextView(PushListPageActivity.this);
					if(!Custom2.equals("")){
						tv3.setTextColor(Color.WHITE);
						tv3.setText("custom key2 : " + Custom2);
						layout.addView(tv3);
					}
					
					TextView tv4  = new TextView(PushListPageActivity.this);
					if(!Custom3.equals("")){
						tv4.setTextColor(Color.WHITE);
						tv4.setText("custom key3 : " + Custom3);
						layout.addView(tv4);
					}
					
					TextView tv5 = new TextView(PushListPageActivity.this);
					tv5.setTextColor(Color.WHITE);
					// Date must hold at least 14 digits in the order YYYYMMDDhhmmss. It is shown
					// as "YYYY.MM.DD hh:mm:ss".
					String year = Date.substring(0, 4);
					String month = Date.substring(4, 6);
					String day = Date.substring(6, 8);
					String hour = Date.substring(8, 10);
					String minute = Date.substring(10, 12);
					String second = Date.substring(12, 14);
					tv5.setText(year + "." + month + "." + day + " " + hour + ":" + minute + ":" + second);
					layout.addView(tv5);
					
					// A non-empty LNGT adds an underlined blue entry that opens WebViewActivity
					// with LNGT as its HTML.
					if(!LNGT.equals("")){
						final TextView tv6 = new TextView(PushListPageActivity.this);
						SpannableStringBuilder sp = new SpannableStringBuilder("롱 메시지 보기");
						sp.setSpan(new UnderlineSpan(), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tv6.setTextColor(Color.BLUE);
						tv6.setText(sp);
						layout.addView(tv6);
						tv6.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent i = new Intent(PushListPageActivity.this, WebViewActivity.class);
								i.putExtra("lngt", LNGT);
								startActivity(i);
							}
						});
					}
					// The image view is appended only when a bitmap arrives. If that happens after
					// show(), it goes into the dialog already on screen, since both use `layout`.
					manager.getAttatchedImageURL(object, new NetworkUtility.NetworkBitmapListener() {
						
						@Override
						public void onError(String code, String errorMessage) {
							
						}
						
						@Override
						public void onComplete(String code, String resultMessage, Bitmap bitmap) {
							if(bitmap != null){
								ImageView img = new ImageView(PushListPageActivity.this);
								img.setImageBitmap(bitmap);
								layout.addView(img);
							}
						}
						
						@Override
						public void onCancel() {
							
						}
					});
					
					builder.show();
				}

				@Override
				public void onCancel() {
					
				}
			});
		}
	}

	/**
	 * A row adapter that keeps its own reference to the list it was built on, so that addList can
	 * grow it.
	 */
	private class  CArrayAdapter extends ArrayAdapter<PushList> {

        private ArrayList<PushList> items;
        
        public CArrayAdapter(Context context, int textViewResourceId, ArrayList<PushList> objects) {
                super(context, textViewResourceId, objects);
                // ArrayAdapter uses the given list directly, so items added through addList also
                // change getCount and getItem.
                this.items = objects;                
        }
        
        private void addList(ArrayList<PushList> list){
        	if(items != null)
        		items.addAll(list);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                
                // A recycled row is reused, so every view set below must be set on both branches
                // of each condition to clear values left over from another item.
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.list_row, null);
                }
                
                // Reads from `items`, which is the same list ArrayAdapter counts, so `position`
                // stays in range.
                PushList item = items.get(position);
                if (item != null) {
                    TextView txt_msg = (TextView)v.findViewById(R.id.txt_msg);
                    TextView txt_date = (TextView)v.findViewById(R.id.txt_date);
                    TextView txt_mode = (TextView)v.findViewById(R.id.txt_mode);
                    ImageView view_opened = (ImageView)v.findViewById(R.id.view_opened);
                    ImageView list_img = (ImageView)v.findViewById(R.id.list_img);
                    
                    // This uses the same 14-digit date format as the dialog, for example
                    // YYYYMMDDhhmmss shown as "YYYY.MM.DD hh:mm:ss".
                    String year = item.date.substring(0, 4);
        		    String month = item.date.substring(4, 6);
        		    String day = item.date.substring(6, 8);
        		    String hour = item.date.substring(8, 10);
        		    String minute = item.date.substring(10, 12);
        		    String second = item.date.substring(12, 14);
                    txt_msg.setText(item.content);
                    txt_date.setText(year + "." + month + "." + day + " " + hour + ":" + minute + ":" + second);
                    txt_mode.setText(item.mode);
                    // The thumbnail is shown only for imgCheck "Y". In every other case it is set
                    // to GONE so that a recycled row does not keep an old image.
                    if(item.imgCheck.equals("Y")){
                    	imageLoader.displayImage(item.imgUrl, list_img, appApplication.DisplayOption());
                    	list_img.setVisibility(View.VISIBLE);
                    }else{
                    	list_img.setVisibility(View.GONE);
                    }
                    // An opened message hides the unread marker with INVISIBLE, which keeps its
                    // space so the row layout does not shift.
                    if(item.opened.equals("Y")){
                    	view_opened.setVisibility(View.INVISIBLE);
                    }else{
                    	view_opened.setVisibility(View.VISIBLE);
                    }
                    
                }
                return v;
        }
}

}
