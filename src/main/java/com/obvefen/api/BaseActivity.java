package com.obvefen.api;

import android.app.Activity;

import com.obvefen.api.message.data.MessageData;

/**
 * An activity that, while resumed, is told when the SDK's messages change.
 */
public class BaseActivity extends Activity {

    /**
     * Called on the main thread after the message list was refreshed. Does nothing unless
     * overridden.
     */
    public void onMessageUpdated(ObveFen session, MessageData messageData) {
    }
}
