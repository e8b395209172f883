/*
 * Grid layout manager that widens its column count to suit the attached RecyclerView's width.
 * setSpanCount stores the requested count as a minimum. On attach, or after the first layout if
 * the width is still zero, computeSpanCount picks the count whose column width is nearest a
 * reference column width from DeviceUtils, and applies it through the superclass.
 */
package com.mivorio.dev680484.app768189;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

	protected int spanCount;

	protected WeakReference<RecyclerView> recyclerView = new WeakReference<RecyclerView>(null);

	public ColumnGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	protected final int computeSpanCount(int spanCount) {
		RecyclerView recyclerView = this.recyclerView.get();
		if (recyclerView == null) {
			return spanCount;
		}

		final int rw = recyclerView.getWidth();
		// A zero width means no layout has happened yet, so a one-shot listener retries once
		// layout is done.
		if (rw == 0) {
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(recyclerView));
			return spanCount;
		}

		int count;
		Context context = recyclerView.getContext();
		if (DeviceUtils.useAdaptiveColumns(context)) {
			final int dw = DeviceUtils.getReferenceWidth(context);
			// Tries counts from spanCount up to spanCount + 8 and stops once the gap starts
			// growing. With width 1080, reference 360 and spanCount 2, the target is 180-pixel
			// columns; the gaps run 360, 180, 90, 36 and 0, then 26 at count 7, so 6 is returned.
			int minDiff = Integer.MAX_VALUE;
			int pdiff = Integer.MAX_VALUE;
			int result = spanCount; // minimum spanCount
			for (int i = 0; i < 9; i++) {
				count = i + spanCount;
				int diff = Math.abs((rw / count) - (dw / spanCount));
				if (diff < minDiff) {
					minDiff = diff;
					result = count;
				} else if (diff > pdiff) {
					return result;
				}
				pdiff = diff;
			}
			return result;
		} else {
			count = spanCount;
		}

		return count;
	}

	protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {

		private RecyclerView recyclerView;

		public SpanCountListener(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@Override
		public void onGlobalLayout() {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				//noinspection deprecation
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			// Calling super.setSpanCount keeps the stored field at the minimum rather than the
			// computed count.
			ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(spanCount));
		}
	}

	@Override
	public void onAttachedToWindow(RecyclerView view) {
		super.onAttachedToWindow(view);
		recyclerView = new WeakReference<RecyclerView>(view);
		super.setSpanCount(computeSpanCount(spanCount));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(view, recycler);
		recyclerView = new WeakReference<RecyclerView>(null);
	}

	@Override
	public void setSpanCount(int spanCount) {
		super.setSpanCount(spanCount);
		this.spanCount = spanCount;
	}

}
