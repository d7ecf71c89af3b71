/*
 * Declares a Retrofit song search on search.php; page, per_page and s are added after the fixed
 * code parameter, returning Server_four_res.
 */
package com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClientFour;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server4Res.Server_four_res;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FourApi {


    @GET("search.php?code=csn22052018")
    Call<Server_four_res> getSongs(@Query("page")int page,
                                   @Query("per_page")int limit,
                                   @Query("s")String keyword);

}
