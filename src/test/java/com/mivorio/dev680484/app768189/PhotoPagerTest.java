/*
 * Robolectric tests drive the photo pager screen, Gallery135348_Content, through AppLauncher
 * helpers. They cover swiping to the next page, hiding captions on live pages and after
 * recreation, sharing a copy through the app's provider, and setting the wallpaper from both the
 * options menu and the photo's long-press menu. Pages are read through the adapter's stored
 * fragment references, so an index must belong to a page the pager has already created.
 */
package com.mivorio.dev680484.app768189;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

	private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/** The page view that shows the photo at index. */
	private static View page(Gallery135348_Content photos, int index) {
		// Reads the fragment the adapter keeps for this position, so only pages the pager has
		// built can be checked.
		Fragment fragment = photos.pagerAdapter.fragmentRefs.get(index).get();
		return fragment.getView();
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void pagerOpensAtTheTappedPhotoAndSwipesToTheNext() throws Exception {
		Gallery135348_Content photos = AppLauncher.openPhoto(1);
		assertEquals(1, photos.pager.getCurrentItem());
		View page = page(photos, 1);
		assertEquals("Green", text(page, R.id.photo_title));
		assertEquals("A green placeholder photo", text(page, R.id.photo_caption));
		AppLauncher.awaitPhoto((ImageView) page.findViewById(R.id.photo));

		photos.pager.beginFakeDrag();
		// A leftward drag of 70% of the width passes the halfway point, so the pager settles on
		// the next page; on a 400 px wide pager the drag is -280 px.
		photos.pager.fakeDragBy(-photos.pager.getWidth() * 0.7f);
		photos.pager.endFakeDrag();
		// Running queued main-looper tasks lets the settle scroll and page creation finish before
		// the current item is read.
		ShadowLooper.idleMainLooper();
		assertEquals(2, photos.pager.getCurrentItem());
		assertEquals("Blue", text(page(photos, 2), R.id.photo_title));
	}

	@Test
	public void captionsItemHidesEveryLivePageCaptionAndSurvivesRecreation() {
		ActivityController<Gallery135348_Content> controller = AppLauncher.photoController(1);
		Gallery135348_Content photos = controller.get();
		assertTrue(shadowOf(photos).clickMenuItem(R.id.captions));
		// Pages 0 to 2 are all read, so each must have a live fragment while page 1 is current.
		for (int i = 0; i < 3; i++) {
			assertEquals(View.GONE, page(photos, i).findViewById(R.id.caption_panel).getVisibility());
		}

		// Recreation rebuilds the activity, so the hidden state must come back from saved state,
		// and the next toggle shows captions again.
		photos = controller.recreate().get();
		assertEquals(View.GONE, page(photos, photos.pager.getCurrentItem()).findViewById(R.id.caption_panel).getVisibility());
		assertTrue(shadowOf(photos).clickMenuItem(R.id.captions));
		assertEquals(View.VISIBLE, page(photos, 1).findViewById(R.id.caption_panel).getVisibility());
	}

	@Test
	public void shareFromEitherMenuSendsACopyOfThePhoto() throws Exception {
		Gallery135348_Content photos = AppLauncher.openPhoto(1);
		byte[] green = AppLauncher.readAsset(photos, "green.jpg");
		assertTrue(shadowOf(photos).clickMenuItem(R.id.share));
		assertSharedCopy(photos, green);
		AppLauncher.longPressAndChoose(page(photos, 1).findViewById(R.id.photo), R.string.photo_context_menu_share);
		assertSharedCopy(photos, green);

		// With no room to write the copy, the share item starts nothing.
		File files = photos.getFilesDir();
		for (File copy : files.listFiles()) {
			copy.delete();
		}
		// A plain file now sits where the files directory was, so writing the share copy fails.
		assertTrue(files.delete() && files.createNewFile());
		assertTrue(shadowOf(photos).clickMenuItem(R.id.share));
		assertNull(shadowOf(photos).getNextStartedActivity());
	}

	private static void assertSharedCopy(Gallery135348_Content photos, byte[] photo) throws Exception {
		Uri stream = AppLauncher.sharedStream(photos);
		assertEquals(photos.getPackageName() + ".provider", stream.getAuthority());
		assertTrue(new File(photos.getFilesDir(), stream.getLastPathSegment()).isFile());
		// Reading through the content resolver checks that the URI serves exactly the asset's
		// bytes.
		assertArrayEquals(photo, photos.getContentResolver().openInputStream(stream).readAllBytes());
	}

	@Test
	public void wallpaperFromEitherMenuUsesTheCurrentPhoto() throws Exception {
		Gallery135348_Content photos = AppLauncher.openPhoto(1);
		assertTrue(shadowOf(photos).clickMenuItem(R.id.set_as_wallpaper));
		assertEquals(2, shadowOf(photos).getLastRequestedPermission().requestCode);
		// Discards whatever the first click started, so later checks see only later starts.
		shadowOf(photos).getNextStartedActivity();
		shadowOf(photos.getApplication()).grantPermissions(STORAGE);
		// The permission result is delivered by hand with the same request code that was asked
		// for.
		photos.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
		assertArrayEquals(AppLauncher.readAsset(photos, "green.jpg"),
				new FileInputStream(AppLauncher.assertAttachOffered(photos, "wallpaper.jpg")).readAllBytes());

		// From here on, starting an activity that nothing resolves throws
		// ActivityNotFoundException, so this path passes only if every activity it starts can be
		// resolved.
		shadowOf(photos.getApplication()).checkActivities(true);
		AppLauncher.longPressAndChoose(page(photos, 1).findViewById(R.id.photo), R.string.photo_context_menu_wallpaper);
		AppLauncher.assertWallpaperIs(photos, "green.jpg");
	}

}
