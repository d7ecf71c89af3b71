package com.drasazo.mp3.downloader.music.Models;

/**
 * One search suggestion.
 */
public class SuggestGetSet {
    private String name;
}
