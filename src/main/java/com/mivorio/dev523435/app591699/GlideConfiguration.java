/*
 * Glide module whose only option makes Glide prefer ARGB_8888 decoding, four bytes per pixel with
 * alpha; registerComponents adds nothing.
 */
package com.mivorio.dev523435.app591699;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
  public GlideConfiguration() {
  }

  @Override
  public final void applyOptions(Context context, GlideBuilder builder) {
    // At four bytes per pixel, a 1000×1000 image decodes to about 4 MB.
    builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
  }

  @Override
  public final void registerComponents(Context context, Glide glide) {
  }
}
