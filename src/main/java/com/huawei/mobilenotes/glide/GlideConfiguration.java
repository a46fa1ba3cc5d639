/*
 * Glide module built on the OkHttp3 integration that adjusts the builder. Decoding prefers
 * ARGB_8888, and the disk cache lives in the app image directory with a cap of 1024 * 1024 * 100 =
 * 104,857,600 bytes (100 MiB).
 */
package com.huawei.mobilenotes.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.huawei.mobilenotes.util.FileUtils2;

public class GlideConfiguration extends OkHttpGlideModule {

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    // ARGB_8888 keeps alpha at 4 bytes per pixel.
    builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    // image disk cache in the app's image directory
    builder.setDiskCache(new DiskLruCacheFactory(FileUtils2.getImageDirPath(context),
        1024 * 1024 * 100 /* size in bytes */));
  }

}
