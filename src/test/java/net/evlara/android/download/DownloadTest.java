package net.evlara.android.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import net.evlara.android.download.cleanup.FileCache;
import net.evlara.android.download.info.DownloadInfo;
import net.evlara.android.download.task.DownloadRunner;
import net.evlara.android.download.task.DownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.FileServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final byte[] content = new byte[300000];
    private FileServer server;
    private String url;
    private File served;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        served = folder.newFolder("served");
        Files.write(new File(served, "app.apk").toPath(), content);
        server = new FileServer(served);
        url = server.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void fileDownloaderFetchesWholeAndResumesWithARange() throws Exception {
        File target = new File(folder.getRoot(), "whole.apk");
        List<Integer> progress = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                progress.add(msg.what);
            }
        };
        assertEquals(0, new FileDownloader(context, url + "/app.apk", target).download(handler));
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));

        File partial = new File(folder.getRoot(), "partial.apk");
        Files.write(partial.toPath(), Arrays.copyOf(content, 1000));
        FileDownloader resumed = new FileDownloader(context, url + "/app.apk", partial, 1000);
        assertEquals(0, resumed.download(null));
        assertEquals(100, resumed.getProgress());
        assertArrayEquals(content, Files.readAllBytes(partial.toPath()));
        assertEquals("/app.apk bytes=1000-", server.requests.get(server.requests.size() - 1));
    }

    @Test
    public void aHostThatIgnoresTheRangeGivesTheWholeFileOnce() throws Exception {
        server.ignoreRange = true;
        File partial = new File(folder.getRoot(), "partial.apk");
        Files.write(partial.toPath(), Arrays.copyOf(content, 1000));
        assertEquals(0, new FileDownloader(context, url + "/app.apk", partial, 1000).download(null));
        assertArrayEquals(content, Files.readAllBytes(partial.toPath()));

        Files.write(partial.toPath(), Arrays.copyOf(content, 5000));
        DownloadTask task = new DownloadTask(context, url + "/app.apk", partial, 5000);
        assertEquals(0, task.execute());
        assertEquals(content.length, task.getTotalBytes());
        assertArrayEquals(content, Files.readAllBytes(partial.toPath()));
    }

    @Test
    public void downloadTaskFetchesAndResumesAndReportsMissingAndErrorStatus() throws Exception {
        File partial = new File(folder.getRoot(), "task.apk");
        Files.write(partial.toPath(), Arrays.copyOf(content, 5000));
        DownloadTask task = new DownloadTask(context, url + "/app.apk", partial, 5000);
        assertEquals(0, task.execute());
        assertEquals(100, task.getProgress());
        assertArrayEquals(content, Files.readAllBytes(partial.toPath()));

        assertEquals(-2, new DownloadTask(context, null, partial, 0).execute());
        assertEquals(-2, new DownloadTask(context, url + "/app.apk", null, 0).execute());
        assertEquals(-1, new DownloadTask(context, url + "/missing.apk", partial, 0).execute());
        assertEquals(-2, new FileDownloader(context, null, partial).download(null));
        assertEquals(-1, new FileDownloader(context, url + "/missing.apk", partial).download(null));
    }

    @Test
    public void runnerMovesTheDoneFileOrGivesUp() throws Exception {
        File temp = new File(folder.getRoot(), "runner.tmp");
        File destination = new File(folder.getRoot(), "runner.apk");
        DownloadRunner runner = new DownloadRunner(context, url + "/app.apk", 0, temp, destination);
        runner.run();
        assertTrue(runner.isCompleted());
        assertFalse(runner.isRunning());
        assertArrayEquals(content, Files.readAllBytes(destination.toPath()));

        File last = new File(folder.getRoot(), "last.apk");
        DownloadRunner onLastAttempt = new DownloadRunner(context, url + "/app.apk", 0, temp, last, 1, 1);
        onLastAttempt.run();
        assertTrue(onLastAttempt.isCompleted());
        assertArrayEquals(content, Files.readAllBytes(last.toPath()));

        DownloadRunner missing = new DownloadRunner(context, url + "/missing.apk", 0, temp, destination);
        missing.run();
        assertTrue(missing.isAborted());

        File blocked = folder.newFolder("blocked");
        int before = server.requests.size();
        DownloadRunner failing = new DownloadRunner(context, url + "/app.apk", 0, blocked, destination, 3, 1);
        failing.run();
        assertTrue(failing.isAborted());
        assertEquals(3, server.requests.size() - before);
    }

    /** A server that promises more bytes than it sends, then closes. */
    private static String shortBodyServer() throws Exception {
        ServerSocket socket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    client.getInputStream().read(new byte[4096]);
                    client.getOutputStream().write(
                            "HTTP/1.1 200 OK\r\nContent-Length: 100\r\nConnection: close\r\n\r\nshort".getBytes("UTF-8"));
                } catch (Exception e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/app.apk";
    }

    @Test
    public void aShortBodyGivesMinus3AndTheRunnerFails() throws Exception {
        String shortUrl = shortBodyServer();
        File target = new File(folder.getRoot(), "short.apk");
        assertEquals(-3, new FileDownloader(context, shortUrl, target).download(null));
        assertEquals(-3, new DownloadTask(context, shortUrl, target, 0).execute());
        DownloadRunner runner = new DownloadRunner(context, shortUrl, 0, target, new File(folder.getRoot(), "x.apk"));
        runner.run();
        assertTrue(runner.isFailed());
    }

    @Test
    public void keysFollowTheNameAndTheDisplayName() {
        DownloadInfo info = new DownloadInfo(" game.apk ", "Game");
        assertTrue(info.isValid());
        assertEquals("game.apk", info.getName());
        assertEquals("game", info.getLowerName());
        assertEquals(new DownloadInfo("game.apk").getKey(), info.getKey());
        assertEquals(info, new DownloadInfo("game.apk"));
        info.updateDisplayName("Game HD");
        assertNotEquals(new DownloadInfo("game.apk").getKey(), info.getKey());
        assertEquals(new DownloadInfo("Game HD").getKey(), info.getKey());
        assertEquals(32, info.getKey().length());
        assertFalse(new DownloadInfo("  ").isValid());
    }

    @Test
    public void cacheDropsInvalidFilesThenTheOldestUntilItFits() throws Exception {
        File dir = folder.newFolder("cache");
        File oldest = file(dir, "a", 400, 1000);
        File middle = file(dir, "b", 400, 2000);
        File newest = file(dir, "c", 400, 3000);
        File empty = file(dir, "d", 0, 4000);
        new FileCache(dir, 900).clean().get(5, TimeUnit.SECONDS);
        assertFalse(empty.exists());
        assertFalse(oldest.exists());
        assertTrue(middle.exists());
        assertTrue(newest.exists());
    }

    private static File file(File dir, String name, int size, long modified) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[size]);
        assertTrue(file.setLastModified(modified));
        return file;
    }
}
