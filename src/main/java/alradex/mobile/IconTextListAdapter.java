/*
 * Keeps the bookmark rows in a list and gives ListView an IconTextView for each row, refilling a
 * recycled view rather than building a new one.
 */
package alradex.mobile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmark list's rows, in the order they were added.
 */
public class IconTextListAdapter extends BaseAdapter {

	private Context mContext;
	private List<IconTextItem> mItems = new ArrayList<IconTextItem>();

	public IconTextListAdapter(Context context) {
		mContext = context;
	}

	public void addItem(IconTextItem item) {
		mItems.add(item);
	}

	public void dellItem(int position) {
		// Later rows move up by one. An index outside 0 to size - 1 throws
		// IndexOutOfBoundsException.
		mItems.remove(position);
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	public long getItemId(int position) {
		// The id is the position, so a row's id changes after dellItem removes a row above it.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// instanceof is false for a null convertView, so the first call for a slot builds a new
		// view.
		if (convertView instanceof IconTextView) {
			((IconTextView) convertView).setItem(mItems.get(position));
			return convertView;
		}
		return new IconTextView(mContext, mItems.get(position));
	}
}
