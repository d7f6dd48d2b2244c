package jp.obnotia.vamp;

import android.util.Log;

/**
 * Writes to the Android log under the tag it was made with.
 */
public class VAMPLogger {

    private final String tag;

    public VAMPLogger(String tag) {
        this.tag = tag;
    }

    public void d(String message) {
        Log.d(tag, message);
    }

    public void w(String message) {
        Log.w(tag, message);
    }
}
