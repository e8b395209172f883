package com.mivorio.dev680484.app768189;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {

	/**
	 * A listener for page scrolls; the activity clears it once a page is selected.
	 */
	ViewPager.OnPageChangeListener scrollListener;

	public PhotoViewPager(Context context) {
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
