/*
 * Keeps the SDK's state in static fields: the app key, the user id, a weak reference to the
 * current Context, a mode and a callback flag. These are stored in private SharedPreferences so
 * that onResume can restore them. showOfferWall stores the key and user id, saves them and
 * launches WMOfferWall, and the wall later hands back the server's mode and callback through
 * updateSettings. When callback is 1 and a listener, a user id and a live Context all exist,
 * pollReward posts messages to a static Handler. Each message starts a RewardCallbackTask that
 * POSTs to the server and, for a non-empty reward list, sums the amounts for the listener.
 * onResume must run before showOfferWall, because only onResume supplies the Context.
 */
package com.white.mobi.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.white.mobi.sdk.Models.RewardCallback;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WMManager
{
    private static String TAG = "WMManager";

    /**
     * Messages 1 and 2 each start one reward request on the thread pool, and any other code is
     * ignored. Message 1 is the immediate poll and message 2 the delayed one, so onPause and a
     * delivered reward can cancel both by code.
     */
    private static Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if(msg.what == 1 || msg.what == 2) {
                RewardCallbackTask callbackTask = new RewardCallbackTask();
                callbackTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    /**
     * Set only by onResume. showOfferWall, saveSettings and pollReward check both the reference
     * and its referent for null before they use it.
     */
    private static WeakReference<Context> contextRef;

    public static final String SERVER_PROPERTY = "com.white.mobi.sdk.server";

    /** The offers server: the Java system property com.white.mobi.sdk.server. */
    static String getServer()
    {
        // Falls back to the built-in host when the property is unset. The tasks append
        // /sdk-callback/ or /sdk/request to the result.
        return System.getProperty(SERVER_PROPERTY, "https://offers-sdk.example");
    }

    private static IRewardsListener rewardListener;

    /**
     * Set to true by WMOfferWall when an offer is opened. The next pollReward that passes its
     * checks clears it and schedules an extra delayed poll.
     */
    public static boolean offerClicked = false;

    public static String getKey()
    {
        return key;
    }

    public static String getUserId()
    {
        return userId;
    }

    /**
     * Setting a listener also polls at once, so a pending reward is reported without waiting for
     * the next onResume.
     */
    public static void setRewardListener(IRewardsListener rewardListener)
    {
        WMManager.rewardListener = rewardListener;
        pollReward();
    }

    private static String key;
    private static String userId;

    /**
     * Both come from the offers response through updateSettings. A value of 0 means unset and
     * removes the stored entry. A callback of 1 enables reward polling.
     */
    private static int mode;
    private static int callback;

    private WMManager()
    {

    }

    public static void showOfferWall(String key, String userId)
    {
        WMManager.key = key;
        WMManager.userId = userId;

        // A null or empty user id is replaced with the device's ANDROID_ID. This needs the Context
        // stored by onResume; without it the id stays as given.
        if((WMManager.userId == null || WMManager.userId.isEmpty())
                && contextRef != null && contextRef.get() != null)
            WMManager.userId = Settings.Secure.getString(contextRef.get().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

        if(WMManager.key != null)
        {
            if(contextRef != null && contextRef.get() != null)
            {
                // Saves before launching, so the key and user id are in preferences for the next
                // onResume to reload.
                saveSettings();
                Intent intent = new Intent(contextRef.get(), WMOfferWall.class);
                contextRef.get().startActivity(intent);
            }
            else
            {
                Log.e(TAG, "Contex is missing");
            }
        }
        else
        {
            Log.e(TAG, "Wrong parameter: key");
        }
    }

    public static void showOfferWall(String key)
    {
        showOfferWall(key, null);
    }

    /**
     * Call this from the host Activity's onResume. It refreshes the Context and reloads the key,
     * user id, mode and callback from preferences, replacing the in-memory values, and then polls
     * for rewards.
     */
    public static void onResume(Context context)
    {
        WMManager.contextRef = new WeakReference<>(context);
        SharedPreferences sharedPref = context.getSharedPreferences("whitemboi", Context.MODE_PRIVATE);
        key = sharedPref.getString("key", null);
        userId = sharedPref.getString("user_id", null);
        mode = sharedPref.getInt("mode", 0);
        callback = sharedPref.getInt("callback", 0);
        pollReward();
    }

    /**
     * Removes pending poll messages so that no new request starts while the host is paused. A task
     * that is already running still completes and can still notify the listener.
     */
    public static void onPause()
    {
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    public static void updateSettings(int mode, int callback)
    {
        WMManager.mode = mode;
        WMManager.callback = callback;
        saveSettings();
    }

    /**
     * A null key or user id leaves its stored value in place instead of clearing it, while a zero
     * mode or callback removes its entry. apply() writes asynchronously.
     */
    private static void saveSettings()
    {
        if(contextRef != null && contextRef.get() != null)
        {
            SharedPreferences sharedPref = contextRef.get().getSharedPreferences("whitemboi", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            if(key != null)
                editor.putString("key", key);
            if(userId != null)
                editor.putString("user_id", userId);
            if(mode != 0)
                editor.putInt("mode", mode);
            else
                editor.remove("mode");
            if(callback != 0)
                editor.putInt("callback", callback);
            else
                editor.remove("callback");
            editor.apply();
        }
    }

    /**
     * Polls only when callback is 1 and a listener, a user id and a live Context are all present.
     * After an offer click, message 1 fires now and message 2 after 30000 ms, so two requests run;
     * otherwise only one runs.
     */
    private static void pollReward()
    {
        if(contextRef != null && contextRef.get() != null &&
                WMManager.callback == 1 && WMManager.userId != null &&
                rewardListener != null)
        {
            if (offerClicked)
            {
                // After an offer was opened, poll now and once more 30 seconds later
                offerClicked = false;
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessageDelayed(2, 30000);
            }
            else
            {
                handler.sendEmptyMessage(1);
            }
        }
    }

    public static WeakReference<Context> getContextRef() {
        return contextRef;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static IRewardsListener getRewardListener() {
        return rewardListener;
    }

    /**
     * Runs the POST off the main thread and handles the response body on it. The body is returned
     * only for HTTP 200; otherwise the result is null.
     */
    static class RewardCallbackTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            String result = null;
            HttpURLConnection conn = null;

            try
            {

                // The Context is read through the weak reference when the task runs. If the
                // reference or its referent is gone, the resulting exception is caught and the
                // result stays null.
                String deviceId = Settings.Secure.getString(getContextRef().get().getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                URL url = new URL(getServer() + "/sdk-callback/");
                conn = (HttpURLConnection)url.openConnection();

                conn.setReadTimeout(10000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // The form body is app_key, device_id and user_id, each URL-encoded as UTF-8. A
                // null value makes encode throw, which ends the request in the catch block.
                String appKeyP = "app_key=" + URLEncoder.encode(getKey(), "UTF-8");
                String deviceIdP = "&device_id=" + URLEncoder.encode(deviceId, "UTF-8");
                String userIdP = "&user_id=" + URLEncoder.encode(getUserId(), "UTF-8");

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(appKeyP + deviceIdP + userIdP);

                writer.flush();
                writer.close();
                os.close();

                int responseCode=conn.getResponseCode();
                StringBuilder sb = new StringBuilder();
                String line;

                // A non-200 response reads the error stream only to log it. The result stays null,
                // so onPostExecute does nothing.
                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line=br.readLine()) != null)
                    {
                        sb.append(line);
                    }
                    br.close();
                    result  = sb.toString();
                }
                else
                {
                    BufferedReader br=new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                    while ((line=br.readLine()) != null)
                    {
                        sb.append(line);
                    }
                    br.close();
                    Log.e(TAG, sb.toString());
                }

                conn.connect();

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if(conn != null)
                    conn.disconnect();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(result != null)
            {
                Gson gson = new Gson();
                RewardCallback rewards = gson.fromJson(result, RewardCallback.class);
                // Only a non-empty data list counts as a reward. Both pending polls are then
                // cancelled, so the delayed message does not start another request.
                if(rewards != null && rewards.data != null && rewards.data.size()>0)
                {
                    WMManager.getHandler().removeMessages(1);
                    WMManager.getHandler().removeMessages(2);
                    // The amounts of all items are summed into one call; for example, items of 50
                    // and 150 report 200.
                    int score = 0;
                    for(RewardCallback.RewardItem item : rewards.data)
                    {
                        score += item.amount;
                    }
                    WMManager.getRewardListener().onRewarded(score);
                }
            }
        }
    }
}
