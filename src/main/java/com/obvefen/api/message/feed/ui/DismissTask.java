/*
 * Timer task that, when fired on the timer's background thread, switches to the UI thread of its
 * view's Activity context and runs an animated dismissal.
 */
package com.obvefen.api.message.feed.ui;

import android.app.Activity;

import java.util.TimerTask;

class DismissTask extends TimerTask {

    private final MessageFeedView feedView;

    DismissTask(MessageFeedView feedView) {
        this.feedView = feedView;
    }

    @Override
    public void run() {
        ((Activity) feedView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feedView.dismiss(true);
            }
        });
    }

}
