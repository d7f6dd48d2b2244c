package com.obvefen.image;

import android.content.Context;

/**
 * Converts density-independent pixels to the screen's pixels.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dipToPx(int dip, Context context) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
