package com.okta.android.mobile.oktamobile.utilities;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory cache of the app logos Volley loads, holding the most recently used ones.
 */
public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    /**
     * @param maxEntries how many bitmaps are kept before the least recently used is dropped
     */
    public BitmapCache(int maxEntries) {
        super(maxEntries);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
