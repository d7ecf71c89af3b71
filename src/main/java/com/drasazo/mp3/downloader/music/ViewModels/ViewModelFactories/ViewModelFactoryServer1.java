package com.drasazo.mp3.downloader.music.ViewModels.ViewModelFactories;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.drasazo.mp3.downloader.music.ViewModels.ServerOneViewModel;

/**
 * Makes a ServerOneViewModel for one keyword and keeps the last one made in serverOneViewModel,
 * where the server tab reads it.
 */
public class ViewModelFactoryServer1 implements ViewModelProvider.Factory {

    public static ServerOneViewModel serverOneViewModel;
    private final Application application;
    private final String keyword;

    public ViewModelFactoryServer1(Application application, String keyword) {
        this.application = application;
        this.keyword = keyword;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        serverOneViewModel = new ServerOneViewModel(application, keyword);
        return (T) serverOneViewModel;
    }
}
