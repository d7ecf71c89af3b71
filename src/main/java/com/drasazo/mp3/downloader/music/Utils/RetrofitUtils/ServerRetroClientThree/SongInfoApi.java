/*
 * Declares a Retrofit listen request with a fixed profile_id that passes the integer song id as id
 * and returns SongInfoRes.
 */
package com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClientThree;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server3Res.SongInfoRes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SongInfoApi {

    @GET("listen?profile_id=320")
    Call<SongInfoRes> getSongInfo(@Query("id")int songId);

}
