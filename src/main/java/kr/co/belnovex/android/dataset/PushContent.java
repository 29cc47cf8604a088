/*
 * Key names for the data object a push/content answer carries; NetworkContentListener's map is
 * keyed by the same names.
 */
package kr.co.belnovex.android.dataset;

/**
 * Keys of one push's content as the push server answers it.
 */
public class PushContent {
	/**
	 * Matches the msgtag parameter the content request sends.
	 */
	public static final String MSGTAG = "msgtag";
	/** yyyyMMddHHmmss */
	public static final String DATE = "date";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String TYPE = "type";
	public static final String IMGURL = "imgurl";
	public static final String LINK = "link";
	public static final String MODE = "mode";
	/** The long message, as HTML. */
	public static final String LNGT = "lngt";
}
