/*
 * Loads image assets as drawables, answering from a memory cache measured in bytes when it can. A
 * miss is decoded on a single worker thread through SampledBitmapDecoder, then cached and handed
 * to the callback on the main looper. One shared instance per application context lets every
 * screen reuse the same cache and worker.
 */
package com.mivorio.dev523435.app591699;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's asset bitmap loader: decodes assets off the main thread through SampledBitmapDecoder
 * and keeps the drawables in a memory cache sized to an eighth of the heap.
 */
public final class AssetBitmapLoader implements BitmapLoader {
    private static AssetBitmapLoader instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The limit and sizeOf are both in bytes: on a 256 MB heap the cache holds 268435456 / 8 =
     * 33554432 bytes of bitmaps before it evicts the least recently used.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private AssetBitmapLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AssetBitmapLoader getInstance(Context context) {
        // A caller with a different application context replaces the loader, so the new one starts
        // with an empty cache and its own worker.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AssetBitmapLoader(context);
        }
        return instance;
    }

    @Override
    public BitmapDrawable loadDrawable(final String assetPath, final Callback callback) {
        // On a hit the drawable is returned directly and the callback is never called.
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // The single-thread executor decodes misses one at a time, in the order they were
        // requested.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = context.getAssets().open(assetPath)) {
                    bitmap = SampledBitmapDecoder.decodeSampled(in);
                } catch (IOException e) {
                    Log.w("AssetBitmapLoader", "Cannot load " + assetPath, e);
                }
                // A failed open or a null bitmap from the decoder leaves nothing cached and the
                // callback never called.
                if (bitmap != null) {
                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    // LruCache synchronizes its own methods, so this put from the worker thread is
                    // visible to later gets on the main thread.
                    cache.put(assetPath, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapLoaded(drawable);
                        }
                    });
                }
            }
        });
        return null;
    }
}
