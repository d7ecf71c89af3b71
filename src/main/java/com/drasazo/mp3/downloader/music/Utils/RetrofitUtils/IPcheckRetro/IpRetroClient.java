package com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.IPcheckRetro;

import com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.RetrofitClient;

import retrofit2.Retrofit;

/**
 * Client of the IP lookup that tells the phone's country.
 */
public class IpRetroClient {
    private static final String BASE_URL = "http://ip-api.com/";
    public Retrofit retrofit;

    public IpRetroClient() {
        retrofit = RetrofitClient.build(BASE_URL);
    }

    public IpApi getApi() {
        return retrofit.create(IpApi.class);
    }
}
