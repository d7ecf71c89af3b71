/*
 * Holds one song's streaming URL as a string, with a plain getter and setter.
 */
package com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server3Res;

public class SongInfo {
    private String streaming_url;

    public String getStreaming_url() {
        return streaming_url;
    }

    public void setStreaming_url(String streaming_url) {
        this.streaming_url = streaming_url;
    }
}
