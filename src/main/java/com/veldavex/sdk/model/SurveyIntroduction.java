/*
 * Bundle of four introduction strings (text, title, body and footer) that a Questionnaire carries
 * as surveyIntro. The constructor sets all four and there are no setters, so the values stay as
 * constructed.
 */
package com.veldavex.sdk.model;

import java.io.Serializable;

public class SurveyIntroduction implements Serializable {

    public SurveyIntroduction(String entryText,
                              String entryTitle,
                              String entryBody,
                              String entryFooter) {

        this.entryText = entryText;
        this.entryTitle = entryTitle;
        this.entryBody = entryBody;
        this.entryFooter = entryFooter;
    }

    public String getEntryText() {
        return entryText;
    }

    public String getEntryTitle() {
        return entryTitle;
    }

    public String getEntryBody() {
        return entryBody;
    }

    public String getEntryFooter() {
        return entryFooter;
    }

    private String entryText;
    private String entryTitle;
    private String entryBody;
    private String entryFooter;
}
