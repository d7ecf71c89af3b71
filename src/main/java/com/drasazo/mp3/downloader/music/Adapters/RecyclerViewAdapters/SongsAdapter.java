package com.drasazo.mp3.downloader.music.Adapters.RecyclerViewAdapters;

import android.content.Context;

import com.drasazo.mp3.downloader.music.Models.TrendingSongs;
import com.drasazo.mp3.downloader.music.R;

/**
 * Grid of a country's, an album list's or an artist list's entries, by name.
 */
public class SongsAdapter extends ListRowsAdapter<TrendingSongs> {

    public SongsAdapter(Context context) {
        super(context, R.layout.grid_item);
    }

    public TrendingSongs getData(int position) {
        return itemAt(position);
    }

    @Override
    protected void bind(RowHolder holder, TrendingSongs item) {
        holder.title.setText(item.getSong_name());
    }
}
