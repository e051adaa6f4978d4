package com.white.mobi.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.white.mobi.sdk.Models.OffersResult;

import java.util.List;

/** A row per offer: its title, description, and price with the currency. */
class OfferWallAdapter extends BaseAdapter {
    private final Context context;
    private final List<OffersResult.Offer> offers;
    private final String currency;

    OfferWallAdapter(Context context, List<OffersResult.Offer> offers, String currency) {
        this.context = context;
        this.offers = offers;
        this.currency = currency;
    }

    @Override
    public int getCount() {
        return offers == null ? 0 : offers.size();
    }

    @Override
    public OffersResult.Offer getItem(int position) {
        return offers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(20, 20, 20, 20);
            for (int i = 0; i < 3; i++) {
                TextView text = new TextView(context);
                text.setTextColor(Color.BLACK);
                row.addView(text);
            }
            ((TextView) row.getChildAt(0)).setTypeface(null, Typeface.BOLD);
        }
        OffersResult.Offer offer = getItem(position);
        ((TextView) row.getChildAt(0)).setText(offer.title);
        ((TextView) row.getChildAt(1)).setText(offer.description);
        ((TextView) row.getChildAt(2)).setText(offer.price + " " + (currency == null ? "" : currency));
        return row;
    }
}
