package com.fyber.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fyber.utils.Endpoint;
import com.fyber.utils.HttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.FileServer;

@RunWith(RobolectricTestRunner.class)
public class FyberRequestTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FileServer server;
    private String url;

    @Before
    public void startServer() throws IOException {
        Files.write(new File(folder.getRoot(), "config.json").toPath(), "{\"a\":1}".getBytes("UTF-8"));
        server = new FileServer(folder.getRoot());
        url = server.start(0);
        System.setProperty(Endpoint.SERVER_PROPERTY, url);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(Endpoint.SERVER_PROPERTY);
    }

    /** Echoes what the server answered, or marks the I/O error it was handed. */
    static class TextRequest extends BaseRequest<String> {
        IOException error;

        TextRequest(Endpoint endpoint) {
            super(endpoint);
        }

        TextRequest(String url, Map<String, String> params) {
            super(url, params);
        }

        @Override
        protected String parseResponse(HttpRequest request) {
            return (String) request.getBody();
        }

        @Override
        protected String onError(IOException e) {
            error = e;
            return "failed";
        }

        @Override
        protected String getLogTag() {
            return "TextRequest";
        }
    }

    @Test
    public void readFileAsyncGivesTheRemoteTextAndNullOnAnError() throws Exception {
        assertEquals("{\"a\":1}", RemoteFileOperation.readFileAsync(url + "/config.json").get(10, TimeUnit.SECONDS));
        assertNull(RemoteFileOperation.readFileAsync(url + "/missing.json").get(10, TimeUnit.SECONDS));
    }

    @Test
    public void requestOnAnEndpointSendsItsParamsAndParsesTheAnswer() throws Exception {
        assertEquals("{\"a\":1}", new TextRequest(new Endpoint("/config.json")).call());
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user id", "a&b");
        assertEquals("{\"a\":1}", new TextRequest(url + "/config.json", params).call());
        assertEquals("/config.json?user+id=a%26b", server.requests.get(1));
    }

    @Test
    public void ioFailureGoesToOnErrorUnlessErrorsAreNotHandled() throws Exception {
        TextRequest running = new TextRequest(url + "/missing", null);
        running.run();
        assertTrue(running.error instanceof IOException);

        TextRequest calling = new TextRequest(url + "/missing", null);
        assertEquals("failed", calling.call());

        TextRequest rethrowing = new TextRequest(url + "/missing", null);
        rethrowing.handleErrors = false;
        try {
            rethrowing.call();
            fail("the I/O error should reach the caller");
        } catch (IOException expected) {
            assertNull(rethrowing.error);
        }
    }
}
