package com.drasazo.mp3.downloader.music.Models.RetrofitModels;

/**
 * The IP lookup's answer; only the two-letter country code is read.
 */
public class IpModel {
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
