/*
 * Lays out one horizontal row: the icon on the left, then a vertical column of three TextViews.
 * setItem refills these same views, which is what lets the adapter recycle them.
 */
package alradex.mobile;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows an IconTextItem: its icon, then its first three texts one under another.
 */
public class IconTextView extends LinearLayout {

	private ImageView mIcon;
	/**
	 * There are three slots, so getData()[3] is never shown.
	 */
	private TextView[] mText = new TextView[3];

	public IconTextView(Context context, IconTextItem item) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		mIcon = new ImageView(context);
		// Padding is in pixels, not dp.
		mIcon.setPadding(8, 8, 8, 8);
		addView(mIcon);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		for (int i = 0; i < mText.length; i++) {
			mText[i] = new TextView(context);
			texts.addView(mText[i]);
		}
		addView(texts);
		// Runs last, once the icon and all three TextViews exist.
		setItem(item);
	}

	public void setItem(IconTextItem item) {
		mIcon.setImageDrawable(item.getIcon());
		for (int i = 0; i < mText.length; i++) {
			mText[i].setText(item.getData()[i]);
		}
	}
}
