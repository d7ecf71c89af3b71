/*
 * Declares a Retrofit lookup on listen.php that asks for JSON, passes the song key as m, and
 * returns MusicInfoRes.
 */
package com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClientFour;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server4Res.MusicInfoRes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MusicApi {


    @GET("listen.php?code=csn22052018&return=json")
    Call<MusicInfoRes> getSongInfo(@Query("m")String key);

}
