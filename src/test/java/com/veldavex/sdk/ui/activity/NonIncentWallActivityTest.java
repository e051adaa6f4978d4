package com.veldavex.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldavex.sdk.OTOfferWallNonIncentSettings;
import com.veldavex.sdk.R;
import com.veldavex.sdk.server.url.ServerUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.VeldavexServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class NonIncentWallActivityTest {
    private VeldavexServer server;

    @Before
    public void setUp() throws Exception {
        server = new VeldavexServer();
        System.setProperty(ServerUrl.SERVER_PROPERTY, server.start(0));
        server.addApp("app-2", "secret-2", "Coins");
        server.addOffer("app-2", "Space game", "Install and play", "https://store.example/space", null);
        server.addOffer("app-2", "News app", "Read one story", "https://store.example/news",
                server.url() + "/icon.png");
        OTOfferWallNonIncentSettings.getInstance().configInit("app-2", "secret-2", "user-2");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerUrl.SERVER_PROPERTY);
    }

    @Test
    public void theWallListsTheAppsOffersWithTheirImagesAndAClickOpensTheLink() {
        NonIncentWallActivity wall = Robolectric.setupActivity(NonIncentWallActivity.class);
        ListView list = (ListView) ((android.view.ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
        Await.until(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("News app", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("Read one story", ((TextView) row.findViewById(R.id.description)).getText().toString());
        ImageView image = row.findViewById(R.id.image);
        Await.until(() -> image.getDrawable() != null);
        row.performClick();
        assertEquals("https://store.example/news", shadowOf(wall).getNextStartedActivity().getDataString());
    }
}
