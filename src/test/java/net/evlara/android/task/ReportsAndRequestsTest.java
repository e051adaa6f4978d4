package net.evlara.android.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.evlara.android.base.ad.entity.notice.Notice;
import net.evlara.android.download.AdRequests;
import net.evlara.android.download.DownloadConfig;
import net.evlara.android.sdk.core.text.DownloadStrings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import standin.EvlaraServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class ReportsAndRequestsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private EvlaraServer server;

    @Before
    public void startServer() throws Exception {
        server = new EvlaraServer();
        System.setProperty(DownloadConfig.SERVER_PROPERTY, server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(DownloadConfig.SERVER_PROPERTY);
        Locale.setDefault(Locale.US);
    }

    private int kept() {
        return context.getSharedPreferences("evlara_records", Context.MODE_PRIVATE).getAll().size();
    }

    @Test
    public void adRequestsPostTheirDataWithCode560AndReturnTheAnswer() {
        assertEquals("{\"ok\":true,\"received\":1}", AdRequests.sendVideoRequest(context, "v1"));
        assertEquals("560", server.received.get(0).code);
        assertEquals("a_vd_req", server.received.get(0).tag);
        assertTrue(server.received.get(0).body.contains("\"p\":\"v1\""));

        assertEquals("{\"ok\":true,\"received\":2}", AdRequests.sendRequest(context, new Notice("n1", "New"), 3, 9L));
        assertTrue(server.received.get(1).body.contains("\"notice\":{\"id\":\"n1\",\"title\":\"New\"}"));

        server.stop();
        assertNull(AdRequests.sendVideoRequest(context, "v2"));
    }

    @Test
    public void reportsAreKeptThenDeliveredOnceEach() {
        Reporter reporter = new Reporter(context, "app", "channel", "device", "1.0");
        assertTrue(reporter.send(new RequestTask("install", "pkg")));
        assertEquals(1, kept());
        assertEquals(0, server.received.size());

        reporter.addTask(new RequestTask("click", "a")).addTask(new RequestTask("show", "b"));
        reporter.flush();
        Await.until(() -> server.received.size() == 3 && kept() == 0);
        reporter.flush();

        reporter.addTask(new RequestTask("later", "c"));
        reporter.schedule(50);
        Await.until(() -> server.received.size() == 4 && kept() == 0);
        Set<String> bodies = new HashSet<>();
        for (EvlaraServer.Received received : server.received) {
            assertTrue(bodies.add(received.body));
            assertEquals(Storage.TAG, received.tag);
        }
        assertTrue(server.received.get(3).body.contains("\"params\":[\"app\",\"channel\",\"device\",\"1.0\"]"));
    }

    @Test
    public void reportsStayWhenTheServerCannotBeReached() {
        server.stop();
        Reporter reporter = new Reporter(context, "app", "channel", "device", "1.0");
        reporter.addTask(new RequestTask("click", "a"));
        reporter.flush();
        Await.until(() -> kept() == 1);
    }

    @Test
    public void downloadTextsFollowTheDefaultLocale() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("下载失败", DownloadStrings.getDj());
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("下載失敗", DownloadStrings.getDj());
        Locale.setDefault(Locale.forLanguageTag("zh-Hans-CN"));
        assertEquals("下载失败", DownloadStrings.getDj());
        Locale.setDefault(Locale.forLanguageTag("zh-HK"));
        assertEquals("下載失敗", DownloadStrings.getDj());
        Locale.setDefault(Locale.US);
        assertEquals("Download failed", DownloadStrings.getDj());
        assertEquals("Download", DownloadStrings.getVdl());
        assertEquals("", DownloadStrings.getDx());
    }
}
