/*
 * Measures AspectRatioImageView with 10 px padding and a 600x400 photo in a 320 px AT_MOST box,
 * and checks each ratio option against worked sizes. A view without padding is checked in a live
 * window, and a drawable without intrinsic size is checked against a plain ImageView.
 */
package com.mivorio.dev680484.app768189;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View.MeasureSpec;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioImageViewTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

	/** Measures a view with the given ratio options, 10 px padding and a 600x400 photo in 320x320. */
	private AspectRatioImageView measure(String options, Drawable drawable) {
		AspectRatioImageView view = new AspectRatioImageView(activity,
				Robolectric.buildAttributeSet().addAttribute(R.attr.ratioOptions, options).build());
		view.setPadding(10, 10, 10, 10);
		view.setImageDrawable(drawable);
		view.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(320, MeasureSpec.AT_MOST));
		return view;
	}

	private Drawable photo() {
		return new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void bothRatiosFitThePhotoInsideTheLimits() {
		AspectRatioImageView view = measure("width|height", photo());
		// Content width 320 - 20 = 300, so content height is 300 × 400 / 600 = 200, plus 20
		// padding gives 220.
		assertEquals(320, view.getMeasuredWidth());
		assertEquals(220, view.getMeasuredHeight());
	}

	@Test
	public void oneRatioSizesTheOtherSide() {
		// Width alone sizes the height the same way: 300 content px wide gives 220.
		assertEquals(220, measure("width", photo()).getMeasuredHeight());
		AspectRatioImageView byHeight = measure("height", photo());
		assertEquals(320, byHeight.getMeasuredHeight());
		// Height fills 320, so content height is 300 and width is 300 × 600 / 400 = 450 + 20 =
		// 470, past the 320 limit of the spec.
		assertEquals(470, byHeight.getMeasuredWidth());
	}

	/** In a window, a cap by an ancestor id that no ancestor has leaves the view's own limits. */
	@Test
	public void capByAMissingAncestorKeepsTheOwnLimits() {
		Activity shown = Robolectric.buildActivity(Activity.class).setup().visible().get();
		// The 0.5 width share is tied to an ancestor with id recycler, which a plain Activity's
		// window has none of.
		AspectRatioImageView view = new AspectRatioImageView(shown, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.ratioOptions, "width|height").addAttribute(R.attr.ratioParent, "@id/recycler")
				.addAttribute(R.attr.widthRatio, "0.5").build());
		// Putting the view in the window gives it ancestors to search for that id.
		shown.setContentView(view);
		view.setImageDrawable(photo());
		view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
		assertEquals(300, view.getMeasuredWidth());
		// No padding here, so 300 wide gives 300 × 400 / 600 = 200.
		assertEquals(200, view.getMeasuredHeight());
	}

	@Test
	public void drawableWithoutIntrinsicSizeMeasuresNormally() {
		// A ColorDrawable has no intrinsic width or height, so no ratio can come from it; an
		// ImageView with the same padding and spec is the reference.
		AspectRatioImageView view = measure("width|height", new ColorDrawable(0xFF00FF00));
		ImageView plain = new ImageView(activity);
		plain.setPadding(10, 10, 10, 10);
		plain.setImageDrawable(new ColorDrawable(0xFF00FF00));
		plain.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(320, MeasureSpec.AT_MOST));
		assertEquals(plain.getMeasuredWidth(), view.getMeasuredWidth());
		assertEquals(plain.getMeasuredHeight(), view.getMeasuredHeight());
	}

}
