package com.veldavex.sdk.model;

import java.io.Serializable;

/** An offer of the non-incentive wall: its name, call to action, image and the link it opens. */
public class Offer implements Serializable {
    private final String name;
    private final String callToAction;
    private final String imageUrl;
    private final String link;

    public Offer(String name, String callToAction, String imageUrl, String link) {
        this.name = name;
        this.callToAction = callToAction;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return name + " " + callToAction;
    }
}
