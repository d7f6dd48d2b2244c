/*
 * Base message view that keeps the MessageData, an optional listener and the action url, and turns
 * present, dismiss and tap into listener callbacks. Subclasses extend present and dismiss and
 * override the empty finishDismissal hook to do the real showing and removal.
 */
package com.obvefen.api.message.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obvefen.api.ObveFen;
import com.obvefen.api.ObveFen.ActivityType;
import com.obvefen.api.message.data.MessageData;

/**
 * Generic message view
 */
public class MessageView extends RelativeLayout {

    protected static final String TAG = "ObveFen.MessageView";
    protected MessageData messageData;
    protected MessageViewListener feedMessageListener;
    /**
     * Handed to the portal activity by tap; it stays empty until a subclass sets it.
     */
    protected String url = "";

    /**
     * Callbacks for message view events.
     */
    public interface MessageViewListener {
        public void onPresented(MessageView feedMessage);
        public void onTapped(MessageView feedMessage);
        public void onDismissed(MessageView feedMessage);
    }

    public MessageView(Context context) {
        super(context);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFeedMessageListener(MessageViewListener feedMessageListener) {
        this.feedMessageListener = feedMessageListener;
    }

    public void setFeedMessageData(MessageData messageData) {
        this.messageData = messageData;
    }

    public MessageData getFeedMessageData() {
        return messageData;
    }

    public void present() {

        // onPresented fires only while the view is detached, so subclasses call this before adding
        // the view to a parent.
        if (getParent() == null && feedMessageListener != null) {

            feedMessageListener.onPresented(this);
        }
    }

    public void dismiss(boolean userInitiated) {
        if (feedMessageListener != null) {
            feedMessageListener.onDismissed(this);
        }
    }

    protected void finishDismissal() {
    }

    /**
     * Reports onTapped, opens the portal activity with url, then calls dismiss(false), which
     * dispatches to any subclass override and so skips an exit animation.
     */
    protected void tap() {
        if (feedMessageListener != null) {
            feedMessageListener.onTapped(this);
        }

        ObveFen.getInstance().presentActivity(ActivityType.PORTAL, this.url);
        dismiss(false);
    }
}
