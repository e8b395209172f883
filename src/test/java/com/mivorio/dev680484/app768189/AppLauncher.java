package com.mivorio.dev680484.app768189;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.robolectric.Robolectric;

/** Starts the app the way the launcher does. */
final class AppLauncher {

	static HomeActivity launch() {
		android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(HomeActivity.class, launch).setup().visible().get();
	}

}
