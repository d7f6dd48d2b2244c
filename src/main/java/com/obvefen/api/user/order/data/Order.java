/*
 * Holds one order parsed from a JSON object and exposes its fields through getters. The server's
 * "state" string is mapped to OrderStatus, and unknown or missing values fall back to PENDING.
 * updateStatus is the only mutator: it changes the local status and then reports the change to the
 * controller.
 */
package com.obvefen.api.user.order.data;

import com.obvefen.json.JsonWrapper;
import com.obvefen.image.ObveFenController;

import org.json.JSONObject;

public class Order {
	private String id;
	private String campaignID;
	private String type;
	private String messageID;
	private String header;
	private String subheader;
	private String description;
	private String iconURL;
	private String imageURL;
	private OrderStatus status;
	private JSONObject data;
	private String createdTime;
	private String updatedTime;
	private String validUntil;
	private String legal;

	/**
	 * A null json leaves every field null, including status, because the conversion to PENDING
	 * runs only inside this branch. messageID is read from "group_id".
	 */
	public Order(JsonWrapper json) {
		if (json != null) {
			this.id = json.getString("id");
			this.campaignID = json.getString("campaign_id");
			this.messageID = json.getString("group_id");
			this.type = json.getString("type");
			this.header = json.getString("header");
			this.subheader = json.getString("subheader");
			this.description = json.getString("description");
			this.iconURL = json.getString("icon_url");
			this.imageURL = json.getString("image_url");
			this.status = this.convertStringToOrderStatusType(json
					.getString("state"));
			this.createdTime = json.getString("created_at");
			this.updatedTime = json.getString("updated_at");
			this.legal = json.getString("legal");
			this.validUntil = json.getString("valid_until");

			// data is converted to a JSONObject only when the "data" object exists; otherwise it
			// stays null.
			if (json.getObject("data") != null) {
				this.data = json.getObject("data").toJSONObject();
			}
		}
	}

	public String getCampaignID() {
		return this.campaignID;
	}

	public String getMessageID() {
		return this.messageID;
	}

	public String getType() {
		return this.type;
	}

	public String getID() {
		return this.id;
	}

	public String getHeader() {
		return this.header;
	}

	public String getSubheader() {
		return this.subheader;
	}

	public String getDescription() {
		return this.description;
	}

	public String getIconURL() {
		return this.iconURL;
	}

	public String getImageURL() {
		return this.imageURL;
	}

	public OrderStatus getStatus() {
		return this.status;
	}

	public String getCreatedTime() {
		return this.createdTime;
	}

	public String getUpdatedTime() {
		return this.updatedTime;
	}

	public String getValidUntil() {
		return this.validUntil;
	}

	public String getLegal() {
		return this.legal;
	}

	public JSONObject getData() {
		return this.data;
	}

	/**
	 * A null status is rejected with false and nothing changes. Otherwise the local status is set
	 * before the controller call, so the controller sees the new value on this order. The method
	 * then returns true whatever the controller does.
	 */
	public boolean updateStatus(OrderStatus status, JSONObject metaData) {
		if (status != null) {
			this.status = status;
			ObveFenController.getInstance().updateOrderStatus(this, metaData);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Matching is exact and case-sensitive: "used" and "redeemed" both give REDEEMED, while
	 * "Available", an unknown value such as "shipped", or null all give PENDING.
	 */
	protected OrderStatus convertStringToOrderStatusType(String status) {
		if (status != null) {
			switch (status) {
			case "available":
				return OrderStatus.AVAILABLE;
			case "used":
			case "redeemed":
				return OrderStatus.REDEEMED;
			case "reconciled":
				return OrderStatus.RECONCILED;
			case "rejected":
				return OrderStatus.REJECTED;
			case "redemption_error":
				return OrderStatus.REDEMPTION_ERROR;
			case "pending":
				return OrderStatus.PENDING;
			case "expired":
				return OrderStatus.EXPIRED;
			default:
				return OrderStatus.PENDING;
			}
		} else {
			return OrderStatus.PENDING;
		}
	}

	public enum OrderStatus {
		AVAILABLE, REDEEMED, RECONCILED, REJECTED, PENDING, REDEMPTION_ERROR, EXPIRED
	}

}
