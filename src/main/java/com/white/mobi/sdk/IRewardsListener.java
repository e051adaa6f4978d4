package com.white.mobi.sdk;

/** Takes the total of the rewards that the server pays out to the user. */
public interface IRewardsListener {
    void onRewarded(int amount);
}
