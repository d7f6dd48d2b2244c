/*
 * Callable that, while holding the cache's lock, trims the cache to size and rebuilds the journal
 * when a rebuild is required. It does nothing once journalWriter is null, and after a rebuild it
 * resets the redundant operation count to zero.
 */
package com.socdm.adgeneration.video.cache;

import java.io.IOException;
import java.util.concurrent.Callable;

class JournalTrimmer implements Callable {
    private DiskLruCache cache;

    JournalTrimmer(DiskLruCache diskLruCache) {
        this.cache = diskLruCache;
    }

    public Void trimJournal() throws IOException {
        synchronized (this.cache) {
            if(this.cache.journalWriter != null) {
                this.cache.trimToSize();
                if(this.cache.journalRebuildRequired()) {
                    this.cache.rebuildJournal();
                    DiskLruCache.setRedundantOpCount(this.cache, 0);
                }
            }

            return null;
        }
    }


    @Override
    public Object call() throws IOException {
        // Returns null whenever it completes; a failed trim or rebuild reaches the caller as an
        // IOException.
        return this.trimJournal();
    }
}
