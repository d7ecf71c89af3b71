/*
 * Client of song server four, built by RetrofitClient.build with shared timeouts, JSON header and
 * main-thread callbacks. getApi makes a new service proxy on each call.
 */
package com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClientFour;

import com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.RetrofitClient;

import retrofit2.Retrofit;

/**
 * Client of song server four.
 */
public class FourRetroClient {
    private static final String BASE_URL = "http://server-four.example.com/";
    public Retrofit retrofit;

    public FourRetroClient() {
        retrofit = RetrofitClient.build(BASE_URL);
    }

    public FourApi getApi() {
        return retrofit.create(FourApi.class);
    }
}
