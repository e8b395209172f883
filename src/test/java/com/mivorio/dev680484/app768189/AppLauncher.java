package com.mivorio.dev680484.app768189;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

/** Starts the app the way the launcher does, and goes on from screen to screen as a user would. */
final class AppLauncher {

	static final String ASSETS = "Gallery135348/gallery_0/";

	private AppLauncher() {
	}

	static HomeActivity launch() {
		startProcess();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(HomeActivity.class, launch).setup().visible().get();
	}

	/**
	 * Each test has an application of its own, as a new process would; the app's and Glide's
	 * singletons, which hold the previous one, start empty too.
	 */
	private static void startProcess() {
		try {
			Method tearDown = Glide.class.getDeclaredMethod("tearDown");
			tearDown.setAccessible(true);
			tearDown.invoke(null);
			clear(RequestManagerRetriever.get(), "applicationManager");
			clear(null, BitmapCache.class.getDeclaredField("instance"));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void clear(Object owner, Object field) throws ReflectiveOperationException {
		Field f = field instanceof Field ? (Field) field : owner.getClass().getDeclaredField((String) field);
		f.setAccessible(true);
		f.set(owner, null);
	}

	/** The dashboard, then a tap on its gallery entry. */
	static Gallery135348 openGrid() {
		HomeActivity home = launch();
		((RecyclerView) home.findViewById(R.id.recycler)).getChildAt(0).performClick();
		return follow(home, Gallery135348.class);
	}

	/** The grid, then a tap on the photo at position. */
	static Gallery135348_Content openPhoto(int position) {
		return photoController(position).get();
	}

	static ActivityController<Gallery135348_Content> photoController(int position) {
		Gallery135348 grid = openGrid();
		((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position).performClick();
		return controller(grid, Gallery135348_Content.class);
	}

	static <T extends Activity> T follow(Activity from, Class<T> type) {
		return controller(from, type).get();
	}

	private static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().visible();
	}

	/** A long press on the view, then a tap on the context menu's item of that title. */
	static void longPressAndChoose(View view, int title) {
		assertTrue(view.performLongClick());
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		Adapter items = menu.getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (((MenuItem) items.getItem(i)).getTitle().toString().equals(view.getContext().getString(title))) {
				menu.clickOnItem(i);
				return;
			}
		}
		throw new AssertionError("no such item");
	}

	static byte[] readAsset(Context context, String photo) throws IOException {
		return context.getAssets().open(ASSETS + photo).readAllBytes();
	}

	/** The stream of the share chooser that the activity started. */
	static Uri sharedStream(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		return share.getParcelableExtra(Intent.EXTRA_STREAM);
	}

	/**
	 * Checks that the activity started an attach-data chooser for a MediaStore entry of the copy
	 * in Pictures named name, and returns the copy.
	 */
	static File assertAttachOffered(Activity activity, String name) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Graffiti Wallpaper/" + name);
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
		assertEquals(copy.getAbsolutePath(),
				inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
		assertTrue(copy.isFile());
		return copy;
	}

	static void assertWallpaperIs(Context context, String photo) throws IOException {
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		Bitmap expected = BitmapFactory.decodeStream(context.getAssets().open(ASSETS + photo));
		assertEquals(expected.getPixel(30, 20), wallpaper.getPixel(30, 20));
	}

	/** Waits for Glide, whose decoding runs on its own threads, to put a photo into the view. */
	static BitmapDrawable awaitPhoto(ImageView view) throws InterruptedException {
		for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return (BitmapDrawable) view.getDrawable();
	}

}
