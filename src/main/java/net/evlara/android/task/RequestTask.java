package net.evlara.android.task;

/** A report to send: its action and data, with the four parameters of the Reporter. */
public class RequestTask {
    private final String action;
    private final String data;
    private String firstParam;
    private String secondParam;
    private String thirdParam;
    private String fourthParam;

    public RequestTask(String action, String data) {
        this.action = action;
        this.data = data;
    }

    public void setFirstParam(String firstParam) {
        this.firstParam = firstParam;
    }

    public void setSecondParam(String secondParam) {
        this.secondParam = secondParam;
    }

    public void setThirdParam(String thirdParam) {
        this.thirdParam = thirdParam;
    }

    public void setFourthParam(String fourthParam) {
        this.fourthParam = fourthParam;
    }

    /** The record to keep and deliver. */
    AdRecord buildRecord(Reporter reporter) {
        return new AdRecord(reporter.getFirstParam() + "-" + System.nanoTime(), action, data,
                new String[] {firstParam, secondParam, thirdParam, fourthParam});
    }
}
