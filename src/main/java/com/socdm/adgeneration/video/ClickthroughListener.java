/*
 * Click handler that broadcasts the clickthrough action under the fullscreen activity's broadcast
 * identifier, leaving the response to whichever receiver handles that action.
 */
package com.socdm.adgeneration.video;

import android.view.View;

import com.socdm.d.adgeneration.video.broadcast.AdManagerBroadcastReceiver;

class ClickthroughListener implements View.OnClickListener {
    private ADGPlayerFullscreenActivity activity;

    ClickthroughListener(ADGPlayerFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManagerBroadcastReceiver.broadcastAction(this.activity.context, this.activity.broadcastIdentifier, "com.socdm.d.adgeneration.video.action.clickthrough");
    }
}
