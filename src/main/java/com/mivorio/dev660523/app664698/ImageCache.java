/*
 * A process-wide singleton, tied to the application context, decodes asset images on one
 * background thread and keeps them in an LRU cache sized in kilobytes. It posts each result back
 * to the main thread. getDrawable answers a cache hit at once; on a miss it queues a decode and
 * returns null, so callers must wait for the listener. One thread does all decoding, so requests
 * finish in the order they were made. Repeated requests for a path that is not yet cached each
 * queue their own decode.
 */
package com.mivorio.dev660523.app664698;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes the app's photo assets off the main thread and keeps them in a memory cache.
 */
public final class ImageCache {

    /**
     * Called on the main thread once a requested asset has been decoded.
     */
    public interface BitmapLoadListener {
        void onBitmapLoaded(BitmapDrawable bitmap);
    }

    /**
     * Guarded by getInstance's class lock, and replaced when getInstance is called with a
     * different application context.
     */
    private static ImageCache instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCache(Context context) {
        this.context = context;
        // An eighth of the heap, counted in kilobytes.
        int maxKilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        // With a 256 MB heap limit the budget is 268435456 / 1024 / 8 = 32768 KB. sizeOf reports
        // each entry in the same unit.
        this.cache = new LruCache<String, BitmapDrawable>(maxKilobytes) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Rounded down to whole KB, but at least 1, so a bitmap under 1 KB still uses up
                // budget. A 1000×1000 ARGB_8888 bitmap is 4000000 bytes, counted as 3906.
                return Math.max(1, value.getBitmap().getByteCount() / 1024);
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Contexts are compared by identity, so a new application object gets a fresh, empty cache
        // and the old bitmaps are dropped.
        if (instance == null || instance.context != application) {
            instance = new ImageCache(application);
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the asset at once. Otherwise returns null, decodes the asset
     * in the background and hands the result to the listener on the main thread.
     */
    public BitmapDrawable getDrawable(final String assetPath, final BitmapLoadListener listener) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // The decode runs even with a null listener, so a call can simply fill the cache in
        // advance.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                // A failed decode caches nothing and never calls the listener, so the caller keeps
                // whatever it was showing.
                if (drawable == null) {
                    return;
                }
                // LruCache synchronizes internally, so this put on the worker thread and the gets
                // on the main thread need no extra lock.
                cache.put(assetPath, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onBitmapLoaded(drawable);
                        }
                    }
                });
            }
        });
        return null;
    }

    /**
     * Returns null on any IOException, including a missing asset, and when the sampler yields no
     * bitmap. The stream is closed in every case after it opens.
     */
    private BitmapDrawable decode(String assetPath) {
        try {
            // An asset stream resets to its start, as BitmapSampler's second pass needs.
            InputStream in = context.getAssets().open(assetPath);
            try {
                Bitmap bitmap = BitmapSampler.decodeSampled(in);
                return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
