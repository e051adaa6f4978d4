/*
 * Loads the general survey payload in the background and reports it to a Listener. loadSurvey
 * builds the URL and starts a QuestionnaireTask. The task's worker thread performs the GET and
 * parses the body with SurveyJsonParser.parseSurvey into a Questionnaire, which may hold
 * questions, a survey list or a redirect URL. The outcome, success or OTException, is wrapped in a
 * LoadResult and delivered on the main thread through exactly one listener method.
 */
package com.veldavex.sdk.server.rest;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorBuilder;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Questionnaire;
import com.veldavex.sdk.model.enums.MonetizationToolEnum;
import com.veldavex.sdk.sdk.RequestHandler;
import com.veldavex.sdk.server.parser.SurveyJsonParser;
import com.veldavex.sdk.server.url.ServerUrl;
import com.veldavex.sdk.utils.OTLog;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class RestGetSurveyIml extends RestImp {
    public QuestionnaireTask loadSurvey(Listener listener) throws OTException {
        String url = ServerUrl.buildGetSurveyUrl();
        QuestionnaireTask task = new QuestionnaireTask(listener);
        // The returned task is already running and cannot be executed again.
        task.execute(url);
        return task;
    }

    public interface Listener {
        void onError(OTException error);
        void onSuccessful(Questionnaire questionnaire);
    }

    public class QuestionnaireTask extends AsyncTask<String, Void, QuestionnaireTask.LoadResult> {

        private String requestUrl;
        private String responseBody;

        private Listener listener;


        QuestionnaireTask(Listener mListener) {
            listener = mListener;
        }

        @Override
        protected LoadResult doInBackground(String... strings) {
            return fetchSurvey(strings);
        }

        @Override
        protected void onPostExecute(LoadResult loadResult) {
            deliverResult(loadResult);
        }

        //doInBackground
        protected LoadResult fetchSurvey(String... strings) {
            // Error codes: 1005 for an unknown host, 1006 for a timeout, 1007 for JSON that could
            // not be parsed or lacked every expected key, the parser's OTException (1008 or 1010)
            // passed through unchanged, and 1000 for anything else.
            LoadResult result;
            try
            {
                // Only the first URL argument is used; both fields are kept for the error log
                // below.
                requestUrl = strings[0];
                responseBody = callGetRequestURL(requestUrl);
                Questionnaire questionnaire = new SurveyJsonParser().parseSurvey(responseBody);
                result = new LoadResult(questionnaire);
            }
            catch(UnknownHostException e) {
                result = new LoadResult(ErrorBuilder.buildError(1005, "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                result = new LoadResult(ErrorBuilder.buildError(1006, "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                // Unlike the offer fetch, this log call carries no offer id, only the URL and raw
                // body.
                RequestHandler.getInstance().sendErrorLogRequest(MonetizationToolEnum.SURVEYS, requestUrl, responseBody);

                result = new LoadResult(ErrorBuilder.buildError(1007, e.getMessage(), ErrorLevel.ERROR));
            } catch (OTException e) {
                result = new LoadResult(e);
            } catch (Exception e) {
                OTLog.d(e.getMessage());
                result = new LoadResult(ErrorBuilder.buildError(1000, "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorLevel.ERROR));
            }

            return result;
        }


        //OnPostExecute
        protected void deliverResult(LoadResult result) {
            // Runs on the main thread via onPostExecute; the error field decides the branch
            // because each LoadResult sets only one of its two fields.
            if (result.getError() == null) {
                listener.onSuccessful(result.getQuestionnaire());
            } else {
                listener.onError(result.getError());
            }
        }

        /**
         * Each constructor sets one field and leaves the other null.
         */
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
