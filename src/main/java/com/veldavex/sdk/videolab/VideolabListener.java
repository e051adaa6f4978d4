package com.veldavex.sdk.videolab;

public interface VideolabListener {

    void onOTVideolabSessionCreateSuccess(int sessionLengthSeconds);

    void onOTVideolabFulfill(int rewardInSeconds);

    void onOTVideolabSessionCompleted();

    void onOTVideolabSessionCreateFail();

    void onOTVideolabFatalError(int errorCode, String errorStr);

    void onOTVideolabLog(String msg);

}
