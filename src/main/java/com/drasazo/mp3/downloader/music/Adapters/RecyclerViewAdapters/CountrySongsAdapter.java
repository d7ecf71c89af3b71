/*
 * Shows each category-server entry's name in a grid cell. getTrendingAt hands the tapped entry
 * back to click handlers by the position that ListRowsAdapter reports.
 */
package com.drasazo.mp3.downloader.music.Adapters.RecyclerViewAdapters;

import android.content.Context;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.HomeResponse;
import com.drasazo.mp3.downloader.music.R;

/**
 * Grid of category-server entries (the home's categories, the top countries), by name.
 */
public class CountrySongsAdapter extends ListRowsAdapter<HomeResponse> {

    public CountrySongsAdapter(Context context) {
        super(context, R.layout.grid_item);
    }

    public HomeResponse getTrendingAt(int position) {
        return itemAt(position);
    }

    @Override
    protected void bind(RowHolder holder, HomeResponse item) {
        // Only the title view is filled, because the grid cell shows names alone.
        holder.title.setText(item.getName());
    }
}
