/*
 * Stand-in for the ad service's configuration, which is not part of this build: it names the ad
 * placements that the app asks for.
 */
package com.mivorio.dev680484.app768189;

final class AdConfig {

	private AdConfig() {
	}

	enum Placement {
		bannerUnit
	}

}
