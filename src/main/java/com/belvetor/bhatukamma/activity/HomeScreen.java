/*
 * Builds the main screen from a toolbar, a share button and a pager with a Songs page and a Lyrics
 * page, each tied to a custom tab view. setupViewPager fills the static fragments list through the
 * adapter. The tab listener then keeps the pager, currentFragment and the tab icons in step with
 * the chosen tab. Reselecting a tab scrolls the current page back to the top. Each start of the
 * screen also calls AppRateHelper.showIfNeeded.
 */
package com.belvetor.bhatukamma.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.b.l;
import android.support.v4.b.q;
import android.support.v4.b.u;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvetor.bhatukamma.R;
import com.belvetor.bhatukamma.fragment.LyricsFragment;
import com.belvetor.bhatukamma.fragment.SongsFragment;
import com.belvetor.bhatukamma.fragment.TabFragment;
import com.belvetor.bhatukamma.util.AppRateHelper;
import com.belvetor.bhatukamma.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class HomeScreen extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance. onCreate replaces it with a new list before the
     * adapter adds pages, and both the adapter and the tab listener index it by tab position.
     */
    public static List<l> fragments;

    ViewPager viewPager;

    TabLayout tabLayout;

    public TabFragment currentFragment;

    /**
     * Pages and titles live in parallel lists. addFragment appends to the outer fragments list and
     * to titles, so index i of each describes the same page.
     */
    public class TabPagerAdapter extends u {

        public List<String> titles;

        public TabPagerAdapter(q fm) {
            super(fm);
            titles = new ArrayList<>();
        }

        public void addFragment(l frag, String title) {
            fragments.add(frag);
            titles.add(title);
        }

        @Override
        public l a(int pos) {
            return fragments.get(pos);
        }

        @Override
        public int b() {
            return fragments.size();
        }


    }

    private void setupViewPager(ViewPager viewPager) {

        TabPagerAdapter adapter = new TabPagerAdapter(e());
        adapter.addFragment(new SongsFragment(), "Songs");
        adapter.addFragment(new LyricsFragment(), "Lyrics");
        viewPager.setAdapter(adapter);
    }

    /**
     * Inflates the tab layout without a parent and gives it the unselected icon and a label.
     * Positions other than 0 and 1 get only the white text colour.
     */
    private void createTabView(int pos) {

        View tabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        ImageView tabIcon = (ImageView) tabView.findViewById(R.id.tab_icon);
        TextView tabText = (TextView) tabView.findViewById(R.id.tab_text);
        tabText.setTextColor(getResources().getColor(R.color.white));
        switch (pos) {
            case 0:
                tabIcon.setImageResource(R.mipmap.songs_icon_normal);
                tabText.setText("Songs");
                break;
            case 1:
                tabIcon.setImageResource(R.mipmap.song_lytrics);
                tabText.setText("Lyrics");
                break;
        }

        // The view goes to the object that tabLayout.a(pos) returns. setTabSelectedIcon and
        // setTabUnselectedIcon read a view back from that same object and look up tab_icon in it.
        tabLayout.a(pos).a(tabView);
    }

    /**
     * Swaps only the icon. The label keeps the text that createTabView set, and its colour stays
     * white in both states.
     */
    private void setTabSelectedIcon(int pos) {
        View tabView = tabLayout.a(pos).a();
        ImageView tabIcon = (ImageView) tabView.findViewById(R.id.tab_icon);
        TextView tabText = (TextView) tabView.findViewById(R.id.tab_text);
        tabText.setTextColor(getResources().getColor(R.color.white));
        switch (pos) {
            case 0:
                tabIcon.setImageResource(R.mipmap.songs_icon);
                break;
            case 1:
                tabIcon.setImageResource(R.mipmap.song_playlist_selection);
                break;
        }
    }

    private void setTabUnselectedIcon(int pos) {
        View tabView = tabLayout.a(pos).a();
        ImageView tabIcon = (ImageView) tabView.findViewById(R.id.tab_icon);
        TextView tabText = (TextView) tabView.findViewById(R.id.tab_text);
        tabText.setTextColor(getResources().getColor(R.color.white));

        switch (pos) {
            case 0:
                tabIcon.setImageResource(R.mipmap.songs_icon_normal);
                break;
            case 1:
                tabIcon.setImageResource(R.mipmap.song_lytrics);
                break;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the sharetext string followed directly by the package name,
                // with no separator.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharetext) + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No pages are restored: setupViewPager adds new ones, which fragments and currentFragment
        // hold.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        toolbar.setTitle(getString(R.string.app_title));
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.pagerInfo);
        tabLayout = (TabLayout) findViewById(R.id.tabsLayout);
        // Must be created before setupViewPager, because addFragment appends to this list.
        fragments = new ArrayList<>();
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(Constants.PRIMARY_COLOR));

        tabLayout.setOnTabSelectedListener(new TabLayout.b() {
            @Override
            public void a(TabLayout.e tab) {
                // Moves the pager and currentFragment to the selected position and passes tab.c()
                // to setTabSelectedIcon. The cast requires every page to be a TabFragment.
                tab.a();
                viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
                currentFragment = (TabFragment) fragments.get(tabLayout.getSelectedTabPosition());
                setTabSelectedIcon(tab.c());
            }

            @Override
            public void b(TabLayout.e tab) {
                tab.a();
                setTabUnselectedIcon(tab.c());
            }

            @Override
            public void c(TabLayout.e tab) {
                currentFragment.scrollToTop();
            }


        });

        // TAB_COUNT decides how many custom tab views are built, while setupViewPager adds exactly
        // two pages.
        for (int i = 0; i < Constants.TAB_COUNT; i++) {
            createTabView(i);
        }

        setTabSelectedIcon(0);

        // Gives the c(...) handler a page to call scrollToTop on, even before any tab event has
        // fired.
        currentFragment = (TabFragment) fragments.get(tabLayout.getSelectedTabPosition());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppRateHelper.showIfNeeded(this);
    }

}
