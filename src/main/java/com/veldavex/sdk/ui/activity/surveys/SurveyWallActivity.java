package com.veldavex.sdk.ui.activity.surveys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Questionnaire;
import com.veldavex.sdk.model.Survey;
import com.veldavex.sdk.server.rest.RestGetSurveyIml;
import com.veldavex.sdk.ui.adapter.SurveyWallAdapter;

/** The survey wall: lists the app's surveys; a click opens the survey. */
public class SurveyWallActivity extends Activity
        implements RestGetSurveyIml.Listener, SurveyWallAdapter.OnSurveyClickListener {
    private SurveyWallAdapter adapter;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(this);
        ListView list = new ListView(this);
        adapter = new SurveyWallAdapter(this, this);
        list.setAdapter(adapter);
        layout.addView(messageView);
        layout.addView(list);
        setContentView(layout);
        try {
            new RestGetSurveyIml().loadSurvey(this);
        } catch (OTException e) {
            onError(e);
        }
    }

    @Override
    public void onError(OTException error) {
        messageView.setText(error.getCode() + ": " + error.getMessage());
    }

    @Override
    public void onSuccessful(Questionnaire questionnaire) {
        if (questionnaire.getSurveyEntity() != null) {
            adapter.setCurrencyName(questionnaire.getSurveyEntity().getCurrency());
            adapter.setItems(questionnaire.getSurveyEntity().getSurveys());
        }
    }

    @Override
    public void onSurveyClick(Survey survey) {
        startActivity(new Intent(this, SurveyActivity.class).putExtra(SurveyActivity.EXTRA_OFFER_ID, survey.getOfferId()));
    }
}
