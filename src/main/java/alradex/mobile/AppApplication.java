/*
 * Builds the image display options the app hands out; each call returns a newly built
 * DisplayImageOptions.
 */
package alradex.mobile;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The application class. The push lists take their thumbnail display options from it.
 */
public class AppApplication extends Application {

	/**
	 * Options for the push lists' thumbnails: kept in memory and on disk, so a reloaded list does
	 * not fetch them again.
	 */
	public DisplayImageOptions DisplayOption() {
		// Settings not named here keep the builder's defaults.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
