/*
 * Declares a Retrofit song search whose fixed query string is joined by page, limit and key
 * parameters, returning one Server_one_res.
 */
package com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClient;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server1Res.Server_one_res;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OneApi {

    @GET("web?v=2.0&app_key=1&r=search%2Fsongs")
    Call<Server_one_res> getSongs(@Query("page")int page,
                                     @Query("limit")int limit,
                                     @Query("key")String keyword);

}
