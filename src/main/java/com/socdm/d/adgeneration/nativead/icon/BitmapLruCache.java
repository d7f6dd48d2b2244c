/*
 * Sizes each cached bitmap in whole kilobytes, rounding down, so the capacity passed in is a
 * kilobyte budget.
 */
package com.socdm.d.adgeneration.nativead.icon;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {
    BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected final int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
