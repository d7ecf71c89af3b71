/*
 * Fills server one's paged search rows from DataItems, using the song name as title and the artist
 * name as artist. Paging, clicks and binding come from SongsPagedAdapter.
 */
package com.drasazo.mp3.downloader.music.Adapters.TabsRecvAdapters;

import android.content.Context;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server1Res.DataItems;

/**
 * Rows of server one's search.
 */
public class ServerOneAdapter extends SongsPagedAdapter<DataItems> {

    public ServerOneAdapter(Context context) {
        super(context);
    }

    @Override
    protected String titleOf(DataItems item) {
        return item.getSong_name();
    }

    @Override
    protected String artistOf(DataItems item) {
        return item.getArtist_name();
    }
}
