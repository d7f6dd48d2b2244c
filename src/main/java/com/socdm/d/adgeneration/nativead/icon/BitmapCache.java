/*
 * Static, process-wide bitmap cache keyed by URL. Below HONEYCOMB_MR1 every call does nothing and
 * lookups return null. initCache must run first, because the other methods use the cache without a
 * null check. An existing entry is never replaced.
 */
package com.socdm.d.adgeneration.nativead.icon;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
class BitmapCache {
    private static LruCache<String, Bitmap> cache;

    public static Bitmap getBitmap(String url) {
        if (!isLruCacheSupported()) {
            return null;
        }
        return cache.get(url);
    }

    public static void initCache() {
        // Capacity example: a 256 MB maximum heap gives 262144 KB / 8 = 32768 KB of bitmaps.
        if (isLruCacheSupported() && cache == null) {
            // Use one eighth of the available memory, in kilobytes
            cache = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
        }
    }

    public static void putBitmap(String url, Bitmap bitmap) {
        if (isLruCacheSupported() && getBitmap(url) == null) {
            cache.put(url, bitmap);
        }
    }

    private static boolean isLruCacheSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return true;
        }
        return false;
    }
}
