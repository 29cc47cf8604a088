/*
 * Plain holder: both fields are public and start as null.
 */
package kr.co.belnovex.android.dataset;

/**
 * One registered tag and the date it was registered.
 */
public class TagList {
	public String tag;
	public String date;
}
