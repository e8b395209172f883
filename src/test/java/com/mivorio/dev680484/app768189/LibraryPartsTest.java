/*
 * Checks two small library parts. AudioItem writes nothing to a parcel, and the checkbox
 * preference turns off single-line titles when bound.
 */
package com.mivorio.dev680484.app768189;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.os.Parcel;
import android.support.v7.preference.PreferenceViewHolder;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

	@Test
	public void audioItemParcelsWithNoState() {
		// A fresh parcel is empty, so the item is read from no data at all.
		Parcel parcel = Parcel.obtain();
		AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
		item.writeToParcel(parcel, 0);
		// Nothing was written, so the parcel is still empty.
		assertEquals(0, parcel.dataSize());
		// Each read gives a new instance, even from the same empty parcel.
		assertNotSame(item, AudioItem.CREATOR.createFromParcel(parcel));
		parcel.recycle();
	}

	@Test
	public void checkboxPreferenceTitleWraps() {
		Context context = RuntimeEnvironment.getApplication();
		LinearLayout item = new LinearLayout(context);
		TextView title = new TextView(context);
		// The preference finds its title view by android.R.id.title.
		title.setId(android.R.id.title);
		// Set to one line first, so the assertion shows that binding cleared it.
		title.setSingleLine(true);
		item.addView(title);

		CustomCheckboxPreference preference = new CustomCheckboxPreference(context);
		preference.setTitle("A long title");
		preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(item));
		assertEquals("A long title", title.getText().toString());
		assertFalse(title.isSingleLine());
	}

}
