/*
 * Groups a list of Survey offers with a currency string and an icon link that apply to the whole
 * list. Questionnaire holds one of these.
 */
package com.veldavex.sdk.model;

import java.io.Serializable;
import java.util.List;

public class SurveyEntity implements Serializable {
	
	private String currency;
	private String iconLink;
	/**
	 * Package-private, unlike the other fields, so other classes in this package can read and
	 * replace it without the accessors.
	 */
	List<Survey> surveys;
	
	public SurveyEntity(List<Survey> surveys, String currency, String iconLink) {

		this.surveys = surveys;
		this.currency = currency;
		this.iconLink = iconLink;
	}

	public List<Survey> getSurveys() {
		return surveys;
	}

	public void setSurveys(List<Survey> surveys) {
		this.surveys = surveys;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getIconLink() {
		return iconLink;
	}

	public void setIconLink(String iconLink) {
		this.iconLink = iconLink;
	}

}
