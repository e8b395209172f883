package com.mivorio.dev680484.app768189;

import android.content.Context;
import android.content.Intent;

/**
 * Build-wide switches and the intent that shares the app itself.
 */
final class AppConfig {

	private AppConfig() {
	}

	static boolean isWallpaperDisabled() {
		return false;
	}

	/**
	 * A lite build leaves the photo screen without set as wallpaper; this build is not one.
	 */
	static boolean isLite() {
		return false;
	}

	static Intent createShareIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text,
				context.getString(R.string.app_name), context.getPackageName()));
		return Intent.createChooser(intent, context.getString(R.string.share_using));
	}

}
