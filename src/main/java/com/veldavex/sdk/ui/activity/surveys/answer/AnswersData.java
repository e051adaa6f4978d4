/*
 * Holds one process-wide list of AnswerResponse objects behind a lazily created instance; callers
 * reach it through getInstance and then add to, read, replace or clear that shared list.
 */
package com.veldavex.sdk.ui.activity.surveys.answer;

import com.veldavex.sdk.model.AnswerResponse;

import java.util.ArrayList;
import java.util.List;

public class AnswersData {
    private static AnswersData instance = null;

    private List<AnswerResponse> answerList = new ArrayList<>();

    protected AnswersData(){
    }

    public static AnswersData getInstance(){
        if(instance == null){
            instance = new AnswersData();
        }
        return instance;
    }

    public List<AnswerResponse> getAnswerList() {
        return answerList;
    }

    /**
     * Replaces the list reference itself, so later add and clear calls act on the list passed in
     * here.
     */
    public void setAnswerList(List<AnswerResponse> answerList) {
        this.answerList = answerList;
    }

    public void add(AnswerResponse answerResponse) {
        this.answerList.add(answerResponse);
    }

    public void clear(){
        this.answerList.clear();
    }
}
