/*
 * Click handler that passes its fullscreen activity to the static setMute method on each click.
 */
package com.socdm.adgeneration.video;

import android.view.View;

class MuteClickListener implements View.OnClickListener {

    private ADGPlayerFullscreenActivity activity;

    MuteClickListener(ADGPlayerFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ADGPlayerFullscreenActivity.setMute(this.activity);
    }
}
