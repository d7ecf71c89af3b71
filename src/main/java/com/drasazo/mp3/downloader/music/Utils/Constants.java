package com.drasazo.mp3.downloader.music.Utils;

/**
 * The ad and share counters (loaded from and saved to preferences by the screens), the playlist ids
 * and the category id of "Top Countries".
 */
public class Constants {
    public static int ADS_FIRST_LOCAL;
    public static int ADS_PLAY;
    public static int ADS_BACK;
    public static int ADS_DOWNLOAD;
    public static int SHARE_US;

    public static final String LOCAL_PLAYLIST_ID = "local_playlist";
    public static final String SERVER_ONE_PLAYLIST_ID = "server_one_playlist";
    public static final String SERVER_TWO_PLAYLIST_ID = "server_two_playlist";
    public static final String SERVER_THREE_PLAYLIST_ID = "server_three_playlist";

    public static final String EXPLORE_TRENDINGS = "1";
}
