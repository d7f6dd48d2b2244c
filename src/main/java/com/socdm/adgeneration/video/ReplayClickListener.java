/*
 * Click handler that passes its fullscreen activity to the static checkMediaPlayer method on each
 * click.
 */
package com.socdm.adgeneration.video;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
    private ADGPlayerFullscreenActivity activity;

    ReplayClickListener(ADGPlayerFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ADGPlayerFullscreenActivity.checkMediaPlayer(this.activity);
    }
}
