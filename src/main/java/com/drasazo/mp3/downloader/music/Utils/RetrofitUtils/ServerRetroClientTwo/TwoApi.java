/*
 * Declares a Retrofit search with type fixed at 2 that sends pgc, rows and keyword as query
 * parameters and returns Server_two_res.
 */
package com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClientTwo;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server2Res.Server_two_res;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TwoApi {

    @GET("scr_search_tag?type=2")
    Call<Server_two_res> getSongs(@Query("pgc")int pgc,
                                      @Query("rows")int rows,
                                      @Query("keyword")String keyword);

}
