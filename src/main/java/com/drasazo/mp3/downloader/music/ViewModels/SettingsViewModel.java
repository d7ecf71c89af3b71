/*
 * Keeps the chosen language string in a LiveData backed by shared preferences under the
 * pref_language key.
 */
package com.drasazo.mp3.downloader.music.ViewModels;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.drasazo.mp3.downloader.music.R;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesManager;

public class SettingsViewModel extends AndroidViewModel {

    private String default_lang;
    private MutableLiveData<String> langString;
    private Context context;


    public SettingsViewModel(Application application) {
        super(application);
        context = application;
    }




    public LiveData<String> getLangString() {
        // The value is reloaded from preferences when there is no LiveData yet or it holds null,
        // so an unset preference is read again on every call.
        if (langString == null || langString.getValue() == null) {
            default_lang = SharedPreferencesManager.getSomeStringValue(context, context.getResources().getString(R.string.pref_language));
            langString = new MutableLiveData<>();
            langString.setValue(default_lang);
        }

        return langString;

    }


    public void setLangString(String lang) {
        // The preference is written before the value is set, so a later getLangString that
        // rebuilds the LiveData still reads the new language.
        langString = new MutableLiveData<>();
        SharedPreferencesManager.setSomeStringValue(context, context.getResources().getString(R.string.pref_language), lang);
        langString.setValue(lang);
    }


}
