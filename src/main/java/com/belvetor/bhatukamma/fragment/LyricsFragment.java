/*
 * Sets the shared song page's tab type to "Lyrics"; TabFragment does the rest.
 */
package com.belvetor.bhatukamma.fragment;

/**
 * The Lyrics tab: songs open with their lyrics only.
 */
public class LyricsFragment extends TabFragment {
    public LyricsFragment() {
        super("Lyrics");
    }
}
