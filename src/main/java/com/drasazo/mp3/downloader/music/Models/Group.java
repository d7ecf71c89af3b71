/*
 * Read-only holder for three strings (category name, view and type) set once in the constructor,
 * with no setters.
 */
package com.drasazo.mp3.downloader.music.Models;

public class Group {

    private String cat_name, view, type;

    public Group(String cat_name, String view, String type) {
        this.cat_name = cat_name;
        this.view = view;
        this.type = type;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getView() {
        return view;
    }

    public String getType() {
        return type;
    }
}
