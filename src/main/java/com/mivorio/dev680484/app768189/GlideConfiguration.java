package com.mivorio.dev680484.app768189;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Prefers ARGB_8888 decoding, four bytes per pixel.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a_2 {
    @Override
    public final void a(GlideBuilder gb) {
        gb.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
