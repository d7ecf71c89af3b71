/*
 * Builds one Retrofit instance per object for the TwoApi search host. It uses an OkHttp client
 * with 40-second connect and read timeouts, and Gson decodes the responses. getApi then creates
 * TwoApi proxies from that instance.
 */
package com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClientTwo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwoRetroClient {

    private static final String TAG = "RetrofitClient";
    private static final String BASE_URL = "http://m.music.migu.cn/migu/remoting/";
    private static final String HEADER_VALUE = "application/json";
    public Retrofit retrofit;

    public TwoRetroClient() {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().
                connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Every request through this client is rebuilt with an Accept header
                        // asking for JSON before it is sent.
                        return chain.proceed(chain.request().newBuilder()
                                .addHeader("Accept", HEADER_VALUE).build());
                    }
                })
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                 .build();


    }



    /**
     * Each call makes a fresh proxy from the retrofit field, which the constructor has already
     * set.
     */
    public TwoApi getApi() {
        return retrofit.create(TwoApi.class);
    }

}
