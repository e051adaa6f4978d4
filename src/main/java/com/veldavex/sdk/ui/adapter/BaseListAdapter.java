package com.veldavex.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Filter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A list of items for a ListView; its filter keeps the items whose text holds the constraint.
 * It starts the image loader that the lists' rows use.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> allItems = new ArrayList<>();
    private List<T> items = allItems;

    protected BaseListAdapter(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public void setItems(List<T> newItems) {
        allItems = new ArrayList<>(newItems);
        items = allItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    protected View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<T> kept = new ArrayList<>();
                String wanted = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                for (T item : allItems) {
                    if (String.valueOf(item).toLowerCase(Locale.ROOT).contains(wanted)) {
                        kept.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                items = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
