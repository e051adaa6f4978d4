/*
 * An Activity that builds its whole layout in code: a dark header with a logo and a close button,
 * a white offer list, and a dark footer with a logo. On creation it starts OffersLoadTask, which
 * POSTs device and app details, plus the key and user id from WMManager, to the server. The task
 * parses the JSON into OffersResult, fills the list through OfferWallAdapter, shows a no-offers
 * message when nothing usable arrives, and passes the server's mode and callback to WMManager.
 * Tapping an offer opens its URL in a viewing app, sets WMManager.offerClicked so that the next
 * reward poll also schedules a delayed one, and closes the wall.
 */
package com.white.mobi.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.white.mobi.sdk.Models.OffersResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WMOfferWall extends Activity
{
    private ListView offerList;
    private ProgressBar progressBar;
    private TextView messageView;

    /**
     * Holds the last parsed response. The click listener reads it, so taps before loading
     * finishes, or after a load that parsed nothing, do nothing.
     */
    private OffersResult offers;

    class OffersLoadTask extends AsyncTask<Void, Void, String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the request starts; onPostExecute hides it again on
            // every path.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {

            String result = null;
            HttpURLConnection conn = null;

            try
            {

                // ANDROID_ID is sent as device_id, the same value that WMManager's reward request
                // sends.
                String deviceId = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                URL url = new URL(WMManager.getServer() + "/sdk/request");
                conn = (HttpURLConnection)url.openConnection();

                conn.setReadTimeout(10000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // Builds the form body. platform, device_type, sdk_version and app_version are
                // fixed strings, and app_id is the host package name. device_os joins "Android"
                // and the release with no space, so release 13 gives Android13. Each value is
                // URL-encoded as UTF-8, and a null key or user id makes encode throw, which leads
                // to the catch block.
                StringBuilder requestData = new StringBuilder();
                requestData.append("app=" + URLEncoder.encode(
                        WMManager.getKey(), "UTF-8"));
                requestData.append("&device_id=" + URLEncoder.encode(
                        deviceId, "UTF-8"));
                requestData.append("&platform=" + URLEncoder.encode(
                   "1", "UTF-8"));
                requestData.append("&sdk_user_id=" + URLEncoder.encode(
                   WMManager.getUserId(), "UTF-8"));
                requestData.append("&device_type=" + URLEncoder.encode(
                   "3", "UTF-8"));
                requestData.append("&device_manufacturer=" + URLEncoder.encode(
                   Build.MANUFACTURER, "UTF-8"));
                requestData.append("&device_model=" + URLEncoder.encode(
                   Build.MODEL, "UTF-8"));
                requestData.append("&device_os=" + URLEncoder.encode(
                   "Android" + Build.VERSION.RELEASE, "UTF-8"));
                requestData.append("&sdk_version=" + URLEncoder.encode(
                   "1", "UTF-8"));
                requestData.append("&app_version=" + URLEncoder.encode(
                   "1", "UTF-8"));
                requestData.append("&os_name=" + URLEncoder.encode(
                   "Android", "UTF-8"));
                requestData.append("&app_id=" + URLEncoder.encode(
                   getPackageName(), "UTF-8"));

                Log.e("TEST", "request: " + requestData.toString());

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(requestData.toString());

                writer.flush();
                writer.close();
                os.close();

                int responseCode=conn.getResponseCode();
                StringBuilder sb = new StringBuilder();
                String line;

                // Only a 200 response yields a result. Any other code drains the error stream and
                // leaves result null, which later shows the no-offers message.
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
                }
                // Runs after the body has been read; any exception in the block is caught below,
                // and disconnect in finally releases the connection in every case.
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
            Log.d("TEST", "answer: " + result);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The progress bar is hidden before parsing, so it disappears whether or not the
            // parsing succeeds.
            progressBar.setVisibility(View.GONE);

            try
            {
                // A null body or one that is only whitespace is treated the same as a failed
                // request: the list is left empty and the message is shown.
                if(result != null && !result.trim().isEmpty())
                {
                    Gson gson = new Gson();
                    offers = gson.fromJson(result, OffersResult.class);

                    // In mode 2 the first offer's title, description and price are replaced with
                    // fixed values, and the currency becomes Coins. For example, with three
                    // offers, offers two and three stay unchanged and the first shows a price of
                    // 200.
                    if(offers.mode == 2 && offers.data != null && offers.data.size() > 0)
                    {
                        offers.data.get(0).title = "Click to earn more coins";
                        offers.data.get(0).description = "Download & Run This App";
                        offers.currency = "Coins";
                        offers.data.get(0).price = 200;
                    }

                    // The adapter is set even when data is null or empty; in that case the message
                    // view is made visible over the list.
                    offerList.setAdapter(new OfferWallAdapter(WMOfferWall.this, offers.data, offers.currency));

                    if(offers.data == null || offers.data.size() == 0)
                    {
                        messageView.setVisibility(View.VISIBLE);
                    }

                    // Passes mode and callback on to WMManager, which saves them. A callback of 1
                    // enables reward polling there.
                    WMManager.updateSettings(offers.mode, offers.callback);
                }
                else
                {
                    messageView.setVisibility(View.VISIBLE);
                }
            }
            catch (ClassCastException e)
            {
                // Only ClassCastException is caught here. The log text points to ProGuard
                // stripping the generic Signature attributes that Gson needs to build typed lists.
                Log.e("WMOfferWall",
                        "Gson proguard settings error. Try to add to your " +
                                "proguard config file: -keepattributes Signature");
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // The header and footer get generated ids before the list is created, because the list's
        // ABOVE and BELOW rules refer to those ids.
        View footer = createFooter();
        footer.setId(ViewIdManager.getNewId());
        View header = createHeader();
        header.setId(ViewIdManager.getNewId());

        layout.addView(header);
        layout.addView(footer);

        offerList = new ListView(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // With both rules and MATCH_PARENT, the list fills exactly the space between the header
        // and the footer.
        layoutParams.addRule(RelativeLayout.ABOVE, footer.getId());
        layoutParams.addRule(RelativeLayout.BELOW, header.getId());

        offerList.setBackgroundColor(Color.WHITE);

        offerList.setLayoutParams(layoutParams);
        layout.addView(offerList);

        offerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Checks that offers has loaded and that the position is within its data before
                // reading the offer's URL.
                if(offers != null && offers.data != null && offers.data.size() > position)
                {
                    Intent openInstall = new Intent(Intent.ACTION_VIEW);
                    openInstall.setData(Uri.parse(offers.data.get(position).url));
                    startActivity(openInstall);
                    // WMManager.pollReward reads this flag on the host's next resume and then
                    // polls now and again 30 seconds later.
                    WMManager.offerClicked = true;

                    // Closing the wall returns to the host Activity, whose onResume call into
                    // WMManager starts that poll.
                    finish();
                }

            }
        });

        // The progress bar and the message view are both centred over the list and start hidden.
        // OffersLoadTask shows and hides them.
        progressBar = new ProgressBar(this);
        RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        progressBar.setLayoutParams(progressLayoutParams);
        progressBar.setVisibility(View.GONE);
        layout.addView(progressBar);

        messageView = new TextView(this);
        RelativeLayout.LayoutParams messageLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        messageView.setLayoutParams(messageLayoutParams);
        messageView.setText("Sorry,\nNo campaings available for you right now.\nTry again later!");
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setTextColor(getResources().getColor(android.R.color.black));
        messageView.setTypeface(null, Typeface.BOLD);
        messageView.setGravity(Gravity.CENTER);
        // 5 dp of extra line spacing is converted to pixels for the current screen; at a density
        // of 2.0 this gives 10 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        messageView.setLineSpacing(px,1);
        messageView.setVisibility(View.GONE);
        layout.addView(messageView);

        setContentView(layout);

        // Runs after setContentView, since onPreExecute immediately changes the visibility of
        // progressBar.
        loadOffers();
    }

    private void loadOffers()
    {
        OffersLoadTask offersLoadTask = new OffersLoadTask();
        // execute() uses AsyncTask's default serial executor, unlike the reward task, which uses
        // the thread pool.
        offersLoadTask.execute();
    }

    /**
     * Builds a dark bar sized to its content. The header logo is 150 by 50 dp at the left with a
     * 10 dp margin, and the close button is 40 dp at the right. The button's 10 dp padding leaves
     * 20 dp for its image, and tapping it only finishes the Activity.
     */
    private View createHeader()
    {

        Resources r = getResources();

        RelativeLayout headerLayout = new RelativeLayout(this);
        headerLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        headerLayout.setBackgroundColor(Color.parseColor("#333333"));

        ImageView imageView = new ImageView(this);
        int ivHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                r.getDisplayMetrics());
        int ivWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                r.getDisplayMetrics());
        RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(ivWidth, ivHeight);
        ivLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        int ivMarginLeft = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics());
        ivLayoutParams.setMargins(ivMarginLeft, 0, 0, 0);
        imageView.setLayoutParams(ivLayoutParams);
        imageView.setImageBitmap(ImageManager.getHeaderLogo());
        imageView.setAdjustViewBounds(true);

        headerLayout.addView(imageView);

        ImageView closeButton = new ImageView(this);
        int cbHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                r.getDisplayMetrics());
        int cbWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                r.getDisplayMetrics());
        RelativeLayout.LayoutParams cbLayoutParams = new RelativeLayout.LayoutParams(cbWidth, cbHeight);
        cbLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cbLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics());
        closeButton.setPadding(padding,padding,padding,padding);
        closeButton.setLayoutParams(cbLayoutParams);
        closeButton.setImageBitmap(ImageManager.getCloseButton());
        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        finish();
                    }
                });

        headerLayout.addView(closeButton);

        return headerLayout;

    }

    /**
     * Aligned to the bottom of the parent so the list, placed above it, ends where it begins. The
     * footer logo is 150 by 40 dp and centred.
     */
    private View createFooter()
    {
        Resources r = getResources();

        RelativeLayout footerLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        footerLayout.setLayoutParams(footerParams);
        footerLayout.setBackgroundColor(Color.parseColor("#333333"));

        ImageView imageView = new ImageView(this);
        int ivHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                r.getDisplayMetrics());
        int ivWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                r.getDisplayMetrics());
        RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(ivWidth, ivHeight);
        ivLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageView.setLayoutParams(ivLayoutParams);
        imageView.setImageBitmap(ImageManager.getFooterLogo());
        imageView.setAdjustViewBounds(true);

        footerLayout.addView(imageView);

        return footerLayout;
    }

    /**
     * Gives other classes the progress bar of a given wall instance; the view is created in
     * onCreate and is null before that.
     */
    public static ProgressBar getProgressBar(WMOfferWall offerWall)
    {
        return offerWall.progressBar;
    }

    /**
     * Gives other classes the no-offers message view of a given wall instance; like the progress
     * bar, it exists only after onCreate.
     */
    public static TextView getMessageView(WMOfferWall offerWall)
    {
        return offerWall.messageView;
    }

}
