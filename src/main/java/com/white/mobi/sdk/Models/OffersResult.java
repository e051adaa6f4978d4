package com.white.mobi.sdk.Models;

import java.util.List;

/** The server's offers for an app, with the settings it sends along. */
public class OffersResult {
    public int mode;
    public int callback;
    public String currency;
    public List<Offer> data;

    public static class Offer {
        public String title;
        public String description;
        public int price;
        public String url;
    }
}
