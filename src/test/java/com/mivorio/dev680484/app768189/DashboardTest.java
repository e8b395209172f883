/*
 * Launches the app as the launcher does and checks the dashboard. It lists one entry, labelled
 * "Photos", and a tap on it opens the gallery grid. Its share item sends the app's package name
 * through a chooser. It has 4 columns on a 1200 px wide screen, and keeps them after being
 * detached and attached again.
 */
package com.mivorio.dev680484.app768189;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	@Test
	public void launcherListsTheGalleryAndATapOpensIt() {
		HomeActivity home = AppLauncher.launch();
		RecyclerView recycler = (RecyclerView) home.findViewById(R.id.recycler);
		// The cast holds only while the entry layout's root view is the title TextView.
		TextView entry = (TextView) recycler.getChildAt(0);
		// activity_000_classes names a single screen.
		assertEquals(1, recycler.getAdapter().getItemCount());
		assertEquals("Photos", entry.getText().toString());

		entry.performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(Gallery135348.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void shareItemSharesTheApp() {
		HomeActivity home = AppLauncher.launch();
		assertTrue(shadowOf(home).clickMenuItem(R.id.share));
		Intent chooser = shadowOf(home).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share text carries the package name.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(home.getPackageName()));
	}

	/** 1200 px wide at reference 300 dp (600 px) and span 2: columns of 300 px fit best, so 4. */
	@Test
	@Config(qualifiers = "w600dp-xhdpi")
	public void dashboardColumnsFollowTheLaidOutWidth() {
		HomeActivity home = AppLauncher.launch();
		RecyclerView recycler = (RecyclerView) home.findViewById(R.id.recycler);
		// 600 dp at xhdpi's 2 px per dp is 1200 px.
		assertEquals(1200, recycler.getWidth());
		assertEquals(4, ((ColumnGridLayoutManager) recycler.getLayoutManager()).getSpanCount());

		// Detached and attached again, the list keeps its 4 columns.
		ViewGroup parent = (ViewGroup) recycler.getParent();
		// Removing and re-adding the list detaches and re-attaches it, which must not reset its
		// span count.
		parent.removeView(recycler);
		parent.addView(recycler, 0);
		assertEquals(4, ((ColumnGridLayoutManager) recycler.getLayoutManager()).getSpanCount());
	}

}
