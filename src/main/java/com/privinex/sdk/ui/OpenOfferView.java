package com.privinex.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.privinex.sdk.R;

/** A row of an open offer, with the view that asks for its missing points. */
public class OpenOfferView extends TransactionView {

    public View missingPoints;

    public OpenOfferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        missingPoints = findViewById(R.id.open_offer_missing_points);
    }
}
