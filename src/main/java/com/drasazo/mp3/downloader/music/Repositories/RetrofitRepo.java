package com.drasazo.mp3.downloader.music.Repositories;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.HomeResponse;
import com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the category server for the entries under a parent id.
 */
public class RetrofitRepo {

    private final RetrofitClient retrofitClient = new RetrofitClient();

    public RetrofitRepo(Application application) {
    }

    /**
     * The returned LiveData gets the entries once they arrive, or null when the call fails.
     */
    public MutableLiveData<ArrayList<HomeResponse>> getAlbumsArtist(String parentId) {
        MutableLiveData<ArrayList<HomeResponse>> entries = new MutableLiveData<>();
        retrofitClient.getApi().homeRes(parentId).enqueue(new Callback<ArrayList<HomeResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeResponse>> call, Response<ArrayList<HomeResponse>> response) {
                entries.setValue(response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<HomeResponse>> call, Throwable t) {
                entries.setValue(null);
            }
        });
        return entries;
    }
}
