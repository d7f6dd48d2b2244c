/*
 * Writes one byte array under a key to the disk cache on a background thread; it returns null and
 * reports no result to the caller.
 */
package com.socdm.adgeneration.video.cache;

import android.os.AsyncTask;

class DiskCacheWriter extends AsyncTask {
    private final byte[] data;
    private final String key;

    DiskCacheWriter(String key, byte[] data) {
        this.key = key;
        this.data = data;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        CacheService.putToDiskCache(this.key, this.data);
        return null;
    }
}
