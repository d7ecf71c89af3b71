package com.drasazo.mp3.downloader.music.ViewModels.ViewModelFactories;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.drasazo.mp3.downloader.music.ViewModels.ServerTwoViewModel;

/**
 * Makes a ServerTwoViewModel for one keyword and keeps the last one made in serverTwoViewModel,
 * where the server tab reads it.
 */
public class ViewModelFactoryServer2 implements ViewModelProvider.Factory {

    public static ServerTwoViewModel serverTwoViewModel;
    private final Application application;
    private final String keyword;

    public ViewModelFactoryServer2(Application application, String keyword) {
        this.application = application;
        this.keyword = keyword;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        serverTwoViewModel = new ServerTwoViewModel(application, keyword);
        return (T) serverTwoViewModel;
    }
}
