/*
 * Click handler that forwards each click on its view to the fullscreen activity's
 * handleControlClick.
 */
package com.socdm.adgeneration.video;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
    private ADGPlayerFullscreenActivity activity;

    ControlClickListener(ADGPlayerFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleControlClick();
    }
}
