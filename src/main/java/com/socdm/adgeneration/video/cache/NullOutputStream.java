/*
 * Output stream that discards every byte written to it.
 */
package com.socdm.adgeneration.video.cache;

import java.io.OutputStream;

final class NullOutputStream extends OutputStream {

    @Override
    public final void write(int oneByte) {
    }

}
