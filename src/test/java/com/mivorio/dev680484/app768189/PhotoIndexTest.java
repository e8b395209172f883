/*
 * Opens the photo grid as a user would and checks the grid itself. It checks the thumbnails
 * against the assets, and that a tap passes the position to the photo screen. It checks that share
 * serves an asset through a content stream. It checks the wallpaper action: the storage permission
 * request, the rationale dialog, the copy offered through an attach chooser, and setting the
 * wallpaper directly when no app takes the chooser.
 */
package com.mivorio.dev680484.app768189;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

	private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * JUnit makes a new instance per test, so each test gets its own grid, and AppLauncher resets
	 * the app and Glide singletons.
	 */
	private final Gallery135348 grid = AppLauncher.openGrid();

	private final RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);

	@Test
	public void gridShowsEachPhotoAsAThumbnail() throws Exception {
		String[] photos = grid.getResources().getStringArray(R.array.Gallery135348_photo_files);
		// The gallery holds three photos, all laid out at once.
		assertEquals(3, recycler.getChildCount());
		for (int i = 0; i < 3; i++) {
			ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
			// Compares one pixel, at (30, 20), with the same pixel of the asset decoded directly.
			int pixel = AppLauncher.awaitPhoto(thumbnail).getBitmap().getPixel(30, 20);
			int expected = BitmapFactory.decodeStream(grid.getAssets().open(AppLauncher.ASSETS + photos[i])).getPixel(30, 20);
			assertEquals(expected, pixel);
		}
	}

	@Test
	public void tapOpensThatPhoto() {
		recycler.getChildAt(2).performClick();
		Intent opened = shadowOf(grid).getNextStartedActivity();
		assertEquals(Gallery135348_Content.class.getName(), opened.getComponent().getClassName());
		// The tapped position reaches the photo screen as the "index_position" extra; -1 would
		// mean it is missing.
		assertEquals(2, opened.getIntExtra("index_position", -1));
	}

	@Test
	public void shareServesThePhotoFromTheAssets() throws Exception {
		// Position 1 is green.jpg, as the byte and name checks below confirm.
		AppLauncher.longPressAndChoose(recycler.getChildAt(1), R.string.photo_context_menu_share);
		Uri stream = AppLauncher.sharedStream(grid);
		ContentResolver resolver = grid.getContentResolver();
		byte[] photo = AppLauncher.readAsset(grid, "green.jpg");
		assertArrayEquals(photo, resolver.openInputStream(stream).readAllBytes());
		try (Cursor cursor = resolver.query(stream, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			// The stream's query reports the asset's file name and byte size as openable columns.
			assertEquals("green.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
		}
		// A path under the stream that names no asset must fail to open.
		Uri missing = Uri.withAppendedPath(stream, "missing.jpg");
		try {
			resolver.openAssetFileDescriptor(missing, "r");
			fail();
		} catch (FileNotFoundException e) {
			assertEquals(grid.getString(R.string.unable_to_open_file, missing), e.getMessage());
		}
	}

	@Test
	public void wallpaperAsksForStorageThenCopiesThePhotoAndOffersIt() throws Exception {
		AppLauncher.longPressAndChoose(recycler.getChildAt(0), R.string.photo_context_menu_wallpaper);
		// Without the storage permission the wallpaper action first asks for it, with request code
		// 2.
		assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
		// Empties the queue of started activities so that the null check below covers only what
		// the denial starts.
		shadowOf(grid).getNextStartedActivity();
		grid.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
		// A denied request starts nothing.
		assertNull(shadowOf(grid).getNextStartedActivity());

		shadowOf(grid.getApplication()).grantPermissions(STORAGE);
		grid.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
		// Once granted, the photo is copied to Pictures/Graffiti Wallpaper/wallpaper.jpg, and a
		// chooser is offered for its MediaStore entry.
		File copy = AppLauncher.assertAttachOffered(grid, "wallpaper.jpg");
		// The copy of position 0 holds red.jpg's bytes unchanged.
		assertArrayEquals(AppLauncher.readAsset(grid, "red.jpg"), new FileInputStream(copy).readAllBytes());

		// The permission is now held, so the second photo goes straight to the chooser.
		AppLauncher.longPressAndChoose(recycler.getChildAt(1), R.string.photo_context_menu_wallpaper);
		// The second copy is named wallpaper1.jpg, so the first copy is not overwritten.
		AppLauncher.assertAttachOffered(grid, "wallpaper1.jpg");
	}

	@Test
	public void rationaleDialogAsksBeforeTheRequest() {
		shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
		AppLauncher.longPressAndChoose(recycler.getChildAt(0), R.string.photo_context_menu_wallpaper);
		// When a rationale is due, no request is made until the dialog is answered.
		assertNull(shadowOf(grid).getLastRequestedPermission());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(grid.getString(R.string.file_save_permission_request),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work that the dialog's button posted to the main looper.
		ShadowLooper.idleMainLooper();
		assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withNoAppForTheChooserTheWallpaperIsSetDirectly() throws Exception {
		shadowOf(grid.getApplication()).grantPermissions(STORAGE);
		// With activity checks on, starting an intent that no activity resolves fails, so no app
		// takes the chooser.
		shadowOf(grid.getApplication()).checkActivities(true);
		AppLauncher.longPressAndChoose(recycler.getChildAt(2), R.string.photo_context_menu_wallpaper);
		// Position 2 is blue.jpg, which becomes the wallpaper itself.
		AppLauncher.assertWallpaperIs(grid, "blue.jpg");

		grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		ShadowLooper.idleMainLooper();
		// The first wallpaper-changed broadcast after setting confirms it with a toast.
		assertEquals(grid.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		ShadowLooper.idleMainLooper();
		// A second broadcast shows no toast, so only the first change after setting is reported.
		assertEquals(0, ShadowToast.shownToastCount());
	}

}
