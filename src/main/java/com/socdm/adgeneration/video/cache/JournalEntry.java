/*
 * Holds the per-key state of the disk cache: value lengths, readability, the editor currently
 * writing the entry and a sequence number. The lengths array is sized from the cache's valueCount,
 * and setLengths fills it from journal fields. Per-index file names are built from the key, with
 * .mp4 for committed data and .tmp for data being written.
 */
package com.socdm.adgeneration.video.cache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

final class JournalEntry {
    boolean readable;
    DiskLruCache.Editor currentEditor;
    long sequenceNumber;
    DiskLruCache diskCache;
    final String key;
    final long[] lengths;

    JournalEntry(DiskLruCache diskLruCache, String key) {
        this.diskCache = diskLruCache;
        this.key = key;
        this.lengths = new long[diskLruCache.valueCount];
    }

    /**
     * Throws itself, so callers never reach their own throw; the return type only lets them write
     * throw unexpectedJournalLine(...).
     */
    private static IOException unexpectedJournalLine(String[] strings) throws IOException {
        throw new IOException("unexpected journal line: " + Arrays.toString(strings));
    }

    /**
     * Rejects fields whose count differs from valueCount or that hold a non-numeric length; both
     * cases throw an IOException naming the fields.
     */
    static void setLengths(JournalEntry entry, String[] strings) throws IOException {
        if (strings.length != entry.diskCache.valueCount) {
            throw unexpectedJournalLine(strings);
        }
        try {
            for (int i = 0; i < strings.length; i++) {
                // A parse failure part way through leaves the earlier lengths already overwritten.
                entry.lengths[i] = Long.parseLong(strings[i]);
            }
        } catch (NumberFormatException e) {
            throw unexpectedJournalLine(strings);
        }
    }

    // Always marks the entry readable, whatever the argument.
    static boolean setReadable(JournalEntry entry, boolean readable) {
        entry.readable = true;
        return true;
    }

    public final File getCleanFile(int index) {
        // For key abc and index 0 this is abc.0.mp4 in the cache directory.
        return new File(this.diskCache.directory, this.key + "." + index + ".mp4");
    }

    /**
     * Puts a space before each length, so lengths {12, 0} give " 12 0".
     */
    public final String lengthsToString() {
        StringBuilder builder = new StringBuilder();
        for (long length : this.lengths) {
            builder.append(' ').append(length);
        }

        return builder.toString();
    }

    public final File getDirtyFile(int index) {
        return new File(this.diskCache.directory, this.key + "." + index + ".tmp");
    }

}
