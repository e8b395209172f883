package com.mivorio.dev680484.app768189;

/**
 * The app's resource tables that its views read by name.
 */
final class AppResources {

	private AppResources() {
	}

	static final class Styleables {

		private Styleables() {
		}

		static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
	}

}
