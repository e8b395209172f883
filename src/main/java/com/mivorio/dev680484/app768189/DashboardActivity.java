/*
 * Base activity for dashboard screens. onCreate either hides the action bar or, when it stays
 * visible, finds this activity's position in getActivityClassNames by matching its full class
 * name. It then shows a content ad if the subclass asks for one and tells AdHelper the activity
 * was created. The options menu adds an always-visible share action, and other items go to
 * IndexStore before the superclass.
 */
package com.mivorio.dev680484.app768189;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

	private ImageView backgroundImage;
	/**
	 * -1 means no match; it stays -1 when the action bar is hidden or when no listed name matches.
	 */
	int selectedIndex = -1;

	protected abstract boolean shouldHideActionBar();

	/**
	 * Whether this activity shows a content ad.
	 *
	 * @return true, if activity has a content ad
	 */
	protected abstract boolean hasContentAd();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (shouldHideActionBar()) {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		} else if (selectedIndex == -1) {
			// Determine this activity's index from its class name
			String[] classNames = getActivityClassNames();
			String activityClassName = getClass().getName();
			String packageName = getPackageName() + ".";
			for (int i = 0, classNamesLength = classNames.length; i < classNamesLength; i++) {
				// Listed names are relative to the application package: a listed name X is
				// compared as the package name, a dot and X.
				String className = packageName + classNames[i];
				if (activityClassName.equals(className)) {
					selectedIndex = i;
					break;
				}
			}
		}
		if (hasContentAd()) {
			AdHelper.showContentAd(this, findViewById(R.id.contentAdLayout));
		}
		AdHelper.onActivityCreated();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (backgroundImage != null) {
			backgroundImage.setImageDrawable(null);
			backgroundImage.setBackgroundDrawable(null);
			backgroundImage = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		if (menuInflater != null) {
			menuInflater.inflate(R.menu.dashboard_options_menu, menu);
		}
		MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (menuItem != null) {
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			menuItem.setIcon(R.drawable.ic_share_black_24dp);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The share item is checked before IndexStore, so it always starts the share intent.
		if (item.getItemId() == R.id.share) {
			startActivity(AppConfig.createShareIntent(this));
			return true;
		}
		return IndexStore.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
	}

}
