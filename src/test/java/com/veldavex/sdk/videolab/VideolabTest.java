package com.veldavex.sdk.videolab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldavex.sdk.OTVideoLabSettings;
import com.veldavex.sdk.R;
import com.veldavex.sdk.sdk.OffersInit;
import com.veldavex.sdk.sdk.Videolab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.VideolabServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class VideolabTest {
    private VideolabServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new VideolabServer();
        System.setProperty(VideoLabLogic_v6.SERVER_PROPERTY, server.start(0));
        server.addApp("lab-app", "lab-secret");
        server.rewardEverySeconds = 1;
        OffersInit.getInstance().setVideolabListener(new VideolabListener() {
            @Override
            public void onOTVideolabSessionCreateSuccess(int sessionLengthSeconds) {
                events.add("created " + sessionLengthSeconds);
            }

            @Override
            public void onOTVideolabFulfill(int rewardInSeconds) {
                events.add("reward " + rewardInSeconds);
            }

            @Override
            public void onOTVideolabSessionCompleted() {
                events.add("completed");
            }

            @Override
            public void onOTVideolabSessionCreateFail() {
                events.add("create failed");
            }

            @Override
            public void onOTVideolabFatalError(int errorCode, String errorStr) {
                events.add("fatal " + errorCode);
            }

            @Override
            public void onOTVideolabLog(String msg) {
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(VideoLabLogic_v6.SERVER_PROPERTY);
        OTVideoLabSettings.getInstance().configInit(null, null, null);
    }

    private VideolabActivity start(String secret) {
        Activity publisher = Robolectric.setupActivity(Activity.class);
        Videolab.getInstance().init("lab-app", secret, "user-7");
        Videolab.getInstance().start(publisher);
        Intent started = shadowOf(publisher).getNextStartedActivity();
        VideolabActivity lab = Robolectric.buildActivity(VideolabActivity.class, started).setup().get();
        lab.findViewById(R.id.ot_vl_btn_start).performClick();
        return lab;
    }

    @Test
    public void aSessionCountsDownRewardsAndEndsWhenItsTimeIsUp() {
        server.sessionLength = 3;
        VideolabActivity lab = start("lab-secret");
        Await.until(() -> events.contains("completed"));
        assertEquals("created 3", events.get(0));
        assertTrue(events.contains("reward 1"));
        WebView video = lab.findViewById(R.id.ot_vl_webview);
        WebView tracking = lab.findViewById(R.id.tp_web_view);
        assertEquals(server.url() + "/video/s1/1", shadowOf(video).getLastLoadedUrl());
        assertEquals(server.url() + "/track/s1", shadowOf(tracking).getLastLoadedUrl());
        assertEquals("VideolabStandIn", video.getSettings().getUserAgentString());
        assertEquals(Integer.valueOf(-1), server.rewarded.get("s1"));
        assertEquals("t-user-7", lab.prefs.getString(VideoLabLogic_v6.TOKEN_KEY, ""));
    }

    @Test
    public void closingEndsTheSession() {
        server.sessionLength = 60;
        VideolabActivity lab = start("lab-secret");
        Await.until(() -> events.contains("reward 1"));
        Await.until(() -> ((TextView) lab.findViewById(R.id.ot_vl_timeLeft)).getText().toString().startsWith("You have"));
        lab.findViewById(R.id.ot_vl_btn_close).performClick();
        Await.until(() -> events.contains("completed") && lab.isFinishing());
        assertEquals(Integer.valueOf(-1), server.rewarded.get("s1"));
    }

    @Test
    public void tooManyConnectionErrorsEndTheSessionWithTheErrorCallback() {
        server.sessionLength = 60;
        VideolabActivity lab = start("lab-secret");
        Await.until(() -> events.contains("reward 1"));
        server.stop();
        Await.until(() -> events.contains("fatal " + VideoLabLogic_v6.CODE_ERROR_CONNECTION) && events.contains("completed"));
        Await.until(() -> lab.errorDialog != null && lab.errorDialog.isShowing());
    }

    @Test
    public void aWrongSecretFailsTheSessionAndStartBeforeInitReportsCode13() {
        start("wrong");
        Await.until(() -> events.contains("create failed"));

        OTVideoLabSettings.getInstance().configInit(null, null, null);
        Videolab.getInstance().start(Robolectric.setupActivity(Activity.class));
        Await.until(() -> events.contains("fatal " + Videolab.CODE_ERROR_NOT_INIT));
    }
}
