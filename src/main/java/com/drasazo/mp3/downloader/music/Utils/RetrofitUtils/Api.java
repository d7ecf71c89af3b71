/*
 * Declares one Retrofit GET to getCategory that sends the given string as id and returns a list of
 * HomeResponse.
 */
package com.drasazo.mp3.downloader.music.Utils.RetrofitUtils;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.HomeResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api {

    @GET("getCategory")
    Call<ArrayList<HomeResponse>> homeRes(@Query("id") String name);
}
