/*
 * Sets Glide's preferred bitmap decode format to ARGB_8888 and registers no extra components.
 */
package com.mivorio.dev680484.app768189;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder gb) {
        // ARGB_8888 keeps an alpha channel and full colour at four bytes per pixel.
        gb.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Glide's own loaders read the app's assets.
    }
}
