/*
 * Abstract base for SDK messages, holding the JSON key names subclasses parse, the protected
 * fields their constructors fill, and read-only getters. The base constructors set nothing, so
 * every field stays null until a subclass assigns it. notifyTapped, notifySeen and notifyPresented
 * each pass a fixed event name, a count of 1 and the message id to
 * ObveFenController.sendTrackingEvent.
 */
package com.obvefen.api.message.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvefen.json.JsonWrapper;
import com.obvefen.image.ObveFenController;

import org.json.JSONObject;

public abstract class MessageData implements Parcelable{

    public static final String OBVEFEN_MESSAGE_DATA_KEY = "com.obvefen.messagedata";
    /**
     * These three names are the event values passed by the notify methods below.
     */
    public static final String TRACKING_EVENT_SEEN = "seen";
    public static final String TRACKING_EVENT_CLICK = "click";
    public static final String TRACKING_EVENT_PRESENT = "present";
    
    //JSON message constants
    protected static final String MESSAGE_ID = "id";
    protected static final String MESSAGE_CAMPAIGN_ID = "campaign_id";

    // Push notification constants
    protected static final String PUSH_MESSAGE_TITLE = "title";
    protected static final String PUSH_MESSAGE_BODY = "body";
    protected static final String PUSH_ACTION1 = "action1";
    protected static final String PUSH_RECEIVED_TRACKING_URLS = "push_received_tracking_urls";
    protected static final String PUSH_TAPPED_TRACKING_URLS = "push_open_tracking_urls";

    // In-app alert and activity feed constants
    protected static final String MESSAGE_MESSAGE = "message";
    /**
     * FeedMessageData reads this key twice: once for the template type and once for the action
     * type inside the action object.
     */
    protected static final String MESSAGE_TYPE = "type";
    protected static final String MESSAGE_TEMPLATE = "template";
    protected static final String MESSAGE_DATA = "data";
    protected static final String MESSAGE_ACTION = "action";
    protected static final String MESSAGE_HEADER = "header";
    protected static final String MESSAGE_SUBHEADER = "subheader";
    protected static final String MESSAGE_DESCRIPTION = "description";
    protected static final String MESSAGE_ICON_URL = "icon_url";
    protected static final String MESSAGE_IMAGE_URL = "image_url";
    protected static final String MESSAGE_ACTION_TYPE = "action_type";
    protected static final String MESSAGE_ACTION_URL = "url";
    protected static final String MESSAGE_TRACKING_URLS = "tracking_urls";
    protected static final String MESSAGE_PAYLOADS = "event_meta_data";
    protected static final String MESSAGE_START_DATE = "start_date";
    protected static final String MESSAGE_END_DATE = "end_date";
    protected static final String PUSH_IN_APP_TRACKING_URLS = "push_in_app_tracking_urls";
    protected static final String MESSAGE_CREATIVE_ID = "creative_id";
    /**
     * FeedMessageData takes its message id from this key rather than from MESSAGE_ID.
     */
    protected static final String MESSAGE_GROUP_ID = "group_id";

    /**
     * Enum representing the action type
     */
    public enum MessageActionType {
        /**
         * Handle action is a deep link
         */
        DEEP_LINK ,
        /**
         * Handle as full screen action
         */
        FULL_SCREEN,
        /**
         * Handle as external link action
         */
        EXTERNAL_LINK
    }

    // Message component fields
    protected String id;
    protected String campaignId;
    protected String action;
    protected String action1;
    protected String type;
    protected String header;
    protected String subheader;
    protected String description;
    protected String imageURL;
    protected String iconURL;
    protected MessageActionType actionType;
    protected String actionURL;
    protected JsonWrapper data;
    protected JsonWrapper payloads;
    protected String name;
    protected String[] trackingURLs;
    protected String startTime;
    protected String endTime;

    /**
     * Assigns no fields; subclasses fill them after calling super.
     */
    public MessageData(JsonWrapper json) {

    }

    public MessageData(Bundle b) {
    }

    /**
     * Alias for getMessageID, returning the same id field.
     */
    public String getID () {return getMessageID();}

    public String getMessageID () {return this.id;}

    public String getCampaignID () {return this.campaignId;}

    public String getType () {return this.type;}

    public String getName() {return this.name;}

    public String getAction () {return this.action;}

    public String getAction1() {return this.action1;}

    public String getHeader () {return this.header;}

    public String getSubHeader () {return this.subheader;}

    public String getDescription () {return this.description;}

    public String getIconURL () {return this.iconURL;}

    public String getImageURL () {return this.imageURL;}

    public MessageActionType getActionType () {return this.actionType;}

    public String getActionURL () {return this.actionURL;}

    /**
     * Unwraps the stored JSON, returning null when no data object was set.
     */
    public JSONObject getData() { return data != null ? data.getJSONObject() : null;}

    public JsonWrapper getPayloads () {return this.payloads;}

    public String getStartTime() {return this.startTime;}

    public String getEndTime() {return this.endTime;}

    /**
     * A null or unrecognised string falls back to DEEP_LINK, so "open_ad" gives FULL_SCREEN while
     * a missing or misspelled type gives DEEP_LINK.
     */
    protected MessageActionType convertStringToActionType(String actionTypeString) {
        switch (actionTypeString != null ? actionTypeString : "deep_link") {
            case "deep_link":
                return MessageActionType.DEEP_LINK;
            case "open_ad":
                return MessageActionType.FULL_SCREEN;
            case "external_link":
                return MessageActionType.EXTERNAL_LINK;
            default:
                return MessageActionType.DEEP_LINK;
        }
    }

    /**
     * Returns the field itself, so callers share the array with this message.
     */
    public String[] getTrackingURLs() {
        return this.trackingURLs;
    }

    public void notifyTapped() {
        // Sends whatever id the subclass stored, which is null if it never set one.
        ObveFenController.getInstance().sendTrackingEvent(TRACKING_EVENT_CLICK, 1, this.id);
    }

    public void notifySeen() {
        ObveFenController.getInstance().sendTrackingEvent(TRACKING_EVENT_SEEN, 1, this.id);
    }

    public void notifyPresented() {
        ObveFenController.getInstance().sendTrackingEvent(TRACKING_EVENT_PRESENT, 1, this.id);
    }

    @Override
    public int describeContents() {
        // No file descriptors are involved, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected MessageData(Parcel in) {
    }
}
