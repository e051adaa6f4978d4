package com.ixtevel.sdk.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.ixtevel.sdk.model.Offer;
import com.ixtevel.sdk.model.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityUtilsTest {
    private Context context;
    private final Video low = video("low");
    private final Video medium = video("medium");
    private final Video high = video("high");
    private final Video hd = video("hd");

    private static Video video(String quality) {
        Video video = new Video();
        video.quality = quality;
        video.url = "http://127.0.0.1/" + quality + ".mp4";
        return video;
    }

    private static Offer offer(Video... videos) {
        Offer offer = new Offer();
        offer.videos = videos;
        return offer;
    }

    private void connect(int type, int subtype, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subtype, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ConnectionClassManager.getInstance().reset();
    }

    @Test
    public void wifiTakesTheBestQualityAndMobileWhatItsSubtypeAllows() {
        connect(ConnectivityManager.TYPE_WIFI, 0, true);
        assertSame(hd, ConnectivityUtils.selectVideo(context, offer(low, medium, high, hd)));
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true);
        assertSame(low, ConnectivityUtils.selectVideo(context, offer(low, medium, high, hd)));
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSUPA, true);
        assertSame(high, ConnectivityUtils.selectVideo(context, offer(low, medium, high, hd)));
    }

    @Test
    public void measuredBandwidthDecidesWhenKnown() {
        connect(ConnectivityManager.TYPE_WIFI, 0, true);
        for (int i = 0; i < 10; i++) {
            ConnectionClassManager.getInstance().addBandwidth(5000, 1000);
        }
        assertSame(low, ConnectivityUtils.selectVideo(context, offer(hd, low, medium)));
    }

    @Test
    public void aMissingQualityFallsBackToALowerOneThenToTheFirstVideo() {
        connect(ConnectivityManager.TYPE_WIFI, 0, true);
        assertSame(medium, ConnectivityUtils.selectVideo(context, offer(low, medium)));
        Video other = video("4k");
        assertSame(other, ConnectivityUtils.selectVideo(context, offer(other, video("8k"))));
    }

    @Test
    public void noVideosOrNoConnectionGivesNull() {
        connect(ConnectivityManager.TYPE_WIFI, 0, false);
        assertNull(ConnectivityUtils.selectVideo(context, offer(low, hd)));
        connect(ConnectivityManager.TYPE_WIFI, 0, true);
        assertNull(ConnectivityUtils.selectVideo(context, offer()));
    }
}
