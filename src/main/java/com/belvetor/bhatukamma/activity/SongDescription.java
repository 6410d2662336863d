/*
 * Shows one song's title and lyrics and, outside the Lyrics tab, plays its bundled audio, with
 * next and previous navigation across a list that may hold null ad slots. onCreate reads the song
 * list, the tab type and the start position from the intent. Every move goes through playNextSong
 * or playPreviousSong, which update currentPosition and call showSong to swap in a new
 * MediaPlayer. stopPlayback releases the shared mediaPlayer field before each replacement and in
 * onDestroy. A phone-state listener pauses playback during calls, and leaving the screen goes
 * through showAdThenExit.
 */
package com.belvetor.bhatukamma.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvetor.bhatukamma.R;
import com.belvetor.bhatukamma.model.SongItem;
import com.belvetor.bhatukamma.util.NetworkUtils;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

import java.util.List;

public class SongDescription extends BaseActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener {

    TextView titleView, lyricsView;
    ImageView shareButton, nextSongButton, prevSongButton;
    ImageButton playButton, forwardButton, backwardButton, prevButton, nextButton;
    TextView increaseTextButton, decreaseTextButton;
    MediaPlayer mediaPlayer;
    /**
     * May hold null entries where the list shows ads. Navigation steps over them, and showSong and
     * onClick read titles and lyrics from the current entry.
     */
    List<SongItem> songs;
    int currentPosition;
    String tabType;
    /**
     * Set only when a call paused the player. Because of this, the idle state resumes music the
     * user had running but leaves a song the user paused alone.
     */
    public boolean pausedByCall;
    /**
     * Seek steps, in milliseconds, for the forward and backward buttons.
     */
    private int forwardSeekMs = 5000;
    private int backwardSeekMs = 5000;
    NativeExpressAdView adView;
    h interstitialAd;
    LinearLayout bottomBar;

