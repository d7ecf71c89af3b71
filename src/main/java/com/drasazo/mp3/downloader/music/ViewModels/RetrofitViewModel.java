package com.drasazo.mp3.downloader.music.ViewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.HomeResponse;
import com.drasazo.mp3.downloader.music.Repositories.RetrofitRepo;

import java.util.ArrayList;

/**
 * Holds category responses fetched through RetrofitRepo. A fetch method must run before its
 * matching getter, because both LiveData fields start null and only getAlbumsArtist or
 * getCountriesData assigns them. Each call replaces the field with whatever the repository
 * returns.
 */
public class RetrofitViewModel extends AndroidViewModel {


    private static final String TAG = "RetrofitViewModel";
    private RetrofitRepo retrofitRepo;
    private MutableLiveData<ArrayList<HomeResponse>> homeResMutData;
    private MutableLiveData<ArrayList<HomeResponse>> countriesResMutData;


    public RetrofitViewModel(Application application) {
        super(application);
        retrofitRepo = new RetrofitRepo(application);
    }


    /**
     * Both branches end with the field set to the repository's LiveData for ip. An observer that
     * getResponse handed out before a later call keeps watching the old object.
     */
    public void getAlbumsArtist(String ip) {
        try {
            if (homeResMutData != null) {
                homeResMutData = new MutableLiveData<>();
                homeResMutData = retrofitRepo.getAlbumsArtist(ip);
            } else {
                homeResMutData = retrofitRepo.getAlbumsArtist(ip);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Makes the same repository call as getAlbumsArtist but stores the result in its own field, so
     * the two lists are fetched the same way.
     */
    public void getCountriesData(String ip) {
        try {
            if (countriesResMutData != null) {
                countriesResMutData = new MutableLiveData<>();
                countriesResMutData = retrofitRepo.getAlbumsArtist(ip);
            } else {
                countriesResMutData = retrofitRepo.getAlbumsArtist(ip);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }




    public LiveData<ArrayList<HomeResponse>> getResponse() {
        return homeResMutData;
    }


    public LiveData<ArrayList<HomeResponse>> getResponseCountries() {
        return countriesResMutData;
    }
}
