package com.mivorio.dev680484.app768189;

import android.content.Context;

/**
 * Device settings for grid layouts, read from the app's resources.
 */
final class DeviceUtils {

	private DeviceUtils() {
	}

	static boolean useAdaptiveColumns(Context context) {
		return context.getResources().getBoolean(R.bool.adaptive_columns);
	}

	/**
	 * The width in pixels that a grid's base span count is laid out for.
	 */
	static int getReferenceWidth(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.reference_width);
	}

}
