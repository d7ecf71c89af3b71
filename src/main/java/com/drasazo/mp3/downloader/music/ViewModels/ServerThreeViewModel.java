/*
 * Runs a non-paged song search through ServerThreeRepo and exposes the resulting list.
 * getMusic3list returns null until getSongServerThree has been called, and each call swaps in a
 * new LiveData.
 */
package com.drasazo.mp3.downloader.music.ViewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server3Res.Music3Data;
import com.drasazo.mp3.downloader.music.Repositories.ServerThreeRepo;

import java.util.ArrayList;

public class ServerThreeViewModel extends AndroidViewModel {

    private static final String TAG = "ServerThreeViewModel";
    private MutableLiveData<ArrayList<Music3Data>> music3list;
    private ServerThreeRepo retrofitRepo;
    private ServerThreeRepo songInfoRetro;


    public ServerThreeViewModel(Application application) {
        super(application);
        retrofitRepo = new ServerThreeRepo(application);
        songInfoRetro = new ServerThreeRepo(application);
    }


    /**
     * limit and keyword go to the repository unchanged; the search's list is then read through
     * getMusic3list, and this method returns nothing.
     */
    public void getSongServerThree(int limit, String keyword) {
        // A new LiveData is assigned on each search, so an observer of an earlier result must read
        // getMusic3list again to see the new data.
        music3list = retrofitRepo.getServerThreeSongs(limit,keyword);
    }

    public LiveData<ArrayList<Music3Data>> getMusic3list() {
        return music3list;
    }
}
