package com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server4Res;

/**
 * Server four's details of one song: the file it plays.
 */
public class MusicInfo {
    private String file_uri;
}
