/*
 * Holds a SuggestGetSet list given at construction; the getter returns that same list reference,
 * so callers share it.
 */
package com.drasazo.mp3.downloader.music.Models;

import java.util.List;

public class Suggestions {

    private List<SuggestGetSet> suggestGetSetList;

    public Suggestions(List<SuggestGetSet> suggestGetSetList) {
        this.suggestGetSetList = suggestGetSetList;
    }

    public List<SuggestGetSet> getSuggestGetSetList() {
        return suggestGetSetList;
    }
}
