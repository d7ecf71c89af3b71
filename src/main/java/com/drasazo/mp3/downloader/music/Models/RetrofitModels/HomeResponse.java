package com.drasazo.mp3.downloader.music.Models.RetrofitModels;

/**
 * One entry of the category server: its id (the parent id of its own entries), name and image.
 */
public class HomeResponse {
    private String id;
    private String name;
    private String app_img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApp_img() {
        return app_img;
    }

    public void setApp_img(String app_img) {
        this.app_img = app_img;
    }
}
