/*
 * Picks which of an offer's videos to play based on the device's current connection. selectVideo
 * first requires an active, connected network, then turns the bandwidth class reported by the
 * connection-class library into an index from 0 to 3 into the adgate_video_qualities string array.
 * When that class is UNKNOWN, it uses Wi-Fi versus the mobile network subtype instead.
 * findVideoByQuality looks up the quality name at that index and steps down to lower indices until
 * it finds a video, falling back to the offer's first video. Everything is static and no state is
 * kept between calls.
 */
package com.ixtevel.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import com.ixtevel.adgatemediasdk.R;
import com.ixtevel.sdk.model.Offer;
import com.ixtevel.sdk.model.Video;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;

import java.util.HashMap;
import java.util.Map;

/**
 * Responsible for detecting of video quality based on connectivity.
 */
public class ConnectivityUtils {

    /**
     * Selects the most suitable video according to device connection.
     *
     * @param offer   The offer which video should be selected.
     * @return The most suitable video or {@code null} if no videos or no connection to internet.
     */
    @Nullable
    public static Video selectVideo(@NonNull Context context, @NonNull Offer offer) {
        // Index 0 stays in effect for any mobile subtype that no case lists, so an unrecognised
        // subtype gets the lowest quality.
        int qualityIndex = 0;
        Video video = null;
        if (offer.videos != null && offer.videos.length != 0) {

            // The network info is fetched once and passed to both connectivity checks, so they
            // judge the same snapshot.
            NetworkInfo info = getActiveNetworkInfo(context);

            if (!isNetworkConnected(context, info)) {
                Logger.logError("Device is not connected to internet");
                return null;
            }

            // The array is indexed 0 to 3 by the code below, so it must hold at least four
            // entries, ordered from lowest to highest quality.
            String[] qualities = context.getResources().getStringArray(R.array.adgate_video_qualities);
            ConnectionClassManager classManager = ConnectionClassManager.getInstance();
            ConnectionQuality connectionQuality = classManager.getCurrentBandwidthQuality();

            // A measured bandwidth class takes priority over the network type; only UNKNOWN falls
            // through to the Wi-Fi or subtype mapping.
            if (connectionQuality != ConnectionQuality.UNKNOWN) {
                switch (connectionQuality) {
                    case POOR:
                        qualityIndex = 0;
                        break;
                    case MODERATE:
                        qualityIndex = 1;
                        break;
                    case GOOD:
                        qualityIndex = 2;
                        break;
                    case EXCELLENT:
                        qualityIndex = 3;
                        break;
                }
            } else {
                // Any connected Wi-Fi network gets the highest index, 3.
                if (isWifiConnected(context, info)) {
                    Logger.logDebug("Device is connected to a wi-fi network");
                    qualityIndex = 3;
                } else {
                    Logger.logDebug("Device is connected to mobile network");
                    // info is non-null here because isNetworkConnected already returned true.
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            qualityIndex = 0;
                            Logger.logWarning("Internet connection could be too slow to display a video");
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            qualityIndex = 1;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            qualityIndex = 2;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            qualityIndex = 3;
                            break;
                    }
                }
            }
            // For example, a MODERATE reading gives index 1, so the log and the lookup use
            // qualities[1].
            Logger.logDebug("Desired video quality: " + qualities[qualityIndex]);
            // The lookup may return a lower quality than desired, or the first video, but it never
            // returns null because videos is non-empty here.
            video = findVideoByQuality(qualities, qualityIndex, offer);
        } else {
            Logger.logError("Offer does not have videos");
        }
        return video;
    }

    /**
     * Indexes videos by their quality string; when two videos share a quality, the later one in
     * the array wins. For example, starting at index 2, it tries qualities[2], then [1], then [0];
     * the do-while stops once the pre-decrement reaches -1.
     */
    private static Video findVideoByQuality(String[] qualities, int qualityIndex, @NonNull Offer offer) {
        Map<String, Video> videos = new HashMap<>();
        for (Video offerVideo : offer.videos) {
            videos.put(offerVideo.quality, offerVideo);
        }

        // The desired name is captured before the loop decrements qualityIndex, so the warning
        // names what was asked for.
        String desiredQuality = qualities[qualityIndex];
        Video video;
        do {
            video = videos.get(qualities[qualityIndex]);
            if (video != null) {
                break;
            }
        } while (--qualityIndex >= 0);
        if (video == null) {
            Logger.logWarning("No video with quality " + desiredQuality + " available");
            // The caller only gets here with a non-empty videos array, so element 0 exists.
            video = offer.videos[0];
        }
        return video;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // ConnectivityManager returns null when there is no active network; the checks below treat
        // that as not connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    private static boolean isNetworkConnected(Context context, NetworkInfo info) {
        return info != null && info.isConnected();
    }

    private static boolean isWifiConnected(Context context, NetworkInfo info) {
        // Only a connected network of type TYPE_WIFI counts; a null info or a mobile network gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

}
