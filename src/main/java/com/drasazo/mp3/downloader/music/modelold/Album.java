/*
 * Holds an album's numeric id, title and artist name as a mutable value; the id can only be set
 * through the three-argument constructor and stays 0 otherwise.
 */
package com.drasazo.mp3.downloader.music.modelold;

public class Album {
    private String nom;
    private long id;
    private String artiste;

    public Album() {
    }

    public Album(long idAlbum, String nomAlbum, String from_artist) {
        nom = nomAlbum;
        id = idAlbum;
        artiste = from_artist;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return nom;
    }

    public void setTitle(String title) {
        nom = title;
    }

    public String getFromArtist() {
        return artiste;
    }

    public void setFromArtist(String from_artist) {
        artiste = from_artist;
    }

    /**
     * Overloads rather than overrides equals, matching on title and artist only and ignoring id; a
     * null title or artist on this album throws.
     */
    public boolean equals(Album albumToCompare) {
        return nom.equals(albumToCompare.getTitle()) && artiste.equals(albumToCompare.getFromArtist());
    }
}
