package com.mivorio.dev680484.app768189;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Keeps the app's decoded photos by asset path, up to an eighth of the heap. A photo that is not
 * kept yet is loaded from the assets through Glide and handed to the caller's callback.
 */
public final class BitmapCache {

	private static BitmapCache instance;

	private final Context context;

	private final LruCache<String, BitmapDrawable> drawables =
			new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String assetPath, BitmapDrawable drawable) {
					return drawable.getBitmap().getByteCount();
				}
			};

	private BitmapCache(Context context) {
		this.context = context;
	}

	public static synchronized BitmapCache getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapCache(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * @return the kept drawable, or null while the photo loads; the callback then receives it
	 */
	public BitmapDrawable getDrawable(final String assetPath, final ImageLoadCallback callback) {
		BitmapDrawable drawable = drawables.get(assetPath);
		if (drawable != null) {
			return drawable;
		}
		Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap()
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
						BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
						drawables.put(assetPath, loaded);
						callback.onImageLoaded(loaded);
					}
				});
		return null;
	}

}
