/*
 * Binds Offer items into list rows that show a name, call-to-action text and an image, and
 * forwards row taps to an OnOfferNClickListener. getView inflates a row only when none is
 * recycled, caches its views in an OfferViewHolder stored as the row tag, and on every call
 * rebinds the text, the click handler and the image. Images load through the shared ImageLoader
 * with one set of display options built in the constructor.
 */
package com.veldavex.sdk.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.veldavex.sdk.model.Offer;
import com.veldavex.sdk.utils.displayer.FadeInRoundedBitmapDisplayer;

import java.text.DecimalFormat;

public class NonIncentWallAdapter extends BaseListAdapter<Offer> implements Filterable {

    private OnOfferNClickListener listener;
    private String currencyName;
    private DecimalFormat decimalFormat;
    private Context context;
    private DisplayImageOptions imageOptions;

    public NonIncentWallAdapter(Context context, OnOfferNClickListener onOfferClickListener) {
        super(context);
        this.listener = onOfferClickListener;
        this.currencyName = "";
        this.decimalFormat = new DecimalFormat("#.##");
        this.context = context;

        // Built once and shared by every row: cached in memory and on disk, EXIF-aware, reset
        // before loading, RGB_565 bitmaps, no scaling, shown through FadeInRoundedBitmapDisplayer.
        this.imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE)
                .displayer(new FadeInRoundedBitmapDisplayer(200, (int)context.getResources().getDimension(R.dimen.ot_img_rounded_in_pixels)))
                .build();
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * The position doubles as the item id, so an id follows the slot, not the offer.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Offer offer = getItem(position);

        OfferViewHolder holder;
        // Only fresh rows are inflated and have their views looked up; recycled rows take the
        // holder back from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ot_item_offer_ni, parent, false);

            holder = new OfferViewHolder();
            holder.name = (TextView) findViewById(convertView, R.id.name);
            holder.description = (TextView) findViewById(convertView, R.id.description);
            holder.amount = (TextView)findViewById(convertView, R.id.amount);
            // The false flag tells the image loader not to check the view's actual size.
            holder.image = new ImageViewAware((ImageView) convertView.findViewById(R.id.image), false);
            convertView.setTag(holder);
        } else {
            holder = (OfferViewHolder) convertView.getTag();
        }

        String offerName = offer.getName();
        // Null or empty names become an empty string, and other names are rendered from HTML.
        // Setting the text on every bind also overwrites whatever a recycled row last showed.
        holder.name.setText(TextUtils.isEmpty(offerName) ? "" : Html.fromHtml(offerName));
        String offerDescription = offer.getCallToAction();
        holder.description.setText(TextUtils.isEmpty(offerDescription) ? "" : Html.fromHtml(offerDescription));

        // The listener is attached again on each bind so that a recycled row reports the offer it
        // now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOfferClick(offer);
            }
        });

        // If getImageUrl returns null, the exception is caught and imageUrl stays null, but the
        // loader is still called. Inner spaces are encoded, for example "a b.png" becomes
        // "a%20b.png".
        String imageUrl = null;
        try {
            imageUrl = offer.getImageUrl().trim().replaceAll(" ", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageLoader.getInstance().displayImage(imageUrl, holder.image, imageOptions);

        return convertView;
    }

    /**
     * Cached views of one row, kept as that row's tag so findViewById runs only when the row is
     * first inflated.
     */
    private static class OfferViewHolder {
        private TextView name;
        private TextView description;
        private TextView amount;


        private ImageViewAware image;
    }

    public interface OnOfferNClickListener {
        void onOfferClick(Offer offer);
    }

}
