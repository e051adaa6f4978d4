package com.ixtevel.sdk.model;

/** An offer and the videos it can be shown with. */
public class Offer {
    public Video[] videos;
}
