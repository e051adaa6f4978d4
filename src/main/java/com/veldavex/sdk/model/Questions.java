/*
 * Serializable description of one survey question: its id, its text, a numeric answer type and a
 * list of Answer options. Two type fields sit side by side. The constructors set the int
 * answerType, while the AnswerType enum in type is filled only by setType, and nothing keeps the
 * two in step.
 */
package com.veldavex.sdk.model;

import com.veldavex.sdk.model.enums.AnswerType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Questions implements Serializable {
	
	private String questionId;
	private String questionText;
	private int answerType;
	/**
	 * Starts as an empty list, so the three-argument constructor leaves the options empty rather
	 * than null. The four-argument constructor replaces it with the caller's list, which may
	 * itself be null.
	 */
	private List<Answer> answer = new ArrayList<>();
	private AnswerType type;

	public Questions(String questionId, String questionText, int answerType, List<Answer> answer) {

		this.questionId = questionId;
		this.questionText = questionText;
		this.answerType = answerType;
		this.answer = answer;
	}
	
	public Questions(String questionId, String questionText, int answerType) {

		this.questionId = questionId;
		this.questionText = questionText;
		this.answerType = answerType;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getQuestionText() {
		return questionText;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public int getAnswerType() {
		return answerType;
	}

	public void setAnswerType(int answerType) {
		this.answerType = answerType;
	}

	public List<Answer> getAnswer() {
		return this.answer;
	}

	public void setAnswer(List<Answer> answer) {
		this.answer = answer;
	}
	
	@Override
    public String toString()
    {
        // Leaves out the answer list and the enum type field.
        return "ClassPojo [questionId = "+questionId+", questionText = "+questionText+", answerType = "+answerType+"]";
    }
	
	public AnswerType getType() {
		return type;
	}
	
	public void setType(AnswerType type) {
		this.type = type;
	}

}
