package com.mivorio.dev680484.app768189;

import android.app.Activity;
import android.content.Intent;

/**
 * Decides how the photo screens hand a photo over to become the wallpaper.
 */
final class WallpaperHelper {

	private WallpaperHelper() {
	}

	/**
	 * Whether a device below SDK 9 is offered the set-as chooser too; it is not, and gets the photo
	 * streamed to WallpaperManager.
	 */
	static boolean useSetAsChooser() {
		return false;
	}

	/**
	 * Whether openFallbackHandler is used when no app takes the attach intent. It is not: the
	 * photo is then set directly, where the system picker could not set this photo.
	 */
	static boolean hasFallbackHandler() {
		return false;
	}

	/**
	 * Opens the system's wallpaper picker.
	 */
	static void openFallbackHandler(Activity activity) {
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
				activity.getString(R.string.set_as_chooser_title)));
	}

}
