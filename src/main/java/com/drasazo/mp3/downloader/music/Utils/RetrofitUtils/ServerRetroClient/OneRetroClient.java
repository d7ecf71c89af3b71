/*
 * Client of song server one. Its Retrofit instance comes from RetrofitClient.build, with the same
 * timeouts, JSON header and main-thread callbacks, and getApi creates the service proxy from it.
 */
package com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClient;

import com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.RetrofitClient;

import retrofit2.Retrofit;

/**
 * Client of song server one.
 */
public class OneRetroClient {
    private static final String BASE_URL = "http://server-one.example.com/";
    public Retrofit retrofit;

    public OneRetroClient() {
        retrofit = RetrofitClient.build(BASE_URL);
    }

    public OneApi getApi() {
        return retrofit.create(OneApi.class);
    }
}
