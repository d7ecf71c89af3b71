/*
 * Loads only forward. loadInitial fetches page 1 and loadAfter fetches the page it is given, each
 * through the factory's call. The next key is the page number plus one only when a full page came
 * back.
 */
package com.drasazo.mp3.downloader.music.DataSourcesFactory;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * Pages of a song server's search, keyed by page number from 1, PAGE_SIZE songs each. A short or
 * failed page ends the list.
 */
class SongsPageSource<T, R> extends PageKeyedDataSource<Integer, T> {

    static final int PAGE_SIZE = 5;
    private final SongsPageFactory<T, R> server;

    SongsPageSource(SongsPageFactory<T, R> server) {
        this.server = server;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, T> callback) {
        List<T> songs = load(1);
        // For example, page 1 with 5 songs sets the next key to 2, while page 1 with 3 songs sets
        // null and nothing more is loaded.
        callback.onResult(songs, null, songs.size() < PAGE_SIZE ? null : 2);
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {
        // Nothing comes before page 1, so this always answers with an empty page.
        callback.onResult(Collections.emptyList(), null);
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {
        List<T> songs = load(params.key);
        callback.onResult(songs, songs.size() < PAGE_SIZE ? null : params.key + 1);
    }

    private List<T> load(int page) {
        try {
            // execute runs the request synchronously and blocks the calling thread until it ends.
            Response<R> response = server.songsCall(page, PAGE_SIZE).execute();
            List<T> songs = response.body() == null ? null : server.songsOf(response.body());
            if (songs != null) {
                return songs;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException, an empty body or a null song list all give an empty page. That page is
        // shorter than PAGE_SIZE, so it ends the paging.
        return Collections.emptyList();
    }
}
