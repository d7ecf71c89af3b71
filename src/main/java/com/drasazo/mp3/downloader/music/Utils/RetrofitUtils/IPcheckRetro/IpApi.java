/*
 * Declares one Retrofit GET on the relative path json that returns a single IpModel.
 */
package com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.IPcheckRetro;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.IpModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IpApi {

    @GET("json")
    Call<IpModel> getIp();

}
