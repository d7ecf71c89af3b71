/*
 * Client of song server three. RetrofitClient.build supplies its timeouts, JSON header, Gson
 * parsing and main-thread callbacks, and getApi creates a service proxy on each call.
 */
package com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClientThree;

import com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.RetrofitClient;

import retrofit2.Retrofit;

/**
 * Client of song server three.
 */
public class ThreeRetroClient {
    private static final String BASE_URL = "http://server-three.example.com/";
    public Retrofit retrofit;

    public ThreeRetroClient() {
        retrofit = RetrofitClient.build(BASE_URL);
    }

    public ThreeApi getApi() {
        return retrofit.create(ThreeApi.class);
    }
}
