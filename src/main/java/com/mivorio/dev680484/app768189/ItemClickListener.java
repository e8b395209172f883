package com.mivorio.dev680484.app768189;

/**
 * Receives taps on list entries by adapter position.
 */
public interface ItemClickListener {

	void onItemClick(int position);

}
