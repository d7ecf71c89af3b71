/*
 * Fills server two's paged search rows from MusicsData, using getSongName as title and getArtist
 * as artist. Paging, clicks and binding come from SongsPagedAdapter.
 */
package com.drasazo.mp3.downloader.music.Adapters.TabsRecvAdapters;

import android.content.Context;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server2Res.MusicsData;

/**
 * Rows of server two's search.
 */
public class ServerTwoAdapter extends SongsPagedAdapter<MusicsData> {

    public ServerTwoAdapter(Context context) {
        super(context);
    }

    @Override
    protected String titleOf(MusicsData item) {
        return item.getSongName();
    }

    @Override
    protected String artistOf(MusicsData item) {
        return item.getArtist();
    }
}
