/*
 * Builds an activity-feed message from server JSON. The id, campaign id and start and end dates
 * come from the top level. Text, images and the action are read only when the template type starts
 * with "internal_", and otherwise stay null. The message id comes from group_id.
 */
package com.obvefen.api.message.feed.data;

import com.obvefen.api.message.data.MessageData;
import com.obvefen.json.JsonWrapper;

public class FeedMessageData extends MessageData {

    //Activity Feed Message Data Constants
    private static final String FEED_MESSAGE_IMAGE = "image";
    private static final String FEED_MESSAGE_ICON = "icon";
    private static final String INTERNAL_TYPE = "internal_";

    private String icon;
    private String image;

    public FeedMessageData(JsonWrapper json) {
        super(json);
        this.id = json.getString(MESSAGE_GROUP_ID);
        this.campaignId = json.getString(MESSAGE_CAMPAIGN_ID);
        JsonWrapper messageTemplateWrapper = json.getWrapper(MESSAGE_TEMPLATE);

        if (messageTemplateWrapper != null) {
            this.type = messageTemplateWrapper.getString(MESSAGE_TYPE);
            // A null type or any type without the "internal_" prefix leaves data, text, images and
            // the action unset.
            if (type != null && type.startsWith(INTERNAL_TYPE)) {
                this.data = messageTemplateWrapper.getWrapper(MESSAGE_DATA);
                JsonWrapper messageWrapper = messageTemplateWrapper.getWrapper(MESSAGE_MESSAGE);
                JsonWrapper actionWrapper = messageTemplateWrapper.getWrapper(MESSAGE_ACTION);
                if (messageWrapper != null) {
                    this.header = messageWrapper.getString(MESSAGE_HEADER);
                    this.subheader = messageWrapper.getString(MESSAGE_SUBHEADER);
                    this.description = messageWrapper.getString(MESSAGE_DESCRIPTION);
                    this.icon = messageWrapper.getString(FEED_MESSAGE_ICON);
                    this.iconURL = messageWrapper.getString(MESSAGE_ICON_URL);
                    this.image = messageWrapper.getString(FEED_MESSAGE_IMAGE);
                    this.imageURL = messageWrapper.getString(MESSAGE_IMAGE_URL);
                }
                if (actionWrapper != null) {
                    this.actionURL = actionWrapper.getString(MESSAGE_ACTION_URL);
                    // Tracking URLs are read as a String array from the action's "tracking_urls"
                    // key.
                    this.trackingURLs = actionWrapper.getArray(MESSAGE_TRACKING_URLS, String.class);
                    this.payloads = actionWrapper.getWrapper(MESSAGE_PAYLOADS);
                    // The action's own "type" key picks the action type; a missing value becomes
                    // DEEP_LINK.
                    this.actionType = convertStringToActionType(actionWrapper.getString(MESSAGE_TYPE));

                }
            }
        }
        // The dates are read whatever the template holds and are kept as the raw strings.
        this.startTime = json.getString(MESSAGE_START_DATE);
        this.endTime = json.getString(MESSAGE_END_DATE);
    }

    public String getIcon() { return this.icon;}

    public String getImage() { return this.image; }

}
