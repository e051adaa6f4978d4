/*
 * Runs one HTTP request as a task, either as a Runnable whose result is dropped or as a Callable
 * that returns it. Both paths go through execute, which asks shouldExecute, takes the URL from the
 * constructor or the endpoint, sends it with the params and hands the response to the subclass's
 * parseResponse. IOExceptions go to the subclass's onError for a fallback value, while other
 * exceptions are only logged in run and thrown out of call.
 */
package com.fyber.request;

import android.support.annotation.NonNull;

import com.fyber.utils.Endpoint;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.HttpRequest;
import com.fyber.utils.StringUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

public abstract class BaseRequest<V> implements Runnable, Callable<V> {

    protected Endpoint endpoint;
    /**
     * When false, call lets an IOException propagate instead of turning it into an onError result.
     */
    protected boolean handleErrors = true;

    private String url;
    private Map<String, String> params;

    protected BaseRequest(@NonNull final Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * No endpoint is set here, so the url must be non-empty for execute to work.
     */
    protected BaseRequest(@NonNull final String url, final Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (IOException e) {
            FyberLogger.e(getLogTag(), "An error occurred", e);
            onError(e);
        } catch (Exception e) {
            // Non-IO failures are logged only; onError is not called for them.
            FyberLogger.e(getLogTag(), "An error occurred", e);
        }
    }

    @Override
    public V call() throws Exception {
        V result = null;

        if (handleErrors) {
            try {
                result = execute();
            } catch (IOException e) {
                FyberLogger.e(getLogTag(), "An error occurred", e);
                result = onError(e);
            }
        } else {
            result = execute();
        }

        return result;
    }

    private V execute() throws Exception {
        HttpRequest httpRequest;
        V result = null;

        // When a subclass skips the request, both run and call end with a null result.
        if (shouldExecute()) {
            // the endpoint's url is resolved once and kept for later requests
            if (StringUtils.nullOrEmpty(url)) {
                url = endpoint.getUrl();
            }

            FyberLogger.d(getLogTag(), "sending request to " + url);

            httpRequest = HttpRequest.forUrl(url).withParams(params);
            httpRequest = httpRequest.send();

            result = parseResponse(httpRequest);
        }

        return result;
    }

    protected boolean shouldExecute() {
        return true;
    }

    protected abstract V parseResponse(HttpRequest request) throws Exception;

    protected abstract V onError(IOException e);

    protected abstract String getLogTag();
}
