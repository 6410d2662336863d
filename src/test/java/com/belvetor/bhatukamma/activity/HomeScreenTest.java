/*
 * Robolectric tests of the home screen. They launch HomeScreen, reach its pages through the static
 * HomeScreen.fragments list and check the tabs, the song rows and ad slots, the intent for an
 * opened song, sharing and the rate prompt. SongDescriptionTest reuses the static helpers here to
 * launch, find rows and tap tabs.
 */
package com.belvetor.bhatukamma.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belvetor.bhatukamma.R;
import com.belvetor.bhatukamma.model.SongItem;
import com.belvetor.bhatukamma.util.AnalyticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    static HomeScreen launch(boolean online) {
        if (!online) {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, NetworkUtils.isOnline is false and loadSongs adds no ad
            // slots. launch(true) relies on the connected network the shadow offers by default.
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        return Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    static RecyclerView list(int page) {
        // Each page's root view is the RecyclerView that TabFragment.onCreateView returns.
        return (RecyclerView) HomeScreen.fragments.get(page).getView();
    }

    static View row(int page, int position) {
        RecyclerView list = list(page);
        // A null convertView makes the adapter build a fresh row, so any position can be checked
        // whether or not it is on screen.
        return list.getAdapter().getView(position, null, list);
    }

    static int icon(View view, int id) {
        // Compares icons by the resource id the shadow recorded, not by pixels.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static View tab(HomeScreen home, int position) {
        // TabLayout's a(position) returns the tab and a() the custom view set on it, which holds
        // tab_text and tab_icon.
        return ((TabLayout) home.findViewById(R.id.tabsLayout)).a(position).a();
    }

    /**
     * Clicks the custom view's parent, the FrameLayout whose click listener selects the tab or
     * reports a reselect. Idling the looper then runs anything the click posted.
     */
    static void tapTab(HomeScreen home, int position) {
        ((View) tab(home, position).getParent()).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launchShowsTitledToolbarTabsAndSongs() {
        HomeScreen home = launch(true);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // getInstance stays null until init runs, so this checks that startup called it.
        assertNotNull(AnalyticsManager.getInstance());
        assertEquals(home.getString(R.string.app_title),
                ((android.widget.Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Songs", ((TextView) tab(home, 0).findViewById(R.id.tab_text)).getText());
        assertEquals("Lyrics", ((TextView) tab(home, 1).findViewById(R.id.tab_text)).getText());
        // The selected first tab shows songs_icon; after switching away it shows
        // songs_icon_normal.
        assertEquals(R.mipmap.songs_icon, icon(tab(home, 0), R.id.tab_icon));
        assertTrue(list(0).isShown());
        // A child count above zero shows rows were laid out, not just that the adapter has data.
        assertTrue(list(0).getChildCount() > 0);
    }

    @Test
    public void songListHasAdRowsAtMultiplesOfFiveOnlineOnly() {
        launch(true);
        ListAdapter rows = list(0).getAdapter();
        // 22 songs plus five ad nulls at 5, 10, 15, 20 and 25.
        assertEquals(27, rows.getCount());
        for (int i = 0; i < rows.getCount(); i++) {
            View row = row(0, i);
            // Mirrors loadSongs: position 0 is never an ad, even though 0 % 5 is 0.
            boolean adSlot = i > 0 && i % 5 == 0;
            // Ad rows show the native ad view and hide the song content; song rows do the reverse.
            assertEquals(adSlot, row.findViewById(R.id.nativeAdView).getVisibility() == View.VISIBLE);
            assertEquals(adSlot, row.findViewById(R.id.llContentView).getVisibility() == View.GONE);
        }
        View first = row(0, 0);
        assertEquals("1. Ganga Goura Kole", ((TextView) first.findViewById(R.id.LyricTitile)).getText());
        // music_left marks a Songs-tab row; the Lyrics tab uses text_icon_new.
        assertEquals(R.mipmap.music_left, icon(first, R.id.imgTextIcon));
        // Row 8 holds song index 7, after the ad at 5, and reads "8.", so numbering follows the
        // song, not the row.
        assertEquals("8. Chithu", ((TextView) row(0, 8).findViewById(R.id.LyricTitile)).getText());
    }

    @Test
    public void songListHasNoAdRowsOffline() {
        launch(false);
        assertEquals(22, list(0).getAdapter().getCount());
        // Offline, row 21 is the last song, index 21, labelled "22.".
        assertEquals("22. Entikala", ((TextView) row(0, 21).findViewById(R.id.LyricTitile)).getText());
    }

    @Test
    public void lyricsTabShowsItsPageAndSwapsIcons() {
        HomeScreen home = launch(true);
        tapTab(home, 1);
        assertTrue(list(1).isShown());
        // Only the selected page's list is shown.
        assertFalse(list(0).isShown());
        // Selecting Lyrics swaps both tab icons: Lyrics to its selection icon, Songs to its normal
        // one.
        assertEquals(R.mipmap.song_playlist_selection, icon(tab(home, 1), R.id.tab_icon));
        assertEquals(R.mipmap.songs_icon_normal, icon(tab(home, 0), R.id.tab_icon));
        assertEquals(R.mipmap.text_icon_new, icon(row(1, 0), R.id.imgTextIcon));
        assertSame(HomeScreen.fragments.get(1), home.currentFragment);
    }

    @Test
    public void tappingSelectedTabScrollsItsListToTop() {
        HomeScreen home = launch(true);
        // The looper run lets the list lay out at row 20 before the position is read.
        list(0).setSelection(20);
        ShadowLooper.idleMainLooper();
        assertEquals(20, list(0).getFirstVisiblePosition());
        // Tab 0 is already selected, so TabLayout calls the listener's reselect callback, c, and
        // the list must then start at row 0.
        tapTab(home, 0);
        assertEquals(0, list(0).getFirstVisiblePosition());
    }

    @Test
    public void recreatedScreenHoldsOnlyItsOwnPages() {
        // recreate destroys the activity and builds a new one, as a configuration change does.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().recreate().get();
        // The new fragment manager holds exactly one fragment, the same object as
        // fragments.get(0), and none carried over from the destroyed activity.
        assertEquals(HomeScreen.fragments.subList(0, 1), home.getFragmentManager().getFragments());
        assertSame(HomeScreen.fragments.get(0), home.currentFragment);
    }

    @Test
    public void tappingSongRowOpensItAndAdRowsIgnoreTaps() {
        HomeScreen home = launch(true);
        // Row 5 is an ad slot, so tapping it starts nothing.
        row(0, 5).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        row(0, 6).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SongDescription.class.getName(), intent.getComponent().getClassName());
        assertEquals("Songs", intent.getStringExtra("tabType"));
        // currPos is the row as the adapter counts it, ad slots included; the list sent with it
        // lets row 6 resolve to song index 5.
        assertEquals(6, intent.getIntExtra("currPos", -1));
        List<SongItem> songs = (List<SongItem>) intent.getSerializableExtra("SongDesc");
        assertEquals(27, songs.size());
        // The ad slot travels as null inside the list.
        assertNull(songs.get(5));
        assertEquals(5, songs.get(6).getSongIndex());
    }

    @Test
    public void fabSharesTheApp() {
        HomeScreen home = launch(true);
        home.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        // The share text is the sharetext string with the package name appended directly.
        assertEquals(home.getString(R.string.sharetext) + "com.belvetor.bhatukamma",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Starts HomeScreen again until the rate prompt shows; returns how many starts that took. */
    static int startsUntilPrompt(ActivityController<HomeScreen> home) {
        // Each pause-stop-restart-resume cycle counts as one more start; ten cycles without a
        // prompt give -1.
        for (int starts = 1; starts <= 10; starts++) {
            home.pause().stop().restart().resume();
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            // An answered dialog stays the latest one, so isShowing is what tells a new prompt
            // from an old one.
            if (prompt != null && prompt.isShowing()) {
                return starts;
            }
        }
        return -1;
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // AlertController dismisses the dialog through a posted message, so the looper must run
        // before isShowing turns false.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ratePromptShowsOnFifthStartAndActsOnTheAnswer() {
        ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class).setup();
        // 4, not 5, because the setup launch already made the first count.
        assertEquals(4, startsUntilPrompt(home));
        answer(DialogInterface.BUTTON_NEUTRAL);
        // Later set the count to 0, so five full starts pass this time.
        assertEquals(5, startsUntilPrompt(home));
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate opens the store page for this package.
        assertEquals("market://details?id=com.belvetor.bhatukamma", store.getDataString());
        // Rate also set the stop flag, so ten more starts bring no prompt.
        assertEquals(-1, startsUntilPrompt(home));
    }

    @Test
    public void ratePromptNoNeverAsksAgain() {
        ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class).setup();
        assertEquals(4, startsUntilPrompt(home));
        answer(DialogInterface.BUTTON_NEGATIVE);
        // No sets the same flag, and prompts end likewise.
        assertEquals(-1, startsUntilPrompt(home));
    }
}
