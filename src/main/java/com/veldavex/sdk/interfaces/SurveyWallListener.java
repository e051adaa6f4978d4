package com.veldavex.sdk.interfaces;

/**
 * This interface is implemented by the publisher in order to get
 * the various survey wall events
 */
public interface SurveyWallListener {
	
	// initializing the wall failed
    void onOTSurveyInitFail(String errorMsg);
    
    // the wall is initialized and offers can be displayed
    void onOTSurveyInitSuccess();
    
    // the wall is opened to the user
    void onOTSurveyOpened();
    
    // the wall is closed
    void onOTSurveyClosed();
    
    /**
     * Survey Completed and the reward has been sent to user balance
     * 
     * @param credits - amount of credits the user received
     * @param totalCreditsReceived - total credits the user received
     * 
     */
    void onOTSurveyCredited(double credits, double totalCreditsReceived);
    
}
