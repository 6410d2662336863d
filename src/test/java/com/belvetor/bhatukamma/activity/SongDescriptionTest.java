/*
 * Robolectric tests of the song screen. Each song is opened with the intent that a tapped row
 * really produces on a launched HomeScreen, so every test passes through TabFragment.onSongClick
 * and the list with ad slots. The tests check playback, seeking, moving between songs, end arrows,
 * completion, text size, sharing, closing, calls and the banner. They do this by reading
 * SongDescription's fields directly and by searching log lines tagged Analytics and Ads.
 */
package com.belvetor.bhatukamma.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.belvetor.bhatukamma.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SongDescriptionTest {

    @Before
    public void giveTheAudioADuration() {
        // Every audio source reports a 20000 ms duration with no preparation delay, which the
        // seek-clamp and completion checks depend on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
    }

    /** Opens the song at a list position from a tab (0 Songs, 1 Lyrics) as a tap on its row does. */
    static SongDescription open(int tab, int position, boolean online) {
        HomeScreen home = HomeScreenTest.launch(online);
        // Selects the Lyrics page first, as a user would, so the tap comes from the fragment that
        // puts "Lyrics" in the intent.
        if (tab == 1) {
            HomeScreenTest.tapTab(home, 1);
        }
        HomeScreenTest.row(tab, position).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Building from the captured intent passes the extras exactly as onSongClick set them.
        return Robolectric.buildActivity(SongDescription.class, intent).setup().get();
    }

    static void tap(SongDescription song, int id, int times) {
        for (int i = 0; i < times; i++) {
            song.findViewById(id).performClick();
            // Runs posted work after each tap, so the next tap sees its effects.
            ShadowLooper.idleMainLooper();
        }
    }

    static int playIcon(SongDescription song) {
        return HomeScreenTest.icon(song.getWindow().getDecorView(), R.id.btnPlay);
    }

    static String log(String tag) {
        StringBuilder text = new StringBuilder();
        // Joins every message logged under the tag. Checks search it for key=value parts and pass
        // it as the assertion message, so a failure shows the whole log.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void songFromSongsTabPlaysItsOwnAudio() {
        // Row 6 online is song index 5, Batukamma, with its own raw audio; it plays on open and
        // shows the pause icon.
        SongDescription song = open(0, 6, true);
        assertEquals("Batukamma", song.titleView.getText().toString());
        assertEquals("Lyrics of Batukamma go here.", song.lyricsView.getText().toString());
        assertTrue(song.mediaPlayer.isPlaying());
        assertEquals(R.raw.batukamma, shadowOf(song.mediaPlayer).getSourceResId());
        assertEquals(R.drawable.btn_pause, playIcon(song));
    }

    @Test
    public void songFromLyricsTabHasNoPlayer() {
        // Row 0 of the Lyrics tab is song 0; such a song gets no MediaPlayer and a hidden
        // bottomBar.
        SongDescription song = open(1, 0, true);
        assertEquals("Ganga Goura Kole", song.titleView.getText().toString());
        assertNull(song.mediaPlayer);
        assertEquals(View.GONE, song.bottomBar.getVisibility());
    }

    @Test
    public void playButtonTogglesPlaybackAndIcon() {
        SongDescription song = open(0, 0, true);
        // Playback starts on open, so the first tap pauses.
        tap(song, R.id.btnPlay, 1);
        assertFalse(song.mediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_play, playIcon(song));
        tap(song, R.id.btnPlay, 1);
        assertTrue(song.mediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_pause, playIcon(song));

        MediaPlayer paused = song.mediaPlayer;
        tap(song, R.id.btnPlay, 1);
        // Moving to another song releases the old player, leaving its shadow in END, even when it
        // was paused.
        tap(song, R.id.btnNextSong, 1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
    }

    /** Seeks the paused player to a position, then taps a button; returns where it lands. */
    static int seekThenTap(SongDescription song, int from, int button) {
        // Seeking while paused keeps the position from advancing between the seek and the read.
        song.mediaPlayer.seekTo(from);
        ShadowLooper.idleMainLooper();
        tap(song, button, 1);
        return song.mediaPlayer.getCurrentPosition();
    }

    @Test
    public void seekStepsFiveSecondsClampedToTheAudio() {
        SongDescription song = open(0, 0, true);
        tap(song, R.id.btnPlay, 1);
        // Each step is 5000 ms, clamped to 0 and the 20000 ms duration. 1000 goes to 6000 and
        // 17000 to 20000 rather than 22000; 15000 goes back to 10000 and 3000 to 0 rather than
        // -2000.
        assertEquals(6000, seekThenTap(song, 1000, R.id.btnForward));
        assertEquals(20000, seekThenTap(song, 17000, R.id.btnForward));
        assertEquals(10000, seekThenTap(song, 15000, R.id.btnBackward));
        assertEquals(0, seekThenTap(song, 3000, R.id.btnBackward));
    }

    @Test
    public void nextAndPreviousStepOverAdSlots() {
        // Row 4 is the last song before the ad slot at 5.
        SongDescription song = open(0, 4, true);
        tap(song, R.id.btnNextSong, 1);
        // Next skips the null at 5 and lands on row 6, song index 5, whose audio then loads.
        assertEquals(6, song.currentPosition);
        assertEquals("Batukamma", song.titleView.getText().toString());
        assertEquals(R.raw.batukamma, shadowOf(song.mediaPlayer).getSourceResId());
        // imgPreviousSong and btnPrevSong, like imgSongNext and btnNextSong, make the same moves.
        tap(song, R.id.imgPreviousSong, 1);
        assertEquals(4, song.currentPosition);
        tap(song, R.id.imgSongNext, 2);
        assertEquals(7, song.currentPosition);
        tap(song, R.id.btnPrevSong, 1);
        assertEquals(6, song.currentPosition);
        String events = log("Analytics");
        // contains checks only that both kinds of event were logged, in any order.
        assertTrue(events, events.contains("action=Next Button") && events.contains("label=Batukamma"));
        assertTrue(events, events.contains("action=Previous Button") && events.contains("label=Gumpugumpu"));
    }

    @Test
    public void nextAndPreviousMoveOneWithoutAdSlots() {
        SongDescription song = open(0, 4, false);
        tap(song, R.id.btnNextSong, 1);
        // Offline there is no slot at 5, so next from row 4 reaches row 5, the same song as row 6
        // online.
        assertEquals(5, song.currentPosition);
        assertEquals("Batukamma", song.titleView.getText().toString());
        tap(song, R.id.btnPrevSong, 1);
        assertEquals(4, song.currentPosition);
    }

    @Test
    public void endArrowsHideAtTheEnds() {
        SongDescription song = open(1, 1, true);
        // The second tap at row 0 leaves it there; the arrow is then INVISIBLE, so it keeps its
        // space in the layout.
        tap(song, R.id.imgPreviousSong, 2);
        assertEquals(0, song.currentPosition);
        assertEquals(View.INVISIBLE, song.prevSongButton.getVisibility());
        tap(song, R.id.imgSongNext, 1);
        assertEquals(View.VISIBLE, song.prevSongButton.getVisibility());

        // Row 26 is the last entry online, so the next arrow is hidden from the start, and a tap
        // on it does not move.
        song = open(1, 26, true);
        assertEquals(View.INVISIBLE, song.nextSongButton.getVisibility());
        tap(song, R.id.imgSongNext, 1);
        assertEquals(26, song.currentPosition);
        tap(song, R.id.imgPreviousSong, 1);
        // Previous from 26 skips the ad at 25 and lands on 24.
        assertEquals(24, song.currentPosition);
        assertEquals(View.VISIBLE, song.nextSongButton.getVisibility());
    }

    @Test
    public void completionLoadsTheNextSongPaused() {
        SongDescription song = open(0, 0, true);
        MediaPlayer finished = song.mediaPlayer;
        // Advancing the clock by the full 20000 ms duration fires completion.
        ShadowLooper.idleMainLooper(20000, TimeUnit.MILLISECONDS);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
        // The finished player is released, and row 1's song loads but waits, paused, with the play
        // icon.
        assertEquals(1, song.currentPosition);
        assertEquals(R.raw.sikkudu_akulla, shadowOf(song.mediaPlayer).getSourceResId());
        assertFalse(song.mediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_play, playIcon(song));
    }

    @Test
    public void textSizeStepsOnePixelWithinLimits() {
        SongDescription song = open(1, 0, true);
        float start = song.lyricsView.getTextSize();
        tap(song, R.id.lblPlus, 1);
        assertEquals(start + 1, song.lyricsView.getTextSize(), 0.01);
        // Each tap moves one pixel within 19 to 31: twenty plus taps stop at 31, and twenty minus
        // taps stop at 19.
        tap(song, R.id.lblPlus, 20);
        assertEquals(31, song.lyricsView.getTextSize(), 0.01);
        tap(song, R.id.lblMinus, 20);
        assertEquals(19, song.lyricsView.getTextSize(), 0.01);
        String events = log("Analytics");
        assertTrue(events, events.contains("label=Plus Click") && events.contains("label=Minus Click"));
    }

    @Test
    public void shareSendsShareTextPackageAndLyrics() {
        SongDescription song = open(0, 6, true);
        tap(song, R.id.toolbar_share, 1);
        Intent intent = shadowOf(song).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        // The text is sharetext, the package name, a space, then the lyrics.
        assertEquals(song.getString(R.string.sharetext) + "com.belvetor.bhatukamma Lyrics of Batukamma go here.",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void upOfflineStopsPlaybackAndCloses() {
        SongDescription song = open(0, 0, false);
        android.view.ViewGroup toolbar = song.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, which includes the Up navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Offline nothing waits in between, so the player is released and the activity finishes at
        // once.
        assertNull(song.mediaPlayer);
        assertTrue(song.isFinishing());
    }

    @Test
    public void backOnlineShowsInterstitialAndClosesAfterIt() {
        SongDescription song = open(0, 0, true);
        song.onBackPressed();
        // Online, back first shows the interstitial, seen here as an AlertDialog, while the song
        // keeps playing. Only its dismissal releases the player and finishes the activity.
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        assertFalse(song.isFinishing());
        assertTrue(song.mediaPlayer.isPlaying());
        ad.dismiss();
        ShadowLooper.idleMainLooper();
        assertNull(song.mediaPlayer);
        assertTrue(song.isFinishing());
    }

    @Test
    public void callPausesAndResumesOnlyWhatItPaused() {
        SongDescription song = open(0, 0, true);
        TelephonyManager phone = (TelephonyManager) song.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing pauses and shows the play icon; going idle resumes.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(song.mediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_play, playIcon(song));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(song.mediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_pause, playIcon(song));

        // A song the user paused stays paused through a call, since only a pause the call caused
        // is undone.
        tap(song, R.id.btnPlay, 1);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(song.mediaPlayer.isPlaying());

        // Destroying a screen built from the same intent must unregister its phone listener,
        // leaving LISTEN_NONE.
        Robolectric.buildActivity(SongDescription.class, song.getIntent()).setup().destroy();
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }

    @Test
    public void bannerRequestsAnAdOnlineAndHidesOffline() {
        SongDescription song = open(1, 0, true);
        assertTrue(log("Ads").contains("banner request"));
        assertEquals(View.VISIBLE, song.adView.getVisibility());

        // Clearing the log keeps the online request from satisfying the offline check.
        ShadowLog.clear();
        song = open(1, 0, false);
        assertFalse(log("Ads").contains("banner request"));
        assertEquals(View.GONE, song.adView.getVisibility());
    }

    @Test
    public void trackEventSendsHitToAppTracker() {
        ((MyApplication) RuntimeEnvironment.getApplication()).trackEvent("Click", "Next Button", "Chithu");
        String hits = log("Analytics");
        assertTrue(hits, hits.contains("/APP ") && hits.contains("category=Click")
                && hits.contains("action=Next Button") && hits.contains("label=Chithu"));
    }
}
