/*
 * Sets tab type "Songs"; TabFragment passes it to the adapter and intent.
 */
package com.belvetor.bhatukamma.fragment;

/**
 * The Songs tab: songs open with their audio.
 */
public class SongsFragment extends TabFragment {
    public SongsFragment() {
        super("Songs");
    }
}
