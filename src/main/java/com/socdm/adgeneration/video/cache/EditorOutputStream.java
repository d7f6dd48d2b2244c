/*
 * Wraps a cache editor's stream so that each IOException from the wrapped stream is swallowed and
 * the editor is flagged as having errors instead. Writes, flushes and closes therefore appear to
 * succeed to the caller, and a failure shows only through the editor's error flag.
 */
package com.socdm.adgeneration.video.cache;

import android.support.annotation.NonNull;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class EditorOutputStream extends FilterOutputStream {

    private DiskLruCache.Editor editor;

    EditorOutputStream(DiskLruCache.Editor editor, OutputStream stream) {
        super(stream);
        this.editor = editor;
    }

    @Override
    public void close() {
        try {
            this.out.close();
        } catch (IOException e) {
            DiskLruCache.Editor.setHasErrors(this.editor, true);
        }
    }

    @Override
    public void flush() {
        try {
            this.out.flush();
        } catch (IOException e) {
            DiskLruCache.Editor.setHasErrors(this.editor, true);
        }
    }

    @Override
    public void write(int oneByte) {
        try {
            this.out.write(oneByte);
        } catch (IOException e) {
            DiskLruCache.Editor.setHasErrors(this.editor, true);
        }
    }

    /**
     * Passes the whole range to the wrapped stream in one call, unlike FilterOutputStream's
     * default, which writes it byte by byte.
     */
    @Override
    public void write(@NonNull byte[] buffer, int offset, int length) {
        try {
            this.out.write(buffer, offset, length);
        } catch (IOException e) {
            DiskLruCache.Editor.setHasErrors(this.editor, true);
        }
    }
}
