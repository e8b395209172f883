package com.mivorio.dev680484.app768189;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the gallery screens. It applies the screen's theme, and setupLayout sets its content,
 * title and Up button and shows its ad when ads are enabled.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Tells whether an activity's optional feature is on. "none" names no switch of its own, so the
	 * activity's default decides; no other switch exists.
	 */
	public static class FeatureChecker {

		public boolean isFeatureEnabled(MivorioActivity activity, String switchName) {
			return "none".equals(switchName) && activity.isEnabledByDefault();
		}

	}

	protected boolean isHomeActivity() {
		return false;
	}

	protected boolean isEnabledByDefault() {
		return true;
	}

	public abstract String[] getActivityClasses();

	protected abstract String getScreenName();

	protected abstract String getActivityTitle();

	protected abstract boolean isAdsEnabled();

	protected abstract void setContentLayout();

	protected int getThemeResource() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	public void showContentAd() {
		reloadAds();
	}

	public void reloadAds() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(getThemeResource());
		super.onCreate(savedInstanceState);
	}

	protected void setupLayout() {
		setContentLayout();
		setTitle(getActivityTitle());
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null && !isHomeActivity()) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		if (isAdsEnabled()) {
			showContentAd();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
