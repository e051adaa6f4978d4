package com.white.mobi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import standin.WhiteMobiServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class WMOfferWallTest {
    private WhiteMobiServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = new WhiteMobiServer();
        System.setProperty(WMManager.SERVER_PROPERTY, server.start(0));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        WMManager.onResume(host);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(WMManager.SERVER_PROPERTY);
    }

    private WMOfferWall openWall(String key) {
        WMManager.showOfferWall(key, "user-1");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WMOfferWall.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WMOfferWall.class, started).setup().get();
    }

    @Test
    public void theWallListsTheServersOffersAndAnOfferOpensItsUrl() {
        server.addApp("key-1", 1, 1, "Gems");
        server.addOffer("key-1", "Play a game", "Reach level 5", 150, "https://play.example/game");
        server.addOffer("key-1", "Install an app", "Open it once", 80, "https://play.example/app");
        WMOfferWall wall = openWall("key-1");
        ListView offers = findList(wall);
        Await.until(() -> offers.getAdapter() != null);
        assertEquals(2, offers.getAdapter().getCount());
        View row = offers.getAdapter().getView(0, null, offers);
        assertEquals("Play a game", ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
        assertEquals("150 Gems", ((TextView) ((ViewGroup) row).getChildAt(2)).getText().toString());
        assertEquals(View.GONE, WMOfferWall.getMessageView(wall).getVisibility());
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("whitemboi", Context.MODE_PRIVATE)
                .getInt("callback", 0));

        offers.performItemClick(row, 1, 1);
        assertEquals("https://play.example/app", shadowOf(wall).getNextStartedActivity().getDataString());
        assertTrue(wall.isFinishing());
        assertTrue(WMManager.offerClicked);
    }

    @Test
    public void modeTwoRewritesTheFirstOfferAndNoOffersShowTheMessage() {
        server.addApp("key-2", 2, 0, "Gold");
        server.addOffer("key-2", "Original", "Text", 10, "https://play.example/x");
        ListView offers = findList(openWall("key-2"));
        Await.until(() -> offers.getAdapter() != null);
        View row = offers.getAdapter().getView(0, null, offers);
        assertEquals("Click to earn more coins", ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
        assertEquals("200 Coins", ((TextView) ((ViewGroup) row).getChildAt(2)).getText().toString());

        server.addApp("key-3", 1, 0, "Gold");
        WMOfferWall empty = openWall("key-3");
        Await.until(() -> WMOfferWall.getMessageView(empty).getVisibility() == View.VISIBLE);

        server.addApp("key-5", 2, 0, "Gold");
        WMOfferWall emptyModeTwo = openWall("key-5");
        Await.until(() -> WMOfferWall.getMessageView(emptyModeTwo).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anEmptyAnswerShowsTheMessageAndPaysNothing() throws Exception {
        server.stop();
        server = new WhiteMobiServer() {
            @Override
            protected void handle(HttpExchange exchange) throws IOException {
                answer(exchange, 200, "");
            }
        };
        System.setProperty(WMManager.SERVER_PROPERTY, server.start(0));
        WMOfferWall wall = openWall("key-6");
        Await.until(() -> WMOfferWall.getMessageView(wall).getVisibility() == View.VISIBLE);

        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = tasks.getCompletedTaskCount();
        WMManager.updateSettings(1, 1);
        List<Integer> rewards = new ArrayList<>();
        WMManager.setRewardListener(rewards::add);
        Await.until(() -> tasks.getCompletedTaskCount() > done && tasks.getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rewards.isEmpty());
    }

    @Test
    public void rewardsReachTheListenerAsTheirTotalOnce() {
        server.addApp("key-4", 1, 1, "Gems");
        server.addReward("key-4", "user-1", 30);
        server.addReward("key-4", "user-1", 12);
        WMManager.updateSettings(1, 1);
        WMManager.showOfferWall("key-4", "user-1");
        List<Integer> rewards = new ArrayList<>();
        WMManager.setRewardListener(rewards::add);
        Await.until(() -> rewards.size() == 1);
        assertEquals(Integer.valueOf(42), rewards.get(0));
        WMManager.onResume(host);
        Await.until(() -> !WMManager.getHandler().hasMessages(1));
        assertEquals(1, rewards.size());
    }

    @Test
    public void aMissingKeyIsRefused() {
        WMManager.showOfferWall(null, "user-1");
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private static ListView findList(WMOfferWall wall) {
        ViewGroup layout = (ViewGroup) WMOfferWall.getMessageView(wall).getParent();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ListView) {
                return (ListView) layout.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }
}
