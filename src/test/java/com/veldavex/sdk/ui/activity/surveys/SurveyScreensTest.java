package com.veldavex.sdk.ui.activity.surveys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.veldavex.sdk.OTSurveySettings;
import com.veldavex.sdk.R;
import com.veldavex.sdk.model.Answer;
import com.veldavex.sdk.model.Questions;
import com.veldavex.sdk.server.url.ServerUrl;
import com.veldavex.sdk.ui.activity.surveys.fragments.BaseFragment;
import com.veldavex.sdk.ui.activity.surveys.fragments.InputFragment;
import com.veldavex.sdk.ui.activity.surveys.fragments.MultiSelectFragment;
import com.veldavex.sdk.ui.activity.surveys.fragments.SwitchGroupFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.VeldavexServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class SurveyScreensTest {
    private VeldavexServer server;

    @Before
    public void setUp() throws Exception {
        server = new VeldavexServer();
        System.setProperty(ServerUrl.SERVER_PROPERTY, server.start(0));
        server.addApp("app-1", "secret-1", "Coins");
        server.addSurvey("app-1", "s1", "Habits", "40",
                questions("[{\"questionId\":\"q1\",\"questionText\":\"Age?\",\"answerType\":1},"
                        + "{\"questionId\":\"q2\",\"questionText\":\"Hobbies?\",\"answerType\":3,\"answer\":["
                        + "{\"answerId\":\"a1\",\"answerText\":\"Music\"},{\"answerId\":\"a2\",\"answerText\":\"Sport\"}]}]"),
                questions("[{\"questionId\":\"q3\",\"questionText\":\"Pet?\",\"answerType\":4,\"answer\":["
                        + "{\"answerId\":\"b1\",\"answerText\":\"Cat\"},{\"answerId\":\"b2\",\"answerText\":\"Dog\"}]},"
                        + "{\"questionId\":\"q4\",\"questionText\":\"City?\",\"answerType\":2}]"));
        server.addSurvey("app-1", "s2", "Travel", "15", questions("[]"));
        OTSurveySettings.getInstance().configInit("app-1", "secret-1", "user-1");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerUrl.SERVER_PROPERTY);
    }

    private static JsonArray questions(String json) {
        return JsonParser.parseString(json).getAsJsonArray();
    }

    private static ViewGroup content(android.app.Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theWallListsTheAppsSurveysWithTheirIconAndAClickOpensOne() {
        SurveyWallActivity wall = Robolectric.setupActivity(SurveyWallActivity.class);
        ListView list = (ListView) content(wall).getChildAt(1);
        Await.until(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Habits", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("40", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        assertEquals("Coins", ((TextView) row.findViewById(R.id.currency_name)).getText().toString());
        ImageView icon = row.findViewById(R.id.image);
        Await.until(() -> icon.getDrawable() != null);
        row.performClick();
        Intent started = shadowOf(wall).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("s1", started.getStringExtra(SurveyActivity.EXTRA_OFFER_ID));
    }

    @Test
    public void eachQuestionTypeIsAnsweredAndSentAndTheNextStepComesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class)
                .putExtra(SurveyActivity.EXTRA_OFFER_ID, "s1");
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        Button next = (Button) content(survey).getChildAt(2);
        Await.until(() -> survey.findViewById(R.id.input_answer_edit) != null);

        next.performClick();
        assertEquals("an empty answer does not go on", "Age?", text(survey, R.id.input_question_txt));
        ((EditText) survey.findViewById(R.id.input_answer_edit)).setText("31");
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout boxes = survey.findViewById(R.id.checkbox_layout);
        assertEquals(2, boxes.getChildCount());
        ((CheckBox) boxes.getChildAt(1)).setChecked(true);
        next.performClick();
        Await.until(() -> server.answers.size() == 1 && survey.findViewById(R.id.radio_group) != null);
        assertEquals("{\"q1\":[\"31\"], \"q2\":[\"a2\"]}", server.answers.get(0));

        RadioGroup radios = survey.findViewById(R.id.radio_group);
        ((RadioButton) radios.getChildAt(1)).setChecked(true);
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) survey.findViewById(R.id.input_answer_edit)).setText("Oslo \"old\"");
        next.performClick();
        Await.until(() -> survey.isFinishing());
        assertEquals("{\"q3\":[\"b2\"], \"q4\":[\"Oslo \\\"old\\\"\"]}", server.answers.get(1));
        assertEquals(server.url() + "/done/s1", shadowOf(survey).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachQuestionFragmentKeepsItsOwnQuestion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class)
                .putExtra(SurveyActivity.EXTRA_OFFER_ID, "s2");
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        BaseFragment[] firsts = {InputFragment.create(question("q1"), false), MultiSelectFragment.create(question("q1")),
                SwitchGroupFragment.create(question("q1"))};
        InputFragment.create(question("q2"), false);
        MultiSelectFragment.create(question("q2"));
        SwitchGroupFragment.create(question("q2"));
        for (BaseFragment first : firsts) {
            survey.getFragmentManager().beginTransaction().replace(android.R.id.content, first).commitNow();
            assertEquals("q1", first.getAnswer().getQuestionId());
        }
    }

    private static Questions question(String id) {
        return new Questions(id, id + "?", 4, Arrays.asList(new Answer(id + "a", "Yes")));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String wallError() {
        SurveyWallActivity wall = Robolectric.setupActivity(SurveyWallActivity.class);
        TextView message = (TextView) content(wall).getChildAt(0);
        Await.until(() -> message.getText().length() > 0);
        return message.getText().toString();
    }

    @Test
    public void serverErrorsReachTheScreenAsTheirCodes() {
        OTSurveySettings.getInstance().configInit("app-9", "secret-1", "user-1");
        assertEquals("1010: Unknown app app-9", wallError());
        OTSurveySettings.getInstance().configInit("app-1", "wrong", "user-1");
        assertEquals("1008: Invalid secret key", wallError());

        OTSurveySettings.getInstance().configInit("app-1", "secret-1", "user-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class)
                .putExtra(SurveyActivity.EXTRA_OFFER_ID, "nope");
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        TextView message = (TextView) content(survey).getChildAt(0);
        Await.until(() -> message.getText().length() > 0);
        assertTrue(message.getText().toString().startsWith("1007: "));
        assertEquals(1, server.errorLog.size());
        assertEquals("nope", server.errorLog.get(0).get("offer_id"));
        assertEquals("{\"message\":\"no such survey\"}", server.errorLog.get(0).get("body"));

        System.setProperty(ServerUrl.SERVER_PROPERTY, "http://no-such-host.invalid");
        assertTrue(wallError().startsWith("1005: "));
    }
}
