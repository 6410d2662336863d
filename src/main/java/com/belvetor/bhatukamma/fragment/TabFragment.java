/*
 * Builds one tab's page. onCreateView inflates the RecyclerView, fills songs from three parallel
 * string arrays and hands both to SongListAdapter, with this fragment as the tap listener.
 * onSongClick and scrollToTop use the fields it set, so they rely on it having run first. A tap
 * sends SongDescription the tab type, the whole list and the tapped position.
 */
package com.belvetor.bhatukamma.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.b.l;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvetor.bhatukamma.R;
import com.belvetor.bhatukamma.activity.SongDescription;
import com.belvetor.bhatukamma.adapter.SongListAdapter;
import com.belvetor.bhatukamma.listener.OnSongClickListener;
import com.belvetor.bhatukamma.model.SongItem;
import com.belvetor.bhatukamma.util.NetworkUtils;

import java.util.ArrayList;

/**
 * The page both tabs share: the song list, which opens SongDescription on a tapped song.
 */
public class TabFragment extends l implements OnSongClickListener {

    private final String tabType;
    private ArrayList<SongItem> songs;
    private RecyclerView recyclerView;

    protected TabFragment(String tabType) {
        this.tabType = tabType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_tab, container, false);
        songs = loadSongs();
        recyclerView.setAdapter(new SongListAdapter(getActivity(), songs, this, tabType));
        return recyclerView;
    }

    /**
     * The songs in index order. Online, a null ad slot stands at every list index that is a
     * positive multiple of 5.
     */
    private ArrayList<SongItem> loadSongs() {
        Resources res = getResources();
        String[] titles = res.getStringArray(R.array.song_titles);
        String[] listTitles = res.getStringArray(R.array.song_list_titles);
        String[] lyrics = res.getStringArray(R.array.song_lyrics);
        boolean online = NetworkUtils.isOnline(getActivity());
        ArrayList<SongItem> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // The added nulls count toward size, so slots fall exactly on indices 5, 10, 15, 20
            // and 25. With 22 titles the online list has 27 entries, and its last song sits at 26.
            if (online && list.size() > 0 && list.size() % 5 == 0) {
                list.add(null);
            }
            // song_list_titles and song_lyrics must be at least as long as song_titles, or this
            // throws. i, not the list index, becomes songIndex, so row 6 online holds song 5.
            list.add(new SongItem(titles[i], listTitles[i], lyrics[i], i));
        }
        return list;
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onSongClick(View view, int position) {
        Intent intent = new Intent(getActivity(), SongDescription.class);
        intent.putExtra("tabType", tabType);
        // The list keeps its null slots, so currPos names the same entry there.
        intent.putExtra("SongDesc", songs);
        intent.putExtra("currPos", position);
        startActivity(intent);
    }
}
