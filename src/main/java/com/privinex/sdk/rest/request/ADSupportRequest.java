package com.privinex.sdk.rest.request;

import com.google.gson.Gson;

/** A support ticket about an offer's missing points. */
public class ADSupportRequest {
    public String name;
    public String email;
    public String subject;
    public String message;
    public String offerName;
    public String offer_id;
    public String click_id;
    public String completedAt;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
