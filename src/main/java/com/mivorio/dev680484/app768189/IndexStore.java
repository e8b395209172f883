package com.mivorio.dev680484.app768189;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

/**
 * Where the photo index starts, and the dashboard's own options items.
 */
final class IndexStore {

	private IndexStore() {
	}

	/**
	 * No position is kept between visits, so the index starts at the first photo.
	 */
	static int getIndex(Context context) {
		return 0;
	}

	/**
	 * The dashboard's menu holds no items besides share, so none is handled here.
	 */
	static boolean handleOptionsItem(Activity activity, MenuItem item) {
		return false;
	}

}
