/*
 * Shows one survey question as a radio group with one button per answer option and reports the
 * chosen option's id. create puts the question in the arguments. onCreateView restores it and
 * builds the response, and onViewCreated sets the text and builds the buttons, which also assigns
 * radioGroup. getAnswer reads the selection, so it depends on onViewCreated having run first. The
 * first option is preselected whenever the question has any options.
 */
package com.veldavex.sdk.ui.activity.surveys.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.model.Answer;
import com.veldavex.sdk.model.AnswerResponse;
import com.veldavex.sdk.model.Questions;
import com.veldavex.sdk.utils.SizeUtility;

public class SwitchGroupFragment extends BaseFragment {
    public static String QUESTION_KEY = "switch_question_key";

    private RadioGroup radioGroup;
    private ViewGroup container;
    private AnswerResponse answerResponse;

    private Questions question;

    public static SwitchGroupFragment create(Questions question) {
        SwitchGroupFragment f = new SwitchGroupFragment();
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
        return inflater.inflate(R.layout.ot_switch_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        TextView questionTxt = v.findViewById(R.id.switch_question_txt);
        questionTxt.setText(question.getQuestionText());
        addRadioButtons(v);
    }

    private void addRadioButtons(View v) {
        RadioButton radioBtn;
        RadioGroup.LayoutParams radioBtnParams;
        // Despite its name, txtSize is the top margin placed above each button.
        int txtSize = SizeUtility.dipToPixels(getActivity(), 5);
        radioGroup = v.findViewById(R.id.radio_group);
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < question.getAnswer().size(); ++i) {

            // Uses container only to resolve inflation, without attaching; the button is added to
            // radioGroup below with its own params.
            radioBtn = (RadioButton)inflater.inflate(R.layout.ot_radio_button, container , false);
            radioBtn.setText(((Answer) question.getAnswer().get(i)).getAnswerText());
            radioBtnParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            radioBtnParams.setMargins(0, txtSize, 0, 0);
            radioBtn.setLayoutParams(radioBtnParams);
            radioGroup.addView(radioBtn);
        }
        // Preselecting the first button means a choice exists whenever there are options; with
        // zero options nothing is checked.
        if (question.getAnswer().size() > 0) {
            ((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
        }
    }

    @Override
    public AnswerResponse getAnswer() {
        // Scans every button instead of asking the group for its checked id; button i maps to
        // answer option i, and if more than one reported checked, the last one would win.
        for (int i = 0; i < radioGroup.getChildCount(); ++i) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                this.answerResponse.setAnswer(((Answer) question.getAnswer().get(i)).getAnswerId());
            }
        }
        // answered is set to true on every call, even when no options exist and no answer was
        // stored.
        this.answerResponse.setAnswered(true);

        return this.answerResponse;
    }
}
