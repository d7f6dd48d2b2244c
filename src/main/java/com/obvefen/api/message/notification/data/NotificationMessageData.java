/*
 * Models one push message, built from a JSON wrapper, a push Bundle or a Parcel, and writes it
 * back to a Parcel so it can travel in an Intent. The Bundle constructor copies the display and
 * action fields. It then parses one of two tracking-URL lists, chosen by whether the controller
 * reports the app in the background. The Parcel constructor reads the fields in the same order
 * writeToParcel writes them, and it registers the restored tracking URLs with the controller.
 */
package com.obvefen.api.message.notification.data;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvefen.api.message.data.MessageData;
import com.obvefen.api.message.data.MessageData.MessageActionType;
import com.obvefen.json.JsonWrapper;
import com.obvefen.image.ObveFenController;

/**
 * Message entity to store message data received from the parsed gcm push
 * notification.
 */
public class NotificationMessageData extends MessageData implements
		Parcelable {

	/**
	 * The id is read from the top level, but actionType and actionURL come only from the nested
	 * data object; if that object is absent they keep whatever the superclass constructor set.
	 */
	public NotificationMessageData(JsonWrapper json) {
		super(json);
		this.id = json.getString(MESSAGE_ID);

		JsonWrapper data = json.getObject(MESSAGE_DATA);
		if (data != null) {
			this.actionType = convertStringToActionType(data
					.getString(MESSAGE_TYPE));
			this.actionURL = data
					.getString(MESSAGE_ACTION_URL);
		}

	}

	public NotificationMessageData(Bundle bundle, Context context) {
		super(bundle);
		// A null bundle leaves every field as super(bundle) left it.
		if (bundle != null) {
			this.header = bundle.getString(PUSH_MESSAGE_TITLE);
			this.subheader = bundle
					.getString(MESSAGE_SUBHEADER);
			this.description = bundle
					.getString(PUSH_MESSAGE_BODY);
			this.action = bundle.getString(MESSAGE_ACTION);
			this.action1 = bundle.getString(PUSH_ACTION1);
			this.actionType = convertStringToActionType(bundle
					.getString(MESSAGE_ACTION_TYPE));
			this.actionURL = bundle
					.getString(MESSAGE_ACTION_URL);
			this.iconURL = bundle
					.getString(MESSAGE_ICON_URL);
			this.imageURL = bundle
					.getString(MESSAGE_IMAGE_URL);
			// In the foreground the in-app URLs are parsed and handed to the controller at once.
			// In the background the tapped URLs are parsed and only stored, so they reach the
			// controller only when the message is rebuilt from a Parcel.
			if (!ObveFenController.getInstance().isAppInBackground()) {
				this.createTrackingURLs(bundle.getString(PUSH_IN_APP_TRACKING_URLS));
				ObveFenController.getInstance().addTrackingURLs(this.trackingURLs);
			} else {
				this.createTrackingURLs(bundle.getString(PUSH_TAPPED_TRACKING_URLS));
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// actionType is written as its ordinal, with -1 meaning null; the reader indexes
		// MessageActionType.values(), so both sides must use the same constant order.
		dest.writeInt(this.actionType == null ? -1 : this.actionType.ordinal());
		dest.writeString(this.action);
		dest.writeString(this.action1);
		dest.writeString(this.actionURL);
		dest.writeString(this.id);
		dest.writeString(this.header);
		dest.writeString(this.description);
		dest.writeStringArray(this.trackingURLs);
	}

	protected NotificationMessageData(Parcel in) {
		super(in);
		// Every read must mirror writeToParcel's write order, or each later field receives the
		// wrong value.
		int tmpActionType = in.readInt();
		this.actionType = tmpActionType == -1 ? null : MessageActionType
				.values()[tmpActionType];
		this.action = in.readString();
		this.action1 = in.readString();
		this.actionURL = in.readString();
		this.id = in.readString();
		this.header = in.readString();
		this.description = in.readString();
		this.trackingURLs = in.createStringArray();
		ObveFenController.getInstance().addTrackingURLs(this.trackingURLs);
	}

    /**
     * Takes the text between the first '[' and the last ']', removes double quotes and
     * backslashes, and splits on commas; for example ["a","b"] becomes a,b and then {"a", "b"}.
     * Null, empty or bracketless input leaves trackingURLs unchanged, and "[]" yields a
     * one-element array holding an empty string.
     */
    private void createTrackingURLs(String trackingURLsJSON) {
        if (trackingURLsJSON != null && !trackingURLsJSON.isEmpty()) {
            int arrayIndex = trackingURLsJSON.indexOf("[");
            int lastIndex = trackingURLsJSON.lastIndexOf("]");
            if (arrayIndex != -1 && lastIndex != -1){
                trackingURLsJSON = trackingURLsJSON.substring(arrayIndex + 1, lastIndex);
                trackingURLsJSON = trackingURLsJSON.replace("\"", "");
                trackingURLsJSON = trackingURLsJSON.replace("\\", "");
                this.trackingURLs = trackingURLsJSON.split(",");
            }
        }
    }

	/**
	 * Android uses this to rebuild instances from a Parcel through the protected Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public NotificationMessageData createFromParcel(Parcel in) {
			return new NotificationMessageData(in);
		}

		public NotificationMessageData[] newArray(int size) {
			return new NotificationMessageData[size];
		}
	};
}
