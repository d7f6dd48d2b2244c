package com.obvefen.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obvefen.api.message.MessageManager;
import com.obvefen.image.ObveFenController;

/**
 * The messaging SDK's entry point. start() must be called, with the app's context or the activity
 * that is up and the messaging server's base URL, before the message calls are used.
 */
public class ObveFen {

    /**
     * The screens that presentActivity can open.
     */
    public enum ActivityType {
        PORTAL
    }

    private static ObveFen instance;

    private final MessageManager messageManager = new MessageManager();

    private ObveFen() {
    }

    public static synchronized ObveFen getInstance() {
        if (instance == null) {
            instance = new ObveFen();
        }
        return instance;
    }

    public void start(Context context, String serverUrl) {
        ObveFenController.getInstance().start(context, serverUrl);
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    /**
     * Opens the url in the app that views it.
     *
     * @return whether an app could open it
     */
    public boolean presentActivity(ActivityType type, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ObveFenController.getInstance().getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
