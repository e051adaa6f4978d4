/*
 * Shows one survey question as a text field, either numeric or free text, and turns what was typed
 * into an AnswerResponse. create packs the question and the numeric flag into the fragment
 * arguments. onCreateView reads the question back and builds the response object, and
 * onViewCreated sets the input type and the question text. getAnswer then fills that response from
 * the field, so it must run after the view exists, since it reads answerInput.
 */
package com.veldavex.sdk.ui.activity.surveys.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.model.AnswerResponse;
import com.veldavex.sdk.model.Questions;

public class InputFragment extends BaseFragment {
    public static String QUESTION_KEY = "input_question_key";
    public static String NUMERIC_TYPE_KEY = "input_numeric_type_key";

    private EditText answerInput;
    private AnswerResponse answerResponse;
    private Questions question;

    /**
     * The question and flag travel in the arguments Bundle rather than in fields, which is why
     * onCreateView and onViewCreated read them back from getArguments.
     */
    public static InputFragment create(Questions question, boolean isNumericType) {
        InputFragment f = new InputFragment();
        Bundle args = new Bundle();
        args.putSerializable(QUESTION_KEY, question);
        args.putBoolean(NUMERIC_TYPE_KEY, isNumericType);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        question = (Questions) getArguments().getSerializable(QUESTION_KEY);
        // A single response object is made per view creation; each getAnswer call changes and
        // returns this same object.
        answerResponse = new AnswerResponse(question.getQuestionId(), question.getType());
        return inflater.inflate(R.layout.ot_input_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        boolean isNumericType = getArguments().getBoolean(NUMERIC_TYPE_KEY);

        TextView questionTxt = v.findViewById(R.id.input_question_txt);
        answerInput = v.findViewById(R.id.input_answer_edit);
        if (isNumericType) {
            answerInput.setInputType(InputType.TYPE_CLASS_NUMBER );
        } else {
            answerInput.setInputType(InputType.TYPE_CLASS_TEXT );
        }
        questionTxt.setText(question.getQuestionText());
    }

    @Override
    public AnswerResponse getAnswer() {
        // Hides the soft keyboard from whichever view holds focus before the text is read; with
        // nothing focused there is no keyboard to hide.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        String answer = answerInput.getText().toString().trim();
        answerResponse.setAnswer(answer);
        // Whitespace-only input is trimmed to an empty string, which is still stored as the
        // answer, but answered is only ever set here and never cleared.
        if (!answer.isEmpty()) {
            answerResponse.setAnswered(true);
        }

        return answerResponse;
    }
}
