package com.veldavex.sdk.ui.activity.surveys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.AnswerResponse;
import com.veldavex.sdk.model.Questionnaire;
import com.veldavex.sdk.model.Questions;
import com.veldavex.sdk.server.rest.RestGetOfferIdSurveyIml;
import com.veldavex.sdk.server.rest.RestSendSurveysIml;
import com.veldavex.sdk.ui.activity.surveys.answer.AnswersData;
import com.veldavex.sdk.ui.activity.surveys.fragments.BaseFragment;
import com.veldavex.sdk.ui.activity.surveys.fragments.InputFragment;
import com.veldavex.sdk.ui.activity.surveys.fragments.MultiSelectFragment;
import com.veldavex.sdk.ui.activity.surveys.fragments.SwitchGroupFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A survey: shows its questions one at a time, then sends the answers; the server's next
 * questions go on, its redirect opens.
 */
public class SurveyActivity extends Activity
        implements RestGetOfferIdSurveyIml.Listener, RestSendSurveysIml.Listener {
    public static final String EXTRA_OFFER_ID = "offerId";

    private String offerId;
    private List<Questions> questions = new ArrayList<>();
    private int index;
    private BaseFragment current;
    private TextView messageView;
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offerId = getIntent().getStringExtra(EXTRA_OFFER_ID);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(this);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        Button next = new Button(this);
        next.setText("Next");
        next.setOnClickListener(v -> next());
        layout.addView(messageView);
        layout.addView(container);
        layout.addView(next);
        setContentView(layout);
        AnswersData.getInstance().clear();
        try {
            new RestGetOfferIdSurveyIml().loadSurvey(this, offerId);
        } catch (OTException e) {
            onError(e);
        }
    }

    @Override
    public void onSuccessful(RestGetOfferIdSurveyIml.SurveyOffer offer) {
        show(offer.getRedirectUrl(), offer.getQuestionsList());
    }

    @Override
    public void onSuccessful(Questionnaire questionnaire) {
        show(questionnaire.getRedirectUrl(), questionnaire.getQuestions());
    }

    @Override
    public void onError(OTException error) {
        messageView.setText(error.getCode() + ": " + error.getMessage());
    }

    private void show(String redirectUrl, List<Questions> newQuestions) {
        if (redirectUrl != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)));
            finish();
        } else if (newQuestions != null && !newQuestions.isEmpty()) {
            questions = newQuestions;
            index = 0;
            showQuestion();
        }
    }

    private void showQuestion() {
        Questions question = questions.get(index);
        switch (question.getType()) {
            case NUMERIC:
                current = InputFragment.create(question, true);
                break;
            case TEXT:
                current = InputFragment.create(question, false);
                break;
            case MULTI_PUNCH:
                current = MultiSelectFragment.create(question);
                break;
            default:
                current = SwitchGroupFragment.create(question);
                break;
        }
        getFragmentManager().beginTransaction().replace(container.getId(), current).commit();
    }

    private void next() {
        if (current == null) {
            return;
        }
        AnswerResponse answer = current.getAnswer();
        if (!answer.isAnswered()) {
            return;
        }
        AnswersData.getInstance().add(answer);
        if (++index < questions.size()) {
            showQuestion();
        } else {
            current = null;
            List<AnswerResponse> answers = new ArrayList<>(AnswersData.getInstance().getAnswerList());
            AnswersData.getInstance().clear();
            new RestSendSurveysIml().send(answers, offerId, this);
        }
    }
}
