/*
 * Reads one key from the disk cache on a background thread and hands the bytes, with the key, to
 * the listener on the main thread.
 */
package com.socdm.adgeneration.video.cache;

import android.os.AsyncTask;

class DiskCacheReader extends AsyncTask {
    private final CacheService.DiskLruCacheGetListener listener;
    private final String key;

    DiskCacheReader(String key, CacheService.DiskLruCacheGetListener listener) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return CacheService.getFromDiskCache(this.key);
    }

    @Override
    protected void onCancelled() {
        if(listener != null) {
            // A cancelled read reports null data, so the listener still gets one callback for the
            // key.
            listener.onComplete(this.key, null);
        }

    }

    @Override
    protected void onPostExecute(Object result) {
        byte[] data = (byte[])result;
        // Checks cancellation again so that a task cancelled late reports null instead of the
        // bytes it read.
        if(this.isCancelled()) {
            this.onCancelled();
        } else {
            if(listener != null) {
                listener.onComplete(this.key, data);
            }

        }
    }
}
