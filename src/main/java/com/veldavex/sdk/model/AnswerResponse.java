/*
 * Mutable record of a reply to one question, keyed by questionId together with an AnswerType. A
 * single-value reply goes in answer and a multi-value reply in answers. The answered flag starts
 * false with every constructor and changes only through setAnswered.
 */
package com.veldavex.sdk.model;

import com.veldavex.sdk.model.enums.AnswerType;

import java.util.List;

public class AnswerResponse {
	
	public AnswerResponse(){
		
	}

	/**
	 * Leaves answer and answers null and answered false, so the setters must fill them.
	 */
	public AnswerResponse(String questionId, AnswerType answerType){
		
		this.questionId = questionId;
		this.answerType = answerType;
	}
	
	public AnswerResponse(String questionId, AnswerType answerType, String answer){
		
		this.questionId = questionId;
		this.answerType = answerType;
		this.answer = answer;
	}
	
	/**
	 * Takes the answer list first, and the single answer field stays null.
	 */
	public AnswerResponse(List<String> answers, String questionId, AnswerType answerType) {
		this.answers = answers;
		this.questionId = questionId;
		this.answerType = answerType;
	}

	private String questionId;
	private AnswerType answerType;
	private String answer;
	private List<String> answers;
	private boolean answered;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId){
		this.questionId = questionId;
	}

	public AnswerType getAnswerType() {
		return answerType;
	}

	public void setAnswerType(AnswerType answerType) {
		this.answerType = answerType;
	}
	
	public String getAnswer() {
		return answer;
	}
	
	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * Returns the stored list itself, so any change the caller makes shows up here.
	 */
	public List<String> getAnswers() {
		return answers;
	}
	
	public void setAnswers(List<String> answers) {
		this.answers = answers;
	}
	
	public boolean isAnswered(){
		return this.answered;
	}
	
	public void setAnswered(boolean answered){
		this.answered = answered;
	}

}
