/*
 * Fetches the survey for one offer in the background and hands the outcome to a Listener.
 * loadSurvey records the offer id, builds the request URL and starts an OfferSurveyTask. The
 * task's worker thread performs the GET, parses the body with SurveyJsonParser.parseOfferSurvey,
 * and packs either a SurveyOffer or an OTException into a LoadResult. onPostExecute then calls
 * exactly one of onSuccessful or onError on the main thread.
 */
package com.veldavex.sdk.server.rest;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorBuilder;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Questions;
import com.veldavex.sdk.model.enums.MonetizationToolEnum;
import com.veldavex.sdk.sdk.RequestHandler;
import com.veldavex.sdk.server.parser.SurveyJsonParser;
import com.veldavex.sdk.server.url.ServerUrl;
import com.veldavex.sdk.utils.OTLog;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;

public class RestGetOfferIdSurveyIml extends RestImp {
    /**
     * Read by the task only when a JSONException is logged, so at that moment it holds the id from
     * the latest loadSurvey call.
     */
    private String offerId;

    public OfferSurveyTask loadSurvey(Listener listener, String offerId) throws OTException {
        this.offerId = offerId;
        String url = ServerUrl.buildGetSurveyUrl(offerId);
        OfferSurveyTask task = new OfferSurveyTask(listener);
        // An AsyncTask can run only once, so each loadSurvey call creates a fresh task.
        task.execute(url);
        return task;
    }

    public interface Listener {
        void onError(OTException error);
        void onSuccessful(SurveyOffer offer);
    }

    public class OfferSurveyTask extends AsyncTask<String, Void, OfferSurveyTask.LoadResult> {

        private String requestUrl;
        private String responseBody;

        private Listener listener;


        OfferSurveyTask(Listener mListener) {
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
            // Maps each failure to an error code: 1005 for an unknown host, 1006 for a timeout,
            // 1007 for JSON trouble (also reported through sendErrorLogRequest with URL, body and
            // offer id), the parser's own OTException unchanged, and 1000 for anything else.
            LoadResult result;
            try
            {
                requestUrl = strings[0];
                // Only the first URL argument is used.
                responseBody = callGetRequestURL(requestUrl);
                SurveyOffer offer = new SurveyJsonParser().parseOfferSurvey(responseBody);
                result = new LoadResult(offer);
            }
            catch(UnknownHostException e) {
                result = new LoadResult(ErrorBuilder.buildError(1005, "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                result = new LoadResult(ErrorBuilder.buildError(1006, "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                RequestHandler.getInstance().sendErrorLogRequest(MonetizationToolEnum.SURVEYS, requestUrl, responseBody, offerId);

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
            // Each LoadResult sets only one of its fields, so a null error means the offer path.
            if (result.getError() == null) {
                listener.onSuccessful(result.getOffer());
            } else {
                listener.onError(result.getError());
            }
        }

        /**
         * Each of the two constructors sets one field and leaves the other null.
         */
        class LoadResult {
            private OTException error;
            private SurveyOffer offer;

            public SurveyOffer getOffer() {
                return offer;
            }

            public LoadResult(SurveyOffer offer) {
                this.offer = offer;
            }

            public LoadResult(OTException error) {
                this.error = error;
            }

            public OTException getError() {
                return error;
            }
        }
    }

    /**
     * Result model for an offer survey: questionsList is set when the response had questions and
     * redirectUrl when it had a redirect_url, while the other stays null.
     */
    public static class SurveyOffer {
        private String redirectUrl;
        private ArrayList<Questions> questionsList;

        public SurveyOffer() {

        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public SurveyOffer(String redirectUrl, ArrayList<Questions> questionsList) {
            this.redirectUrl = redirectUrl;
            this.questionsList = questionsList;
        }

        public ArrayList<Questions> getQuestionsList() {
            return questionsList;
        }

        public void setQuestionsList(ArrayList<Questions> questionsList) {
            this.questionsList = questionsList;
        }
    }
}
