/*
 * Starts an asynchronous search on server three and returns a LiveData at once. The Retrofit
 * callback later fills it with the song list or with null.
 */
package com.drasazo.mp3.downloader.music.Repositories;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server3Res.Music3Data;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server3Res.Server_three_res;
import com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClientThree.ThreeRetroClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches server three.
 */
public class ServerThreeRepo {

    /**
     * Each repository has one client; every getApi call creates a new service proxy from it.
     */
    private final ThreeRetroClient threeRetroClient = new ThreeRetroClient();

    public ServerThreeRepo(Application application) {
    }

    /**
     * The returned LiveData gets the first limit songs matching keyword, or null when the call
     * fails.
     */
    public MutableLiveData<ArrayList<Music3Data>> getServerThreeSongs(int limit, String keyword) {
        MutableLiveData<ArrayList<Music3Data>> songs = new MutableLiveData<>();
        // The client posts callbacks to the main thread, so setValue rather than postValue can be
        // used inside them.
        threeRetroClient.getApi().getSongs(limit, keyword).enqueue(new Callback<Server_three_res>() {
            @Override
            public void onResponse(Call<Server_three_res> call, Response<Server_three_res> response) {
                // A response without a body, as Retrofit gives for an error status, sets null just
                // as a network failure does, so observers must read null as no results.
                songs.setValue(response.body() == null ? null : response.body().getData());
            }

            @Override
            public void onFailure(Call<Server_three_res> call, Throwable t) {
                songs.setValue(null);
            }
        });
        // Returned before the request finishes, so it holds no value until a callback runs.
        return songs;
    }
}
