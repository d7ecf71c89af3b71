/*
 * Binds the phone's songs, held as LocalEntity, into song rows showing title and artist. getData
 * returns the tapped entity by its position.
 */
package com.drasazo.mp3.downloader.music.Adapters.TabsRecvAdapters;

import android.content.Context;
import android.view.View;

import com.drasazo.mp3.downloader.music.Adapters.RecyclerViewAdapters.ListRowsAdapter;
import com.drasazo.mp3.downloader.music.DatabaseUtils.LocalSongsUtils.LocalEntity;
import com.drasazo.mp3.downloader.music.R;

/**
 * Rows of the phone's songs: title and artist.
 */
public class LocalAndDownAdp extends ListRowsAdapter<LocalEntity> {

    public LocalAndDownAdp(Context context) {
        super(context, R.layout.song_row);
    }

    public LocalEntity getData(int position) {
        return itemAt(position);
    }

    @Override
    protected void bind(RowHolder holder, LocalEntity item) {
        holder.title.setText(item.getSong_name());
        holder.artist.setText(item.getArtist_name());
        // song_row has a download button, and it is hidden here because these rows are songs
        // already on the phone.
        holder.download.setVisibility(View.GONE);
    }
}
