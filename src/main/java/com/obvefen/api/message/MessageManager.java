package com.obvefen.api.message;

import android.app.Activity;

import com.obvefen.api.message.data.MessageData;
import com.obvefen.image.ObveFenController;

import java.util.List;

/**
 * Thin facade: every method delegates to the ObveFenController singleton and holds no state of
 * its own.
 */
public class MessageManager {

    /**
     * @return list of messages
     */
    public List getMessagesList() {
        return ObveFenController.getInstance().getMessagesList();
    }

    /**
     * Refresh list of messages
     */
    public boolean refreshMessagesList() {
        // Returns whatever the controller reports for the refresh request.
        return ObveFenController.getInstance().refreshMessagesList();
    }

    /**
     * Calls to message action executor to handle button tap
     *
     * @param messageId - message id
     */
    public void executeMessageAction(String messageId) {
        // Uses -1 as the events count when the caller gives none.
        executeMessageAction(messageId, -1);
    }

    /**
     * Calls to message action executor to handle button tap
     *
     * @param messageId - message id
     * @param events - number of events
     */
    public void executeMessageAction(String messageId, int events) {
        ObveFenController.getInstance().executeMessageAction(messageId, events);
    }

    /**
     * Executes a pending notification message.
     *
     * @param message - MessageData object
     */
    public void executePendingNotification(MessageData message) {
        // The events count is always -1 here.
        ObveFenController.getInstance().executePendingNotification(message, -1);
    }

    /**
     * Open ObveFen Activity Feed
     * @param activity activity
     */
    public void startActivityFeedActivity(Activity activity) {
        ObveFenController.getInstance().startActivityFeedActivity(activity);
    }
}
