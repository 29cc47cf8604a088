/*
 * Pairs the key names of a push/list answer with public fields of the same meaning. Nothing in the
 * class copies values from the keys into the fields.
 */
package kr.co.belnovex.android.dataset;

/**
 * One row of the push list: the keys the push server answers, and the values read from them.
 */
public class PushList {
	public static final String MSGTAG = "msgtag";
	public static final String DATE = "date";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String TYPE = "type";
	/** "Y" once this device has opened the push. */
	public static final String OPENED = "opened";
	public static final String MODE = "mode";
	/** "Y" when the push has an image. */
	public static final String IMGCHECK = "imgcheck";
	public static final String IMGURL = "imgurl";

	/**
	 * The fields start as null and stay null until set.
	 */
	public String msgTag;
	public String date;
	public String title;
	public String content;
	public String type;
	public String opened;
	public String mode;
	public String imgCheck;
	public String imgUrl;
}
