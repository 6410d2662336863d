/*
 * Feeds a RecyclerView from a song list in which null entries mark native ad slots. Both kinds of
 * row use the same holder and layout. bindItem shows either the song's list title or the ad
 * container, and for ad rows it sends a new request to the row's ad view. Clicks on a row reach
 * OnSongClickListener with the row's position, except on ad slots.
 */
package com.belvetor.bhatukamma.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvetor.bhatukamma.R;
import com.belvetor.bhatukamma.listener.OnSongClickListener;
import com.belvetor.bhatukamma.model.SongItem;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.c_2;

import java.util.ArrayList;

public class SongListAdapter extends RecyclerView.a  {

    /**
     * View type codes returned by a(int): 1 for a null entry, 2 for a song. createSongHolder
     * ignores them and builds the same holder for both.
     */
    private int adViewType = 1;
    private int songViewType = 2;

    ArrayList<SongItem> songs;
    String tabType;
    OnSongClickListener clickListener;
    Context context;

    public SongListAdapter(Context context, ArrayList<SongItem> songList, OnSongClickListener onSongClickListener, String tabType) {
        this.songs = songList;
        this.context = context;
        this.clickListener = onSongClickListener;
        this.tabType = tabType;

    }
    @Override
    public int a() {
        return songs.size();
    }

    @Override
    public int a(int position) {
        // Null entries in the list are native ad slots
        return songs.get(position) == null ? adViewType : songViewType;
    }

    @Override
    public RecyclerView.w a(ViewGroup vg, int viewType) {
        return createSongHolder(vg, viewType);
    }

    @Override
    public void a(RecyclerView.w holder, int pos) {
        // The cast holds because a(ViewGroup, int) builds every holder through createSongHolder.
        bindItem((SongViewHolder) holder, pos);
    }



    public class SongViewHolder extends RecyclerView.w {
        TextView titleView;
        LinearLayout contentView;
        LinearLayout nativeAdContainer;
        NativeExpressAdView adView;
        LinearLayout itemLayout;
        ImageView iconView;

        public SongViewHolder(View view) {
            super(view);
            // Inflating with no parent drops the root layout's size, so the row sets full width
            // and content height itself.
            view.setLayoutParams(new RecyclerView.i(RecyclerView.i.MATCH_PARENT, RecyclerView.i.WRAP_CONTENT));
            titleView = (TextView) view.findViewById(R.id.LyricTitile);
            itemLayout = (LinearLayout) view.findViewById(R.id.llTotItem);
            iconView = (ImageView) view.findViewById(R.id.imgTextIcon);
            contentView = (LinearLayout) view.findViewById(R.id.llContentView);
            nativeAdContainer = (LinearLayout) view.findViewById(R.id.nativeAdView);
            adView = (NativeExpressAdView) view.findViewById(R.id.myadView);

            // The icon depends only on tabType, so it is set once per holder rather than on each
            // bind.
            if("Songs".equals(tabType)) {
                iconView.setImageResource(R.mipmap.music_left);
            } else {
                iconView.setImageResource(R.mipmap.text_icon_new);
            }

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // e() serves both to look up the entry and as the position passed on. Clicks
                    // on a null entry are dropped.
                    if(songs.get(e()) != null) {
                        clickListener.onSongClick(v, e());
                    }
                }
            });
        }
    }

    public void bindItem(SongViewHolder holder, int position) {
        SongItem item = songs.get(position);

        if (item != null) {
            // Both containers are set on every bind because holders are reused between song rows
            // and ad rows.
            holder.contentView.setVisibility(View.VISIBLE);
            holder.nativeAdContainer.setVisibility(View.GONE);
            holder.titleView.setText(item.getListTitle());

        } else {

            holder.nativeAdContainer.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);

            // Every callback only defers to the base class. A new listener and a new request are
            // made each time an ad row is bound.
            holder.adView.setAdListener(new com.google.android.gms.ads.a_2() {
                @Override
                public void a() {
                    super.a();
                }

                @Override
                public void a(int i) {
                    super.a(i);
                }

                @Override
                public void b() {
                    super.b();
                }

                @Override
                public void c() {
                    super.c();
                }

                @Override
                public void d() {
                    super.d();
                }
            });

            c_2 adRequest = new c_2.a()
                    .a();
            holder.adView.a(adRequest);
        }
    }

    public SongViewHolder createSongHolder(ViewGroup vg, int viewType) {
        // viewType is not used; the row layout holds both the song content and the ad container.
        View view = LayoutInflater.from(vg.getContext()).inflate(R.layout.custom_songs_display, null);
        return new SongViewHolder(view);
    }
}
