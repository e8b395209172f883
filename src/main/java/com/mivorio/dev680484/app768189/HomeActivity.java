package com.mivorio.dev680484.app768189;

/**
 * The launcher: the dashboard with its action bar and no content ad.
 */
public class HomeActivity extends DashboardActivity {

	@Override
	protected boolean shouldHideActionBar() {
		return false;
	}

	@Override
	protected boolean hasContentAd() {
		return false;
	}

}
