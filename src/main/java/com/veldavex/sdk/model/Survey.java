/*
 * Serializable description of one survey offer: its description, id, name, payout and icon URL,
 * all held as strings. SurveyEntity groups a list of these under one shared currency and icon
 * link.
 */
package com.veldavex.sdk.model;

import java.io.Serializable;

public class Survey implements Serializable {
	
	/**
	 * Simple class name, available for use as a log tag.
	 */
	public static final String TAG = Survey.class.getSimpleName();

	private String offerDesc;
	private String offerId;
	private String offerName;
	/**
	 * Kept as text exactly as supplied, so any arithmetic on it must parse it first.
	 */
	private String payout;
	private String iconUrl;

	public Survey(String offerDesc, String offerId, String offerName, String payout, String iconUrl) {

		this.offerDesc = offerDesc;
		this.offerId = offerId;
		this.offerName = offerName;
		this.payout = payout;
		this.iconUrl = iconUrl;
	}

	public String getOfferDesc() {
		return offerDesc;
	}

	public void setOfferDesc(String offerDesc) {
		this.offerDesc = offerDesc;
	}

	public String getOfferId() {
		return offerId;
	}

	public void setOfferId(String offerId) {

		this.offerId = offerId;
	}

	public String getOfferName() {
		return offerName;
	}

	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}

	public String getPayout() {
		return payout;
	}

	public void setPayout(String payout) {
		this.payout = payout;
	}

	public String getIconUrl() {
		return this.iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

}
