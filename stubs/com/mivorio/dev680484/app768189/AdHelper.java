/*
 * Stand-in for the ad service, which is not part of this build: it serves no ads, so every ad
 * slot stays empty.
 */
package com.mivorio.dev680484.app768189;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdHelper {

	private AdHelper() {
	}

	static void onActivityCreated() {
	}

	static void showContentAd(Activity activity, LinearLayout adLayout) {
	}

	static void loadAd(Activity activity, LinearLayout adLayout) {
	}

	static void showBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
	}

}
