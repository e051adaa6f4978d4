package com.privinex.sdk.rest.model;

import com.google.gson.annotations.SerializedName;

/** A transaction of the user's history: a completed offer, or an open one (it has a click id). */
public class Transaction {

    @SerializedName("offer_name")
    public String offerName;

    @SerializedName("offer_id")
    public String offerId;

    @SerializedName("click_id")
    public String clickId;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("hours")
    public int hours;

    @SerializedName("currency_adjustment")
    public String currencyAdjustment;

    @SerializedName("description")
    public String description;

    public String getDescription() {
        return description;
    }

    public String getOfferName() {
        return offerName;
    }
}
