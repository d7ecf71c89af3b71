/*
 * Declares a Retrofit song search that always starts at offset 0, so only limit and keyword vary,
 * returning Server_three_res.
 */
package com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClientThree;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server3Res.Server_three_res;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ThreeApi {


    @GET("search?type=song&offset=0")
    Call<Server_three_res> getSongs(@Query("limit")int limit,
                                         @Query("keyword")String keyword);

}
