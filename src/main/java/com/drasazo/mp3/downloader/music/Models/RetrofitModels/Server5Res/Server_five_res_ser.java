/*
 * Holds one song's id, name, artist, URL and image URL, all set once by the constructor and then
 * read through getters, since the class has no setters.
 */
package com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server5Res;

public class Server_five_res_ser {
   private String song_id;
   private String song_name;
   private String artist_name;
   private String song_url;
   private String imgUrl;

    /**
     * All five arguments are strings taken in field order, so two swapped values still compile.
     */
    public Server_five_res_ser( String song_id, String song_name,String artist_name,String song_url,String imgUrl){
        this.song_id = song_id;
        this.song_name = song_name;
        this.artist_name = artist_name;
        this.song_url = song_url;
        this.imgUrl = imgUrl;
    }

    public String getSong_id() {
        return song_id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public String getSong_url() {
        return song_url;
    }
}
