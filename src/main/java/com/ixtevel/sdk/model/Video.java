package com.ixtevel.sdk.model;

/** One encoding of an offer's video: its quality name and the address the player plays. */
public class Video {
    public String quality;
    public String url;
}
