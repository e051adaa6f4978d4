/*
 * Turns survey server responses into model objects. parseSurvey handles the general response,
 * which carries either questions with an optional intro, a survey offer list with currency and
 * default icon, or a redirect URL. parseOfferSurvey handles the per-offer response, which carries
 * questions or a redirect URL. Both first decide whether the body is an error and then throw
 * OTException 1010, OTException 1008 or a JSONException. Otherwise they pass question data to
 * parseQuestion or parseQuestions, which build Questions with their Answer lists and run
 * setAnswerTypes to attach the AnswerType enum. A missing required key surfaces as a JSONException
 * from org.json.
 */
package com.veldavex.sdk.server.parser;

import android.text.TextUtils;

import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Answer;
import com.veldavex.sdk.model.Questionnaire;
import com.veldavex.sdk.model.Questions;
import com.veldavex.sdk.model.Survey;
import com.veldavex.sdk.model.SurveyEntity;
import com.veldavex.sdk.model.SurveyIntroduction;
import com.veldavex.sdk.model.enums.AnswerType;
import com.veldavex.sdk.server.rest.RestGetOfferIdSurveyIml;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SurveyJsonParser {
    /**
     * Throws JSONException when the text is not a JSON object.
     */
    public Questionnaire parseSurvey(String json) throws JSONException, OTException {
        JSONObject jsonObject = new JSONObject(json);
        return parseSurvey(jsonObject);
    }

    public Questionnaire parseSurvey(JSONObject json) throws OTException, JSONException {
        Questionnaire questionnaire = new Questionnaire();
        ArrayList<Questions> questionList = new ArrayList<>();
        SurveyEntity surveyEntity = null;
        JSONArray array;
        // A body counts as an error only when none of the three payload keys is present; when
        // several are present, questions wins over surveys, and surveys over redirect_url.
        boolean containsError = !json.has("questions") && !json.has("surveys") && !json.has("redirect_url");
        String error_desc = json.optString("error_desc");
        if (containsError) {
            // Example: {"status":"Success","error":{"message":"Bad user"}} ends in OTException
            // 1010 with the message Bad user; any other status falls through to the error_desc
            // check.
            if (json.has("status") && json.has("error")) {
                if (json.get("status").equals("Success")) {
                    JSONObject errorObj = json.getJSONObject("error");
                    String errorMessage = errorObj.getString("message");
                    throw new OTException(1010, errorMessage, ErrorLevel.ERROR);
                }
            }
            // just trying to parse an error here
            if (!TextUtils.isEmpty(error_desc)) {
                // Example: {"error_desc":"Survey closed"} throws OTException 1008, while {} or a
                // blank error_desc falls through to the JSONException below.
                throw new OTException(1008, error_desc, ErrorLevel.ERROR);
            } else {
                throw new JSONException("Invalid JSON response");
            }
        } else if (json.has("questions")) {
            if (json.has("intro")) {
                JSONObject introObject = json.getJSONObject("intro");
                SurveyIntroduction introduction = parseIntroduction(introObject);
                questionnaire.setSurveyIntro(introduction);
            }
            // Reads the questions value as text and lets JSONTokener classify it, so a single
            // question object and an array of them are both accepted; any other value type leaves
            // the list empty.
            JSONTokener tokener = new JSONTokener(json.getString("questions"));
            Object jsonObject = tokener.nextValue();
            if (jsonObject instanceof JSONObject) {
                JSONObject typeObj = json.getJSONObject("questions");
                parseQuestion(questionList, typeObj);
            } else if (jsonObject instanceof JSONArray) {
                array = json.getJSONArray("questions");
                parseQuestions(questionList, array);
            }
        } else if (json.has("surveys")) {
            // Both currency and default_icon are required here; if either is missing, a
            // JSONException is thrown before any survey is parsed.
            ArrayList<Survey> surveyList = new ArrayList<>();
            array = json.getJSONArray("surveys");
            final String surveysCurrency = json.getString("currency");
            final String defaultIcon = json.getString("default_icon");
            parseSurveys(surveyList, defaultIcon, array);
            surveyEntity = new SurveyEntity(surveyList, surveysCurrency, defaultIcon);
        } else if (json.has("redirect_url")) {
            String redirectUrl = json.getString("redirect_url");
            questionnaire.setRedirectUrl(redirectUrl);
        }

        // questions is always a non-null list, empty for survey or redirect responses, while the
        // survey entity stays null unless surveys were present.
        questionnaire.setQuestions(questionList);
        questionnaire.setSurveyEntity(surveyEntity);
        return questionnaire;
    }

    public RestGetOfferIdSurveyIml.SurveyOffer parseOfferSurvey(String json) throws JSONException, OTException {
        JSONObject jsonObject = new JSONObject(json);
        return parseOfferSurvey(jsonObject);
    }

    public RestGetOfferIdSurveyIml.SurveyOffer parseOfferSurvey(JSONObject json) throws OTException, JSONException {
        // Unlike in parseSurvey, the list stays null unless the response has questions, so a
        // redirect-only offer reaches callers with no list at all.
        ArrayList<Questions> questionList = null;
        JSONArray array;
        RestGetOfferIdSurveyIml.SurveyOffer surveyOffer = new RestGetOfferIdSurveyIml.SurveyOffer();
        boolean containsError = !json.has("questions") && !json.has("redirect_url");
        String error_desc = json.optString("error_desc");
        if (containsError) {
            // Only the error object's message is checked here; status is ignored, unlike in
            // parseSurvey.
            if (json.has("error") && json.getJSONObject("error").has("message")) {
                JSONObject errorObj = json.getJSONObject("error");
                String errorMessage = errorObj.getString("message");
                throw new OTException(1010, errorMessage, ErrorLevel.ERROR);
            }
            // just trying to parse an error here
            if (!TextUtils.isEmpty(error_desc)) {
                throw new OTException(1008, error_desc, ErrorLevel.ERROR);
            } else {
                throw new JSONException("Invalid JSON response");
            }
        } else if (json.has("questions")) {
            questionList = new ArrayList<>();
            JSONTokener tokener = new JSONTokener(json.getString("questions"));
            Object jsonObject = tokener.nextValue();
            if (jsonObject instanceof JSONObject) {
                JSONObject typeObj = json.getJSONObject("questions");
                parseQuestion(questionList, typeObj);
            } else if (jsonObject instanceof JSONArray) {
                array = json.getJSONArray("questions");
                parseQuestions(questionList, array);
            }
        } else if (json.has("redirect_url")) {
            String redirectUrl = json.getString("redirect_url");
            surveyOffer.setRedirectUrl(redirectUrl);
        }

        surveyOffer.setQuestionsList(questionList);
        return surveyOffer;
    }

    /**
     * Handles a questions value that is a single object. questionId, questionText and answerType
     * are required; answer is optional, and when present each of its entries needs answerId and
     * answerText.
     */
    private void parseQuestion(ArrayList<Questions> questionList, JSONObject object) throws OTException, JSONException {
        String question_id = null;
        String question_text = null;
        int answer_type = 0;

        question_id = object.getString("questionId");
        question_text = object.getString("questionText");
        answer_type = object.getInt("answerType");

        if (object.has("answer")) {
            JSONArray answersJson = object.getJSONArray("answer");
            ArrayList<Answer> answers = new ArrayList<>();
            for (int k = 0; k < answersJson.length(); k++) {
                JSONObject answer = answersJson.getJSONObject(k);
                String answer_id = answer.getString("answerId");
                String answer_text = answer.getString("answerText");
                answers.add(new Answer(answer_id, answer_text));
            }
            questionList.add(new Questions(question_id, question_text, answer_type, answers));
        } else {
            questionList.add(new Questions(question_id, question_text, answer_type));
        }

        // Maps answer codes on every question in the list, including ones added before this call.
        setAnswerTypes(questionList);
    }

    /**
     * Applies the same field rules as parseQuestion to each array element in order; a malformed
     * element throws and abandons the whole parse.
     */
    private void parseQuestions(ArrayList<Questions> questionList, JSONArray array) throws OTException, JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            String question_id = null;
            String question_text = null;
            int answer_type = 0;

            question_id = object.getString("questionId");
            question_text = object.getString("questionText");
            answer_type = object.getInt("answerType");

            if (object.has("answer")) {
                JSONArray answersJson = object.getJSONArray("answer");
                ArrayList<Answer> answers = new ArrayList<>();
                for (int k = 0; k < answersJson.length(); k++) {
                    JSONObject answer = answersJson.getJSONObject(k);
                    String answer_id = answer.getString("answerId");
                    String answer_text = answer.getString("answerText");
                    answers.add(new Answer(answer_id, answer_text));
                }
                questionList.add(new Questions(question_id, question_text, answer_type, answers));
            } else {
                questionList.add(new Questions(question_id, question_text, answer_type));
            }

            // Runs after each element, so earlier questions are mapped again on each pass; the end
            // result equals one pass over the full list.
            setAnswerTypes(questionList);
        }
    }

    private void parseSurveys(ArrayList<Survey> surveyList, String surveysDefaultIcon, JSONArray array) throws OTException, JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            String offer_id = null;
            String offer_desc = null;
            String offer_name = null;
            String offer_custom_icon = null;
            String payout = null;

            // offer_desc, offer_id, offer_name and payout are required; payout is kept as a
            // string, not converted to a number.
            offer_desc = object.getString("offer_desc");
            offer_id = object.getString("offer_id");
            offer_name = object.getString("offer_name");
            payout = object.getString("payout");
            // Example: with default_icon d.png, an offer lacking offer_custom_icon gets d.png,
            // while one with its own value keeps that value.
            if (object.has("offer_custom_icon")) {
                offer_custom_icon = object.getString("offer_custom_icon");
            } else {
                offer_custom_icon = surveysDefaultIcon;
            }
            surveyList.add(new Survey(offer_desc, offer_id, offer_name, payout, offer_custom_icon));
        }

    }

    /**
     * All four entry_ fields are required; any missing one throws JSONException and aborts the
     * whole questionnaire.
     */
    private SurveyIntroduction parseIntroduction(JSONObject json) throws OTException, JSONException {
        String introText = json.getString("entry_text");
        String introTitle = json.getString("entry_title");
        String introBody = json.getString("entry_body");
        String introFooter = json.getString("entry_footer");
        return new SurveyIntroduction(introText, introTitle, introBody, introFooter);
    }

    /**
     * Translates the integer answerType into the enum: 1 NUMERIC, 2 TEXT, 3 MULTI_PUNCH, 4
     * SINGLE_PUNCH. Any other code matches no branch, so setType is not called for that question.
     */
    private void setAnswerTypes(ArrayList<Questions> questions) {
        for (int i = 0; i < questions.size(); i++) {
            Questions question = questions.get(i);
            if (question.getAnswerType() == AnswerType.NUMERIC.getValue()) {
                question.setType(AnswerType.NUMERIC);
            } else if (question.getAnswerType() == AnswerType.MULTI_PUNCH.getValue()) {
                question.setType(AnswerType.MULTI_PUNCH);
            } else if (question.getAnswerType() == AnswerType.SINGLE_PUNCH.getValue()) {
                question.setType(AnswerType.SINGLE_PUNCH);
            } else if (question.getAnswerType() == AnswerType.TEXT.getValue()) {
                question.setType(AnswerType.TEXT);
            }
        }
    }
}
