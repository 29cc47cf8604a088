/*
 * Holds one row for IconTextListAdapter and IconTextView, with the four texts kept in constructor
 * order.
 */
package alradex.mobile;

import android.graphics.drawable.Drawable;

/**
 * One bookmark row: an icon and four texts (name, description, memo or address, address).
 */
public class IconTextItem {

	private Drawable mIcon;
	private String[] mData;

	public IconTextItem(Drawable icon, String obj01, String obj02, String obj03, String obj04) {
		mIcon = icon;
		// getData hands out this same array, so writing into it changes the row.
		mData = new String[] { obj01, obj02, obj03, obj04 };
	}

	public String[] getData() {
		return mData;
	}

	public Drawable getIcon() {
		return mIcon;
	}
}
