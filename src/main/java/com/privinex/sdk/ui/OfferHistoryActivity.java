package com.privinex.sdk.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.privinex.sdk.rest.AdscendAPI;
import com.privinex.sdk.ui.fragment.OfferHistoryFragment;

/** Shows the user's offer history; the extras name the publisher, offer wall and sub id. */
public class OfferHistoryActivity extends AppCompatActivity {
    public static final String EXTRA_PUB_ID = "pubId";
    public static final String EXTRA_ADWALL_ID = "adwallId";
    public static final String EXTRA_SUB_ID1 = "subId1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdscendAPI.pubId = getIntent().getStringExtra(EXTRA_PUB_ID);
        AdscendAPI.adwallId = getIntent().getStringExtra(EXTRA_ADWALL_ID);
        AdscendAPI.subId1 = getIntent().getStringExtra(EXTRA_SUB_ID1);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, OfferHistoryFragment.newInstance()).commit();
        }
    }
}
