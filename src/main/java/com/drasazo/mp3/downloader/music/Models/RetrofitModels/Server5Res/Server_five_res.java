/*
 * Holds one song's id, name, artist, URL, album id, album URI and origin label as strings. The
 * six-argument constructor sets every field except albumUri, while the empty constructor leaves
 * all of them null for the setters to fill.
 */
package com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server5Res;

public class Server_five_res {
    private  String songid;
    private  String song_name;
    private  String artist_name;
    private  String song_url;

    private String albumId;

    /**
     * Has a getter but no setter, so only the six-argument constructor can give it a value.
     */
    private String from;

    public String getFrom() {
        return from;
    }

    /**
     * The one field the six-argument constructor does not set; only setAlbumUri fills it.
     */
    private String albumUri;

    public String getAlbumUri() {
        return albumUri;
    }

    public void setAlbumUri(String albumUri) {
        this.albumUri = albumUri;
    }

    public String getSongid() {
        return songid;
    }

    public void setSongid(String songid) {
        this.songid = songid;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public void setSong_url(String song_url) {
        this.song_url = song_url;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    /**
     * Leaves every field null, and from then stays null because nothing else can set it.
     */
    public Server_five_res(){

    }

    public Server_five_res(String songid, String song_name,String artist_name,String song_url,String albumId,String from){
        this.songid = songid;
        this.song_name = song_name;
        this.artist_name = artist_name;
        this.song_url = song_url;
        this.albumId = albumId;
        this.from = from;
    }

    public String getAlbumId() {
        return albumId;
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
