/*
 * Starts the screen an intent names from the given activity; the dashboard opens its entries
 * through it.
 */
package com.mivorio.dev680484.app768189;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
final class ActivityLauncher {

	private ActivityLauncher() {
	}

	static void start(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}

}
