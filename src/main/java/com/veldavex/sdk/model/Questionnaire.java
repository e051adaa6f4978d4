/*
 * Mutable container for one survey load: the question list, the SurveyEntity with its offers and
 * currency, the introduction texts and a redirect URL. It has only the default constructor, so
 * every field stays null until its setter is called.
 */
package com.veldavex.sdk.model;

import java.util.ArrayList;

public class Questionnaire {

	private ArrayList<Questions> questions;
	private SurveyEntity surveyEntity;
	private SurveyIntroduction surveyIntro;
	private String redirectUrl;

	/**
	 * Returns the live list, so edits by the caller change this questionnaire's questions.
	 */
	public ArrayList<Questions> getQuestions() {
		return questions;
	}

	public void setQuestions(ArrayList<Questions> questions) {
		this.questions = questions;
	}

	public SurveyEntity getSurveyEntity() {
		return surveyEntity;
	}

	public void setSurveyEntity(SurveyEntity surveyEntity) {
		this.surveyEntity = surveyEntity;
	}

	public SurveyIntroduction getSurveyIntro() {
		return surveyIntro;
	}

	public void setSurveyIntro(SurveyIntroduction surveyIntro) {
		this.surveyIntro = surveyIntro;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

}
