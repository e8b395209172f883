package com.mivorio.dev680484.app768189;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo with its title and caption. A long press on the photo
 * opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {

	private static final String ASSET_PATH = "assetPath";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";

	private BitmapCache bitmapCache;
	private boolean captionsShown = true;
	private View captionPanel;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionsShown, BitmapCache bitmapCache) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ASSET_PATH, assetPath);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		fragment.setArguments(args);
		fragment.captionsShown = captionsShown;
		fragment.bitmapCache = bitmapCache;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A page that the pager restores is made without newInstance.
		if (bitmapCache == null) {
			bitmapCache = BitmapCache.getInstance(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_page, container, false);
		Bundle args = getArguments();
		String assetPath = args.getString(ASSET_PATH);
		ImageView photo = view.findViewById(R.id.photo);
		photo.setTag(assetPath);
		BitmapDrawable drawable = bitmapCache.getDrawable(assetPath, new ImageLoadCallback(photo, assetPath));
		if (drawable != null) {
			photo.setImageDrawable(drawable);
			photo.setTag(null);
		}
		registerForContextMenu(photo);
		((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
		((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));
		captionPanel = view.findViewById(R.id.caption_panel);
		setCaptions(captionsShown, false);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		captionPanel = null;
	}

	/**
	 * Shows or hides the title and caption, fading them when animate is set. A page without its
	 * view yet applies the choice when the view is made.
	 */
	public void setCaptions(boolean show, boolean animate) {
		captionsShown = show;
		if (captionPanel == null) {
			return;
		}
		if (animate) {
			AlphaAnimation fade = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
			fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
			captionPanel.startAnimation(fade);
		}
		captionPanel.setVisibility(show ? View.VISIBLE : View.GONE);
	}

}
