package com.veldavex.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.veldavex.sdk.model.Offer;
import com.veldavex.sdk.server.rest.RestImp;
import com.veldavex.sdk.server.url.ServerUrl;
import com.veldavex.sdk.ui.adapter.NonIncentWallAdapter;
import com.veldavex.sdk.utils.OTLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The non-incentive offer wall: lists the app's offers; a click opens the offer's link. */
public class NonIncentWallActivity extends Activity implements NonIncentWallAdapter.OnOfferNClickListener {
    private NonIncentWallAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new NonIncentWallAdapter(this, this);
        list.setAdapter(adapter);
        setContentView(list);
        new Thread(this::loadOffers).start();
    }

    private void loadOffers() {
        try {
            JSONArray offers = new JSONObject(new RestImp().callGetRequestURL(ServerUrl.buildOffersUrl()))
                    .getJSONArray("offers");
            List<Offer> items = new ArrayList<>();
            for (int i = 0; i < offers.length(); i++) {
                JSONObject offer = offers.getJSONObject(i);
                items.add(new Offer(offer.optString("name"), offer.optString("call_to_action"),
                        offer.optString("image_url", null), offer.optString("link")));
            }
            runOnUiThread(() -> adapter.setItems(items));
        } catch (Exception e) {
            OTLog.d("offers not loaded: " + e.getMessage());
        }
    }

    @Override
    public void onOfferClick(Offer offer) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(offer.getLink())));
    }
}
