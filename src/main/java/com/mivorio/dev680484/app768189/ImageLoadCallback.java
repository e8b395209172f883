package com.mivorio.dev680484.app768189;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded photo into its view, unless the view has since been bound to another photo: the
 * view's tag names the asset that it still waits for.
 */
public class ImageLoadCallback {

	private final ImageView imageView;

	private final String assetPath;

	public ImageLoadCallback(ImageView imageView, String assetPath) {
		this.imageView = imageView;
		this.assetPath = assetPath;
	}

	void onImageLoaded(BitmapDrawable drawable) {
		if (assetPath.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			imageView.setTag(null);
		}
	}

}
