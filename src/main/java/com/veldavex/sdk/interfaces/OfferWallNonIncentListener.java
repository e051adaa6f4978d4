package com.veldavex.sdk.interfaces;

public interface OfferWallNonIncentListener {
	
	// initializing the wall failed
    void onOTOfferWallInitFail(String errorMsg);
    
    // the wall is initialized and offers can be displayed
    void onOTOfferWallInitSuccess();
    
    // the wall is opened to the user
    void onOTOfferWallOpened();
    
    // the wall is closed
    void onOTOfferWallClosed();
}
