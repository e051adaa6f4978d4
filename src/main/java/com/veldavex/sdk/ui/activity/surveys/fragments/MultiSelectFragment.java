/*
 * Shows one survey question as a column of check boxes, one per answer option, and reports the ids
 * of the checked options. create stores the question in the arguments. onCreateView restores it,
 * builds the response and keeps the container for later inflation, and onViewCreated sets the
 * question text and adds the boxes. getAnswer maps box i back to answer option i, so the layout
 * must hold exactly these boxes in question order.
 */
package com.veldavex.sdk.ui.activity.surveys.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.model.Answer;
import com.veldavex.sdk.model.AnswerResponse;
import com.veldavex.sdk.model.Questions;
import com.veldavex.sdk.utils.SizeUtility;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectFragment extends BaseFragment {
    public static String QUESTION_KEY = "multi_question_key";

    private LinearLayout checkboxLayout;
    /**
     * The parent passed to onCreateView, reused only as the inflation parent for the check boxes;
     * none are attached to it.
     */
    private ViewGroup container;
    private AnswerResponse answerResponse;

    private Questions question;

    public static MultiSelectFragment create(Questions question) {
        MultiSelectFragment f = new MultiSelectFragment();
        Bundle args = new Bundle();
        args.putSerializable(QUESTION_KEY, question);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        question = (Questions) getArguments().getSerializable(QUESTION_KEY);
        answerResponse = new AnswerResponse(question.getQuestionId(), question.getType());
        this.container = container;
        return inflater.inflate(R.layout.ot_multiselect_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        checkboxLayout = v.findViewById(R.id.checkbox_layout);

        TextView questionTxt = v.findViewById(R.id.multiselect_question_txt);
        questionTxt.setText(question.getQuestionText());
        addCheckBoxes(v);
    }

    private void addCheckBoxes(View v) {
        CheckBox checkBox;
        int txtSize;
        LinearLayout.LayoutParams checkBoxParams;
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Despite its name, txtSize holds a spacing value, used as the top margin above every box.
        txtSize = SizeUtility.dipToPixels(getActivity(), 5);

        for (int i = 0; i < question.getAnswer().size(); ++i) {
            // Inflated without attaching to container and then added to checkboxLayout below, so
            // each box ends up inside checkboxLayout.
            checkBox = (CheckBox)inflater.inflate(R.layout.ot_checkbox, container , false);
            checkBox.setText(((Answer) question.getAnswer().get(i)).getAnswerText());
            // Fresh params for each box replace any from inflation: content-sized, with only a top
            // margin.
            checkBoxParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            checkBoxParams.setMargins(0, txtSize, 0, 0);
            checkBox.setLayoutParams(checkBoxParams);
            checkboxLayout.addView(checkBox);
        }
    }

    @Override
    public AnswerResponse getAnswer() {
        List<String> answerList = new ArrayList<>();
        // Index i is used both for the layout child and for the question's answer list, so this
        // relies on both being in the same order; for example, if the second and third boxes are
        // checked, the ids of options 1 and 2 are collected.
        for (int i = 0; i < checkboxLayout.getChildCount(); ++i) {
            CheckBox checkBox = (CheckBox) checkboxLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                answerList.add(((Answer) question.getAnswer().get(i)).getAnswerId());
            }
        }
        answerResponse.setAnswers(answerList);
        // With nothing checked, an empty list is still stored and answered is left as it was.
        if (answerList.size() > 0) {
            answerResponse.setAnswered(true);
        }

        return answerResponse;
    }
}
