package com.white.mobi.sdk.Models;

import java.util.List;

/** The user's rewards that the server has not paid out yet. */
public class RewardCallback {
    public List<RewardItem> data;

    public static class RewardItem {
        public int amount;
    }
}
