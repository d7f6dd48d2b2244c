/*
 * Holds one receipt parsed from JSON, maps its server state to ReceiptStatusType, and sends
 * tracking events for it through the controller. The promotion and order are not read from the
 * JSON; callers attach them afterwards with the setters. Each notify method sends one event with a
 * count of 1 and this receipt's id.
 */
package com.obvefen.api.user.receipt.data;

import android.util.Log;

import com.obvefen.api.ObveFen;
import com.obvefen.api.message.feed.data.FeedMessageData;
import com.obvefen.api.user.order.data.Order;
import com.obvefen.json.JsonWrapper;
import com.obvefen.image.ObveFenController;

import java.util.Locale;

import org.json.JSONObject;

public class Receipt {
	/**
	 * These are the event names passed to trackEvent by notifyPresented, notifySeen and
	 * notifyTapped.
	 */
	private static final String TRACKING_EVENT_RECEIPT_PRESENT = "present_receipt";
	private static final String TRACKING_EVENT_RECEIPT_SEEN = "seen_receipt";
	private static final String TRACKING_EVENT_RECEIPT_CLICK = "click_receipt";

	private String id;
	private String name;
	private String campaignID;
	private String messageID;
	private ReceiptStatusType status;
	private String imageURL;
	private String detailsURL;
	private FeedMessageData promotion;
	private Order order;
	private String createdTime;
	private String updatedTime;
	private String reason;
	/**
	 * The payload stays in its wrapper form and is converted only when getPayloads is called.
	 */
	private JsonWrapper payloads;
	private String error;

	/**
	 * A null json leaves every field null, including status. The field names differ from the keys:
	 * messageID comes from "group_id", detailsURL from "show_url" and imageURL from "image".
	 */
	public Receipt(JsonWrapper json) {
		if (json != null) {
			this.id = json.getString("id");
			this.name = json.getString("name");
			this.campaignID = json.getString("campaign_id");
			this.messageID = json.getString("group_id");
			this.detailsURL = json.getString("show_url");
			this.status = this.convertStringToReceiptStatusType(json
					.getString("state"));
			this.imageURL = json.getString("image");
			this.createdTime = json.getString("created_at");
			this.updatedTime = json.getString("updated_at");
			this.reason = json.getString("reason");
			this.payloads = json.getObject("event_meta_data");
		}
	}

	public String getID() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public String getCampaignID() {
		return this.campaignID;
	}

	public String getMessageID() {
		return this.messageID;
	}

	public ReceiptStatusType getStatus() {
		return this.status;
	}

	public String getImageURL() {
		return this.imageURL;
	}

	public String getDetailsURL() {
		return this.detailsURL;
	}

	public FeedMessageData getPromotion() {
		return this.promotion;
	}

	public Order getOrder() {
		return this.order;
	}

	public String getCreatedTime() {
		return this.createdTime;
	}

	public String getUpdatedTime() {
		return this.updatedTime;
	}

	public String getReason() {
		return this.reason;
	}

	/**
	 * The result is null when the JSON had no "event_meta_data" object; otherwise the wrapper is
	 * converted on every call.
	 */
	public JSONObject getPayloads() {
		return this.payloads == null ? null : this.payloads.toJSONObject();
	}

	public void setPromotion(FeedMessageData promotion) {
		this.promotion = promotion;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	/**
	 * "new"/"pending" map to PENDING, "valid"/"approved" to APPROVED, and "invalid"/"rejected" to
	 * REJECTED. Any other value, including null, becomes PENDING and is logged when ERROR is
	 * loggable for "ObveFen.Receipt".
	 */
	protected ReceiptStatusType convertStringToReceiptStatusType(String status) {
		// Starting from PENDING means the null branch below needs only to log, not to assign.
		ReceiptStatusType statusType = ReceiptStatusType.PENDING;

		if (status != null) {
			switch (status) {
			case "new":
			case "pending":
				statusType = ReceiptStatusType.PENDING;
				break;
			case "valid":
			case "approved":
				statusType = ReceiptStatusType.APPROVED;
				break;
			case "invalid":
			case "rejected":
				statusType = ReceiptStatusType.REJECTED;
				break;
			default:
				// The isLoggable check means the message is formatted only when ERROR logging is
				// enabled for this tag.
				if (Log.isLoggable("ObveFen.Receipt", Log.ERROR)) {
					Log.e("ObveFen.Receipt",
							String.format(Locale.US, "Invalid receipt status: %s! Set to PENDING.",
									status));
				}
				statusType = ReceiptStatusType.PENDING;
				break;
			}
		} else if (Log.isLoggable("ObveFen.Receipt", Log.ERROR)) {
			Log.e("ObveFen.Receipt", "Receipt status is null! Set to PENDING.");
		}

		return statusType;
	}

	/**
	 * Returns false without calling ObveFen when the details URL is null or empty. Otherwise it
	 * returns the result of presenting the portal with that URL.
	 */
	public boolean presentDetailsPage() {
		if (this.detailsURL != null && !this.detailsURL.isEmpty()) {
			return ObveFen.getInstance().presentActivity(ObveFen.ActivityType.PORTAL, this.detailsURL);
		} else {
			return false;
		}
	}

	/**
	 * The event is sent with the current id even if it is null.
	 */
	public void notifyTapped() {
		ObveFenController.getInstance().trackEvent(TRACKING_EVENT_RECEIPT_CLICK, 1, id);
	}

	public void notifySeen() {
		ObveFenController.getInstance().trackEvent(TRACKING_EVENT_RECEIPT_SEEN, 1, id);
	}

	public void notifyPresented() {
		ObveFenController.getInstance().trackEvent(TRACKING_EVENT_RECEIPT_PRESENT, 1, id);
	}

	/**
	 * The server's six recognised strings collapse in pairs onto these three states.
	 */
	public enum ReceiptStatusType {
		APPROVED, PENDING, REJECTED
	}

}
