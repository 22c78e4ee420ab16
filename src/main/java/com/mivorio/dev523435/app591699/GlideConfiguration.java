package com.mivorio.dev523435.app591699;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide module that stores PREFER_ARGB_8888 on the builder, favouring full 32-bit colour over
 * memory.
 */
public class GlideConfiguration implements GlideModule {
  public GlideConfiguration() {
  }

  @Override
  public final void a(GlideBuilder builder) {
    builder.g = DecodeFormat.PREFER_ARGB_8888;
  }
}
