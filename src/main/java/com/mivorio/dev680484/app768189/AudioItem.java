/*
 * Parcelable with no state: writeToParcel writes nothing and CREATOR returns a fresh instance for
 * each parcel. Apart from unparcelling, the private constructor means no outside code can create
 * one.
 */
package com.mivorio.dev680484.app768189;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {

		@Override
		public AudioItem createFromParcel(Parcel parcel) {
			return new AudioItem();
		}

		@Override
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}

	};

	private AudioItem() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
	}

}
