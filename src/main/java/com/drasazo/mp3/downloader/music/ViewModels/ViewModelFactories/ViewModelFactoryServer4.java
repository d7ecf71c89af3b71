package com.drasazo.mp3.downloader.music.ViewModels.ViewModelFactories;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.drasazo.mp3.downloader.music.ViewModels.ServerFourViewModel;

/**
 * Makes a ServerFourViewModel for one keyword and keeps the last one made in serverFourViewModel,
 * where the server tab reads it.
 */
public class ViewModelFactoryServer4 implements ViewModelProvider.Factory {

    public static ServerFourViewModel serverFourViewModel;
    private final Application application;
    private final String keyword;

    public ViewModelFactoryServer4(Application application, String keyword) {
        this.application = application;
        this.keyword = keyword;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        serverFourViewModel = new ServerFourViewModel(application, keyword);
        return (T) serverFourViewModel;
    }
}
