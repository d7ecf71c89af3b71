/*
 * Builds every Retrofit client of the app through the static build method. Each client gets
 * 40-second connect and read timeouts, a JSON Accept header added to each request, callbacks
 * posted to the main thread, and Gson body parsing. The constructor applies build to the category
 * server's base URL.
 */
package com.drasazo.mp3.downloader.music.Utils.RetrofitUtils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of the category server. Its build method sets up the other servers' clients the same way
 * as TwoRetroClient, with callbacks delivered on the main thread.
 */
public class RetrofitClient {
    private static final String BASE_URL = "http://categories.example.com/api/";
    private static final String HEADER_VALUE = "application/json";
    public Retrofit retrofit;

    public RetrofitClient() {
        retrofit = build(BASE_URL);
    }

    public Api getApi() {
        // Each call creates a new service proxy from the same Retrofit instance.
        return retrofit.create(Api.class);
    }

    /**
     * Retrofit's builder throws if baseUrl does not end in a slash.
     */
    public static Retrofit build(String baseUrl) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .addHeader("Accept", HEADER_VALUE).build()))
                .build();
        // Callbacks run on the main looper, so they may set LiveData values and touch views
        // directly.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
