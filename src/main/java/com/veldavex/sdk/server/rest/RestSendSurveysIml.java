/*
 * Submits a user's survey answers for an offer and reports the server's reply. send stores the
 * offer id and starts a SendAnswersTask. On its worker thread the task serializes the answers with
 * buildAnswerJson, posts that text as the data form field of a multipart request, and parses the
 * first element of the response with SurveyJsonParser.parseSurvey. The resulting Questionnaire, or
 * an OTException, is delivered to the Listener on the main thread.
 */
package com.veldavex.sdk.server.rest;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorBuilder;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.AnswerResponse;
import com.veldavex.sdk.model.Questionnaire;
import com.veldavex.sdk.model.enums.AnswerType;
import com.veldavex.sdk.model.enums.MonetizationToolEnum;
import com.veldavex.sdk.sdk.RequestHandler;
import com.veldavex.sdk.server.MultipartUtility;
import com.veldavex.sdk.server.parser.SurveyJsonParser;
import com.veldavex.sdk.server.url.ServerUrl;
import com.veldavex.sdk.utils.OTLog;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RestSendSurveysIml extends RestImp {
    /**
     * Overwritten on each send; the task reads it when building the URL and the error log, so it
     * holds the id of the latest send.
     */
    public String offerId;

    public SendAnswersTask send(List<AnswerResponse> answerResponses, String offerId, Listener listener) {
        this.offerId = offerId;
        SendAnswersTask task = new SendAnswersTask(listener);
        task.execute(answerResponses);
        return task;
    }

    /**
     * Builds a JSON object mapping each question id to an array of answers. Example: a TEXT answer
     * yes for q1 and a MULTI_PUNCH answer with a and b for q2 give {"q1":["yes"], "q2":["a","b"]}.
     * Answer texts go through JSONObject.quote, while question ids are placed between quotes as
     * they stand.
     */
    private String buildAnswerJson(List<AnswerResponse> answerResponses) {
        String result = "{";
        for (int i = 0; i < answerResponses.size(); i++) {
            AnswerResponse answerResponse = answerResponses.get(i);
            // Only MULTI_PUNCH reads the answer list; every other type sends its single answer
            // wrapped in a one-element array.
            if (answerResponse.getAnswerType() == AnswerType.MULTI_PUNCH) {
                String answers = "";
                for (int j = 0; j < answerResponse.getAnswers().size(); j++) {
                    String answer = JSONObject.quote(answerResponse.getAnswers().get(j));
                    // Commas go only between items, so a MULTI_PUNCH with no answers yields an
                    // empty array.
                    if (j + 1 != answerResponse.getAnswers().size()) {
                        answer += ",";
                    }
                    answers += answer;
                }
                result += "\"" + answerResponse.getQuestionId() + "\":[" + answers + "]";
            } else {
                result += "\"" + answerResponse.getQuestionId() + "\":[" + JSONObject.quote(answerResponse.getAnswer()) + "]";
            }

            // The last entry closes the object; earlier ones are followed by a comma and a space.
            if (i + 1 == answerResponses.size()) {
                result += "}";
            } else {
                result += ", ";
            }
        }
        return result;
    }

    public interface Listener {
        void onError(OTException error);
        void onSuccessful(Questionnaire questionnaire);
    }

    public class SendAnswersTask extends AsyncTask<List<AnswerResponse>, Void, SendAnswersTask.LoadResult> {
        private String requestUrl;
        private String responseBody;

        public SendAnswersTask(Listener listener) {
            this.listener = listener;
        }

        private Listener listener;

        @Override
        protected LoadResult doInBackground(List<AnswerResponse>... params) {
            return sendAnswers(params);
        }

        @Override
        protected void onPostExecute(LoadResult loadResult) {
            deliverResult(loadResult);
        }


        /**
         * Only the first list in params is used.
         */
        protected LoadResult sendAnswers(List<AnswerResponse>... params) {
            LoadResult result;
            try
            {
                List<AnswerResponse> answerResponses = params[0];

                String json = buildAnswerJson(answerResponses);
                String url = ServerUrl.buildSendSurveysUrl(offerId);
                requestUrl = url + json;
                MultipartUtility multipartUtility = new MultipartUtility(url, "UTF-8");
                multipartUtility.addFormField("data", json);
                // Replaces the earlier value, so the error log gets the URL plus the actual
                // multipart body rather than the bare JSON.
                requestUrl = url + multipartUtility.getBody();
                List<String> response = multipartUtility.finish();
                // A null or empty response becomes a plain Exception with no message, which the
                // generic handler below reports as error 1010 with the fallback text.
                if (response == null || response.isEmpty()) {
                    throw new Exception();
                }
                responseBody = response.get(0);
                Questionnaire questionnaire = new SurveyJsonParser().parseSurvey(response.get(0));
                result = new LoadResult(questionnaire);
            }
            catch(UnknownHostException e) {
                result = new LoadResult(ErrorBuilder.buildError(1005, "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                result = new LoadResult(ErrorBuilder.buildError(1006, "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                RequestHandler.getInstance().sendErrorLogRequest(MonetizationToolEnum.SURVEYS, requestUrl, responseBody, offerId);
                // Here the parser's message is replaced by a fixed text, unlike in the fetch
                // tasks.
                result = new LoadResult(ErrorBuilder.buildError(1007, "The request did not succeed, unable to parse the response", ErrorLevel.ERROR));
            }
            catch (Exception e) {
                // There is no separate OTException handler, so parser errors also land here and
                // become error 1010 with the exception's message, or with the fallback text when
                // that message is null.
                OTLog.d(e.getMessage());
                String error = e.getMessage();
                if (error == null) {
                    error = "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.";
                }
                result = new LoadResult(ErrorBuilder.buildError(1010, error, ErrorLevel.ERROR));
            }

            return result;
        }

        protected void deliverResult(LoadResult result) {
            if (result.getError() == null) {
                listener.onSuccessful(result.getQuestionnaire());
            } else {
                listener.onError(result.getError());
            }
        }

        class LoadResult {
            private Questionnaire questionnaire;
            private OTException error;


            public LoadResult(Questionnaire questionnaire) {
                this.questionnaire = questionnaire;
            }

            public Questionnaire getQuestionnaire() {
                return questionnaire;
            }

            public LoadResult(OTException error) {
                this.error = error;
            }

            public OTException getError() {
                return error;
            }
        }
    }
}
