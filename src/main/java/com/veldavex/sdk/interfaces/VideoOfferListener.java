package com.veldavex.sdk.interfaces;

/**
 * This interface is implemented by the publisher in order to get
 * the videoOffer events
 */
public interface VideoOfferListener
{

    // initializing the sdk failed
    void onOTRVideosInitFail(String errorMsg);

    // initializing the sdk success and offers can be displayed
    void onOTRVideosInitSuccess();

    // this callback is invoked when a specific OfferId is available
    void onOTRVideoAvailability(boolean isAvailable);

    // this callback is invoked when the VideoOfferId has been showed on screen
    void onOTRVideoStart();

    /**
     * Offer Done and the reward has been sent to user balance
     *
     * @param credits - amount of credits the user received
     */
    void onOTRVideoCredited(double credits);

}