    /**
     * Resets the play icon and, outside the Lyrics tab, replaces the player without starting it,
     * so a song reached by next or previous waits for the play button. It only ever hides the end
     * arrows; the callers make them visible again.
     */
    private void showSong(SongItem song) {

        playButton.setImageResource(R.drawable.btn_play);

        if (song != null) {
            titleView.setText(song.getTitle());
            lyricsView.setText(song.getLyrics());
            if (!"Lyrics".equalsIgnoreCase(tabType)) {
                // The player is created without a completion listener. togglePlayback attaches one
                // when playback starts. The previous song's player is released first.
                stopPlayback();
                mediaPlayer = MediaPlayer.create(this.getApplicationContext(), getRawResourceForSong(song.getSongIndex()));
            }
        }

        // Hides the next arrow at the last index and the previous arrow at index 0. Both checks
        // run even when song is null.
        if (currentPosition == songs.size() - 1) {
            nextSongButton.setVisibility(View.INVISIBLE);
        }

        if (currentPosition == 0) {
            prevSongButton.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Maps a song's index to its bundled audio resource. Indexes 0 to 21 each have a file, and any
     * other index returns 0.
     */
    private int getRawResourceForSong(int songIndex) {
        int rawResId = 0;
        switch (songIndex) {
            case 0:
                rawResId = R.raw.ganga_goura_kole;
                break;

            case 1:
                rawResId = R.raw.sikkudu_akulla;
                break;

            case 2:
                rawResId = R.raw.shukravaram_uyyalo;
                break;

            case 3:
                rawResId = R.raw.seethamma_shanthamma_uyyalo;
                break;

            case 4:
                rawResId = R.raw.gumpugumpu;
                break;

            case 5:
                rawResId = R.raw.batukamma;
                break;

            case 6:
                rawResId = R.raw.rama_rama_rama;
                break;
            case 7:
                rawResId = R.raw.chithu;
                break;
            case 8:
                rawResId = R.raw.okkesi_elakapande;
                break;
            case 9:
                rawResId = R.raw.yememi_puvvoppune_gouramma;
                break;
            case 10:
                rawResId = R.raw.ooriki_uttarana;
                break;
            case 11:
                rawResId = R.raw.kalavaari_kodalu;
                break;

            case 12:
                rawResId = R.raw.himavanthunintlo;
                break;

            case 13:
                rawResId = R.raw.bodemma;
                break;

            case 14:
                rawResId = R.raw.srilaxmi_nee_mahimalu;
                break;

            case 15:
                rawResId = R.raw.okkesi_puvvesi;
                break;

            case 16:
                rawResId = R.raw.isukalo_putte;
                break;

            case 17:
                rawResId = R.raw.srigouri_nee_puja_uyyalo;
                break;

            case 18:
                rawResId = R.raw.janaku_janakunintla;
                break;

            case 19:
                rawResId = R.raw.thangedu_puvvollo_chandamama;
                break;

            case 20:
                rawResId = R.raw.sri_ganeshwara_ninnu_uyyalo;
                break;
            case 21:
                rawResId = R.raw.entikala;
                break;


        }


        return rawResId;
    }

    private void loadInterstitialAd() {
        c_2 adRequest = new c_2.a()

                .b("YOUR_TEST_DEVICE_ID")
                .a();

        interstitialAd.a(adRequest);
    }

    /**
     * When offline, playback stops and the screen finishes at once. When online, the screen
     * finishes only from the a() callback of the listener given to interstitialAd. If
     * interstitialAd.a() is false, a new request is made first, and that listener's b() callback
     * calls interstitialAd.b() once interstitialAd.a() is true.
     */
    private void showAdThenExit() {
        if (!NetworkUtils.isOnline(this)) {
            stopPlayback();
            finish();
        } else {

            if (interstitialAd.a()) {
                interstitialAd.b();
                interstitialAd.a(new a_2() {
                    @Override
                    public void a() {
                        super.a();
                        stopPlayback();
                        finish();
                    }

                    @Override
                    public void b() {
                        super.b();
                    }

                    @Override
                    public void c() {
                        super.c();
                    }
                });

            } else {
                loadInterstitialAd();
                interstitialAd.a(new a_2() {
                    @Override
                    public void a() {
                        super.a();
                        stopPlayback();
                        finish();
                    }

                    @Override
                    public void b() {
                        super.b();
                        if (interstitialAd.a()) {
                            interstitialAd.b();
                        }
                    }

                    @Override
                    public void c() {
                        super.c();
                    }
                });

            }
        }
    }

    /**
     * With no player, as on the Lyrics tab, the button does nothing. If start throws, the stack
     * trace is printed and the icon still switches to pause.
     */
    private void togglePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playButton.setImageResource(R.drawable.btn_play);
        } else {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playButton.setImageResource(R.drawable.btn_pause);
            }
        }
    }

    /**
     * Stops the player only if it is playing, then releases it and clears the field. Repeated
     * calls therefore do nothing, and togglePlayback and the seek buttons stay inactive until a
     * new player exists.
     */
    private void stopPlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Example: from position 4, index 5 is checked; if it is null the move lands on 6, otherwise
     * on 5. At the last index it only hides the next arrow, and it always shows the previous arrow
     * first.
     */
    private void playNextSong() {
        int totalSongs = songs.size();
        prevSongButton.setVisibility(View.VISIBLE);

        if (currentPosition >= totalSongs - 1) {
            nextSongButton.setVisibility(View.INVISIBLE);
        } else {
            // After every fifth position an ad slot (null entry) may follow and is skipped
            if (currentPosition > 0 && (currentPosition + 1) % 5 == 0) {
                if (songs.get(currentPosition + 1) == null) {
                    currentPosition += 2;
                } else {
                    currentPosition += 1;
                }
            } else {
                currentPosition += 1;
            }

            // The event label is the title of the song moved to, read after currentPosition
            // changes.
            MyApplication.getInstance().trackEvent("Click", "Next Button", songs.get(currentPosition).getTitle());
            showSong(songs.get(currentPosition));
        }
    }

    /**
     * Mirrors playNextSong. From position 6, index 5 is checked (5 > 0 and 5 % 5 == 0); if it is
     * null the move lands on 4, otherwise on 5. At index 0 only the next arrow is shown and no
     * move is made.
     */
    private void playPreviousSong() {
        int totalSongs = songs.size();

        // True for any in-range position, so the next arrow is shown before every backward move.
        if (currentPosition < totalSongs) {
            nextSongButton.setVisibility(View.VISIBLE);
        }

        if (currentPosition > 0) {
            if (currentPosition - 1 > 0 && (currentPosition - 1) % 5 == 0) {
                if (songs.get(currentPosition - 1) == null) {
                    currentPosition -= 2;
                } else {
                    currentPosition -=1;
                }
            } else {
                currentPosition -= 1;
            }

            MyApplication.getInstance().trackEvent("Click", "Previous Button", songs.get(currentPosition).getTitle());
            showSong(songs.get(currentPosition));
        }
    }

    @Override
    public void onBackPressed() {
        // showAdThenExit closes the screen itself, online only once the interstitial is closed.
        showAdThenExit();
    }

    @Override
    public void onClick(View view) {
        // Lyrics text size in pixels divided by screen density; at density 2, a 40 px size gives
        // 20.
        float currFontSize = lyricsView.getTextSize() / getResources().getDisplayMetrics().density;

        switch (view.getId()) {
            case R.id.toolbar_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharetext) + getPackageName() + " " + songs.get(currentPosition).getLyrics());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;

            case R.id.btnPrevSong:
                stopPlayback();
                playPreviousSong();
                break;
            case R.id.btnBackward:
                if (mediaPlayer != null) {
                    int positionMs = mediaPlayer.getCurrentPosition();
                    // Example: at 3000 ms, a 5000 ms step back would be negative, so playback
                    // seeks to 0.
                    if (positionMs - backwardSeekMs >= 0) {
                        mediaPlayer.seekTo(positionMs - backwardSeekMs);
                    } else {
                        mediaPlayer.seekTo(0);
                    }
                }
                break;
            case R.id.btnPlay:
                togglePlayback();
                break;

            case R.id.btnForward:
                if (mediaPlayer != null) {
                    int positionMs = mediaPlayer.getCurrentPosition();

                    // Example: at 118000 ms of a 120000 ms track, 123000 is past the end, so
                    // playback seeks to the duration.
                    if (positionMs + forwardSeekMs <= mediaPlayer.getDuration()) {
                        mediaPlayer.seekTo(positionMs + forwardSeekMs);
                    } else {
                        mediaPlayer.seekTo(mediaPlayer.getDuration());
                    }
                }
                break;

            case R.id.btnNextSong:
                stopPlayback();
                playNextSong();
                break;

            case R.id.imgSongNext:
                // On the Lyrics tab no player exists, so only the move is made.
                if ("Lyrics".equalsIgnoreCase(tabType)) {
                    playNextSong();
                } else {
                    stopPlayback();
                    playNextSong();
                }
                break;

            case R.id.imgPreviousSong:
                if ("Lyrics".equalsIgnoreCase(tabType)) {
                    playPreviousSong();
                } else {
                    stopPlayback();
                    playPreviousSong();
                }
                break;

            case R.id.lblPlus:
                MyApplication.getInstance().trackEvent("Click", "Pause Btn Display Song", "Plus Click");
                // Each click changes the size by one pixel, so the number of steps between the
                // limits depends on density. At density 2, a value of 30.0 grows to 30.5, and the
                // next click is refused.
                if (currFontSize <= 30.0F) {
                    lyricsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lyricsView.getTextSize() + 1);
                }

                break;
            case R.id.lblMinus:
                MyApplication.getInstance().trackEvent("Click", "Pause Btn Display Song", "Minus Click");
                if (currFontSize >= 20.0F) {
                    lyricsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lyricsView.getTextSize() - 1);
                }

                break;

        }
    }


    /**
     * Runs when a track ends and moves to the next song. That song is loaded but not started, so
     * playback does not carry on past one track.
     */
    public void onCompletion(MediaPlayer player) {
        playButton.setImageResource(R.drawable.btn_play);
        playNextSong();
    }

    /**
     * Intent extras supply tabType, the song list under SongDesc and the start index under
     * currPos. Only tabType Songs shows the player bar, while the share button is visible on every
     * tab.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sel_song_desc);

        a((Toolbar) findViewById(R.id.toolbar));
        f().c(true);
        f().a(true);
        f().b(true);


        lyricsView = (TextView) findViewById(R.id.song_lyrics);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        shareButton = (ImageView) findViewById(R.id.toolbar_share);
        playButton = (ImageButton) findViewById(R.id.btnPlay);
        forwardButton = (ImageButton) findViewById(R.id.btnForward);
        backwardButton = (ImageButton) findViewById(R.id.btnBackward);
        bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
        nextSongButton = (ImageView) findViewById(R.id.imgSongNext);
        prevSongButton = (ImageView) findViewById(R.id.imgPreviousSong);
        increaseTextButton = (TextView) findViewById(R.id.lblPlus);
        decreaseTextButton = (TextView) findViewById(R.id.lblMinus);
        nextButton = (ImageButton) findViewById(R.id.btnNextSong);
        prevButton = (ImageButton) findViewById(R.id.btnPrevSong);
        adView = (NativeExpressAdView) findViewById(R.id.adView);

        if (NetworkUtils.isOnline(this)) {
            c_2 adRequest = new c_2.a()
                    .b("YOUR_TEST_DEVICE_ID")
                    .a();
            adView.a(adRequest);
        }

        playButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        backwardButton.setOnClickListener(this);
        increaseTextButton.setOnClickListener(this);
        decreaseTextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        nextSongButton.setOnClickListener(this);
        prevSongButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tabType = extras.getString("tabType");
            songs = (List<SongItem>) extras.getSerializable("SongDesc");

            if ("Songs".equals(tabType)) {
                shareButton.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
            }
        }

        if (songs != null) {
            // songs is non-null only when extras was read, so extras is present here.
            currentPosition = extras.getInt("currPos");
            titleView.setText(songs.get(currentPosition).getTitle());
            lyricsView.setText(songs.get(currentPosition).getLyrics());

            if (currentPosition == 0) {
                prevSongButton.setVisibility(View.INVISIBLE);
            } else if (currentPosition == songs.size() - 1) {
                nextSongButton.setVisibility(View.INVISIBLE);
            }

            // Unlike showSong, this starts the first song at once, with the completion listener
            // attached before start.
            if (songs.get(currentPosition) != null) {
                if (!"Lyrics".equals(tabType)) {
                    mediaPlayer = MediaPlayer.create(this.getApplicationContext(), getRawResourceForSong(songs.get(currentPosition).getSongIndex()));
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.start();
                    playButton.setImageResource(R.drawable.btn_pause);
                }
            }

        }


        // The call-state listener registered here is removed in onDestroy with LISTEN_NONE.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // interstitialAd gets the full_ad string, then loadInterstitialAd sends the first request
        // before any exit path uses it.
        interstitialAd = new h(this);
        interstitialAd.a(getString(R.string.full_ad));
        loadInterstitialAd();


    }

    /**
     * Ringing and off-hook both pause a playing player and set pausedByCall. Idle restarts the
     * player only when that flag is set, then clears it.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (mediaPlayer == null)
                    return;

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    pausedByCall = true;
                    playButton.setImageResource(R.drawable.btn_play);
                }
                //Incoming call: Pause music
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                if (mediaPlayer != null && pausedByCall) {
                    mediaPlayer.start();
                    pausedByCall = false;
                    playButton.setImageResource(R.drawable.btn_pause);
                }
                //Not in call: resume music paused by a call
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                //A call is dialing, active or on hold

                if (mediaPlayer == null)
                    return;

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    pausedByCall = true;
                    playButton.setImageResource(R.drawable.btn_play);
                }
                //Call is dialing: Pause music
            }

            super.onCallStateChanged(state, incomingNumber);
        }
    };


    @Override
    protected void onDestroy() {
        // Releases the player and stops call-state updates, so the listener no longer touches this
        // screen's player after the screen is destroyed.
        super.onDestroy();
        stopPlayback();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button exits through the same path as back. Every item returns true,
        // so no item reaches the base class.
        if (id == android.R.id.home) {
            showAdThenExit();
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate requests the banner only when online, so when offline the empty view is hidden
        // on each start.
        if (!NetworkUtils.isOnline(this.getApplicationContext())) {
            adView.setVisibility(View.GONE);
        }
    }
}
