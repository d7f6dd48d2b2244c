/*
 * Byte buffer for a strict line reader that decodes the collected bytes with the reader's charset.
 */
package com.socdm.adgeneration.video.cache;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

class LineBuffer extends ByteArrayOutputStream {

    private DiskLruCacheStrictLineReader reader;
    LineBuffer(DiskLruCacheStrictLineReader lineReader, int bufferSize) {
        super(bufferSize);
        this.reader = lineReader;
    }

    @Override
    public String toString() {
        int length = this.count;
        // Drops a trailing carriage return so that CRLF lines decode without it.
        if(this.count > 0 && this.buf[this.count - 1] == '\r') {
            --length;
        }

        try {
            return new String(this.buf, 0, length, reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            // The name comes from a Charset object, so the encoding is expected to be supported
            // and a failure is treated as impossible.
            throw new AssertionError(e);
        }
    }

}
