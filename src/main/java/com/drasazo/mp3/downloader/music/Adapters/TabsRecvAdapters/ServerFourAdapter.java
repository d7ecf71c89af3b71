/*
 * Fills server four's paged search rows from MusicList, taking the title from getMusic_title and
 * the artist from getMusic_artist. Paging, clicks and binding all come from SongsPagedAdapter.
 */
package com.drasazo.mp3.downloader.music.Adapters.TabsRecvAdapters;

import android.content.Context;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server4Res.MusicList;

/**
 * Rows of server four's search.
 */
public class ServerFourAdapter extends SongsPagedAdapter<MusicList> {

    public ServerFourAdapter(Context context) {
        super(context);
    }

    @Override
    protected String titleOf(MusicList item) {
        return item.getMusic_title();
    }

    @Override
    protected String artistOf(MusicList item) {
        return item.getMusic_artist();
    }
}
