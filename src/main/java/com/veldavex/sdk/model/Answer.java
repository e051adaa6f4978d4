/*
 * Serializable pair of an answer id and its display text, kept as one option in a question's
 * answer list.
 */
package com.veldavex.sdk.model;

import java.io.Serializable;

public class Answer implements Serializable {
	
	private String answerId;
	private String answerText;

	public Answer(String answerId, String answerText) {

		this.answerText = answerText;
		this.answerId = answerId;
	}

	public String getAnswerText() {
		return answerText;
	}

	public void setAnswerText(String answerText) {
		this.answerText = answerText;
	}

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}
	
	@Override
    public String toString()
    {
        // Prints the text before the id, the reverse of the constructor's argument order, under a
        // fixed ClassPojo label.
        return "ClassPojo [answerText = " + answerText + ", answerId = " + answerId + "]";
    }

}
