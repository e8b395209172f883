/*
 * Opens the first photo, waits for Glide to put it on the page, and checks that its bitmap is
 * ARGB_8888.
 */
package com.mivorio.dev680484.app768189;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

	/** Glide, left to itself, decodes a JPEG as RGB_565. */
	@Test
	public void photosDecodeAsArgb8888() throws Exception {
		Gallery135348_Content photos = AppLauncher.openPhoto(0);
		ImageView photo = (ImageView) photos.pagerAdapter.fragmentRefs.get(0).get().getView().findViewById(R.id.photo);
		assertEquals(Bitmap.Config.ARGB_8888, AppLauncher.awaitPhoto(photo).getBitmap().getConfig());
	}

}
