/*
 * Click handler that closes the fullscreen ad by finishing its activity.
 */
package com.socdm.adgeneration.video;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private ADGPlayerFullscreenActivity activity;

    CloseClickListener(ADGPlayerFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
