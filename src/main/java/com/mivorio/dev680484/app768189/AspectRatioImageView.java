/*
 * Image view that sizes itself from its drawable's aspect ratio. onMeasure takes the space inside
 * the padding from the incoming specs, may shrink it to a fraction of a chosen ancestor's size,
 * and then, per the flags read in the constructor, forces an exact width, height or both before
 * ImageView measures.
 */
package com.mivorio.dev680484.app768189;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

	private final boolean widthRatioEnabled;

	private final boolean heightRatioEnabled;

	private final double widthRatio;

	private final double heightRatio;

	private final int parentViewId;

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
		// Option flags: bit 1 = width ratio, bit 2 = height ratio
		widthRatioEnabled = (a.getInt(R.styleable.AspectRatioImageView_ratioOptions, 0) & 1) == 1;
		heightRatioEnabled = (a.getInt(R.styleable.AspectRatioImageView_ratioOptions, 0) & 2) == 2;
		// An ancestor id of -1 means no ancestor cap.
		parentViewId = a.getResourceId(R.styleable.AspectRatioImageView_ratioParent, -1);
		// With both ratios left at their default of 1, onMeasure skips the ancestor lookup even
		// when an ancestor id is set.
		widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1f);
		heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1f);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int ph = getPaddingLeft() + getPaddingRight();
		int pv = getPaddingTop() + getPaddingBottom();

		double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - ph;
		double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - pv;
		if (parentViewId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {
			// Stops at the first ancestor with a matching id; with no match the limits stay as
			// they are.
			for (ViewParent parent = getParent(); parent instanceof View; parent = parent.getParent()) {
				View view = (View) parent;
				if (view.getId() == parentViewId) {
					ViewGroup.LayoutParams lp = view.getLayoutParams();
					if (lp != null) {
						double mw;
						// A positive value is a fixed pixel size; MATCH_PARENT and WRAP_CONTENT
						// are negative, so the ancestor's last measured size is used instead.
						if (lp.width > 0) {
							mw = lp.width;
						} else {
							mw = view.getMeasuredWidth();
						}
						mw = mw * widthRatio - ph;
						double mh;
						if (lp.height > 0) {
							mh = lp.height;
						} else {
							mh = view.getMeasuredHeight();
						}
						mh = mh * heightRatio - pv;
						// The cap only tightens: an ancestor 1000 wide with widthRatio 0.5 and
						// padding 20 gives 480, which replaces a maxWidth of 600 but not one of
						// 400.
						if (mw > 0 && maxWidth > mw) {
							maxWidth = mw;
						}
						if (mh > 0 && maxHeight > mh) {
							maxHeight = mh;
						}
					}
					break;
				}
			}
		}

		Drawable d = getDrawable();
		if (d != null) {
			if (widthRatioEnabled && heightRatioEnabled) {
				double iw = d.getIntrinsicWidth();
				double ih = d.getIntrinsicHeight();
				// Drawables without an intrinsic size report -1 and fall back to normal measuring.
				if (iw > 0 && ih > 0) {
					double wr = Math.abs(maxWidth / iw);
					double hr = Math.abs(maxHeight / ih);
					// The smaller scale fits the image inside the box: a 300x400 limit and a
					// 100x50 image give wr 3 and hr 8, so the view becomes 300x150 plus padding,
					// with + 0.5 rounding to the nearest pixel.
					double ratio = Math.min(wr, hr);
					super.onMeasure(MeasureSpec.makeMeasureSpec((int) (iw * ratio + 0.5) + ph, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (ih * ratio + 0.5) + pv, MeasureSpec.EXACTLY));
				} else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} else if (widthRatioEnabled) {
				double iw = d.getIntrinsicWidth();
				if (iw > 0) {
					double ih = d.getIntrinsicHeight();
					// Height follows the available width, so 600 for a 1200x800 image gives 400;
					// the width spec passes through unchanged.
					double hr = (maxWidth * ih / iw);
					super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (hr + 0.5) + pv, MeasureSpec.EXACTLY));
				} else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} else if (heightRatioEnabled) {
				double ih = d.getIntrinsicHeight();
				if (ih > 0) {
					double iw = d.getIntrinsicWidth();
					double wr = (maxHeight * iw / ih);
					super.onMeasure(MeasureSpec.makeMeasureSpec((int) (wr + 0.5) + ph, MeasureSpec.EXACTLY), heightMeasureSpec);
				} else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

}
