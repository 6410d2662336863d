/*
 * Holds one song's four values, fixed at construction and only read afterwards; equality is by
 * identity.
 */
package com.belvetor.bhatukamma.model;

import java.io.Serializable;

/**
 * One song. Serializable because the song list travels to SongDescription in the intent.
 */
public class SongItem implements Serializable {
    private final String title;
    private final String listTitle;
    private final String lyrics;
    /**
     * The position in the bundled arrays, not in the list with ad slots: online, row 6 holds index
     * 5.
     */
    private final int songIndex;

    public SongItem(String title, String listTitle, String lyrics, int songIndex) {
        this.title = title;
        this.listTitle = listTitle;
        this.lyrics = lyrics;
        this.songIndex = songIndex;
    }

    public String getTitle() {
        return title;
    }

    public String getListTitle() {
        return listTitle;
    }

    public String getLyrics() {
        return lyrics;
    }

    /**
     * 0 to 21, the order of the bundled audio.
     */
    public int getSongIndex() {
        return songIndex;
    }
}
