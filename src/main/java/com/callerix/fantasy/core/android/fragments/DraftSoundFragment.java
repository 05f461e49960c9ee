/*
 * Plays draft alert sounds without any view of its own. It plays an on-the-clock cue when the
 * draft starts or a player is picked and it is now the user's turn, and a countdown beep on ticks
 * near the end of the user's pick. Both players are built and prepared asynchronously in onResume
 * and released in onPause, and the fragment is registered on the draft client's event bus only
 * over that same span, so sounds fire only while it is resumed. Each player has an availability
 * flag set by its prepared callback, and both play paths check the player and its flag before
 * starting it, so events arriving before preparation finishes play nothing.
 */
package com.callerix.fantasy.core.android.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.callerix.fantasy.core.android.NflFantasyApplication;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflMediaPlayer;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.util.Consts;
import com.squareup.otto.Subscribe;

public class DraftSoundFragment extends Fragment {
    private static final String TAG = "DraftSoundFragment";

    /**
     * Shared draft client singleton, fetched in onCreate; it supplies the event bus and all the
     * draft state the sound checks read.
     */
    private NflFantasyDraftClient mDraftClient;

    /**
     * Countdown beep player; it is null while the fragment is paused. The flag below turns true
     * only from the prepared callback, because a MediaPlayer may only be started once its
     * asynchronous preparation has finished.
     */
    private NflMediaPlayer mCountdownPlayer = null;
    private boolean mCountdownPlayerAvailable = false;

    /**
     * The on-the-clock player, with the same null-while-paused and prepared-flag rules as the
     * countdown player.
     */
    private NflMediaPlayer mOnClockPlayer = null;
    private boolean mOnClockPlayerAvailable = false;

    public DraftSoundFragment() {
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDraftClient = NflFantasyDraftClient.getInstance();
    }


    public void onPause() {
        super.onPause();
        // Unregistering before releasing means no further bus event reaches a handler that could
        // start a released player.
        mDraftClient.getEventBus().unregister(this);

        destroySoundPlayers();
    }


    public void onResume() {
        super.onResume();
        // Events that arrive before the new players finish preparing are dropped by the
        // availability checks, not queued.
        mDraftClient.getEventBus().register(this);

        createSoundPlayers();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Creates each player only when it is absent, so a second call while one exists does nothing
     * for it. createNoPrepare followed by prepareAsync keeps preparation off the calling thread,
     * and the application context ties the players to the app rather than the activity.
     */
    private void createSoundPlayers() {
        NflFantasyApplication app = NflFantasyApplication.getApp();

        if (mCountdownPlayer == null) {
            mCountdownPlayer = NflMediaPlayer.createNoPrepare(app.getApplicationContext(), R.raw.beep);
            mCountdownPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mCountdownPlayerAvailable = true;
                }
            });
            mCountdownPlayer.prepareAsync();
        }

        if (mOnClockPlayer == null) {
            mOnClockPlayer = NflMediaPlayer.createNoPrepare(app.getApplicationContext(), R.raw.on_the_clock);
            mOnClockPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mOnClockPlayerAvailable = true;
                }
            });
            mOnClockPlayer.prepareAsync();
        }
    }


    /**
     * Releases each player, nulls it and clears its flag, so a later createSoundPlayers builds
     * fresh players and no handler starts a released one.
     */
    private void destroySoundPlayers() {
        if (mCountdownPlayer != null) {
            mCountdownPlayer.release();
            mCountdownPlayer = null;
            mCountdownPlayerAvailable = false;
        }

        if (mOnClockPlayer != null) {
            mOnClockPlayer.release();
            mOnClockPlayer = null;
            mOnClockPlayerAvailable = false;
        }
    }

    @Subscribe
    public void onDraftStarted(NflFantasyDraftBusEvent.DraftStarted event) {

        // Play on the clock sound
        playOnClock();
    }

    @Subscribe
    public void onDraftPlayerPicked(NflFantasyDraftBusEvent.PlayerPicked event) {

        // Play on the clock sound
        playOnClock();
    }

    /**
     * Plays only when the client's server data is initialized, the user is drafting, and the sound
     * preference is on (true when never set). The player must also be prepared and not already
     * playing, so a second pick event during the cue does not restart it.
     */
    private void playOnClock() {
        boolean draftInitialized = mDraftClient.isServerDataInitialized();
        if (draftInitialized) {
            boolean userOnClock = mDraftClient.isUserDrafting();
            if (userOnClock) {
                NflFantasyApplication app = NflFantasyApplication.getApp();
                boolean playSound = app.getPreference("com.callerix.fantasy.core.android.keySettingSound", true);
                if (playSound) {
                    if (mOnClockPlayer != null && mOnClockPlayerAvailable) {
                        if (mOnClockPlayer.isPlaying() == false) {
                            mOnClockPlayer.start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Beeps on a tick only in DRAFT status, with the draft not paused and the user on the clock,
     * and only when the sound preference allows it.
     */
    @Subscribe
    public void onTick(NflFantasyDraftBusEvent.Tick event) {
        if ((mDraftClient.getDraftStatus() == NflFantasyDraftClient.DraftStatus.DRAFT) &&
                (mDraftClient.isDraftPaused() == false) &&
                (mDraftClient.isUserDrafting() == true)) {
            NflFantasyApplication app = NflFantasyApplication.getApp();
            boolean playSound = app.getPreference("com.callerix.fantasy.core.android.keySettingSound", true);
            if (playSound) {
                // Remaining time is the pick deadline minus the client's current time. For
                // example, a deadline of 100000 and a current time of 93000 give 7000, which lies
                // inside the 0 to 10001 window and beeps; 12000 is silent, and a negative value
                // (deadline passed) is also silent.
                Long remainingTime = mDraftClient.getCurrentPickTime() - mDraftClient.getCurrentTime();
                Consts.DEBUG_LOG(TAG, String.format("ONTICK. Remaining time %d", remainingTime));
                if ((remainingTime >= 0) && (remainingTime <= 10001)) {
                    // In an auction draft the beep is suppressed while the pick status is BID;
                    // every other format, or any other auction status, passes.
                    if ((mDraftClient.getDraftFormat() != NflFantasyDraftClient.DraftFormat.AUCTION) ||
                            (mDraftClient.getPickStatus() != NflFantasyDraftClient.PickStatus.BID)) {
                        if (mCountdownPlayer != null && mCountdownPlayerAvailable) {
                            // Ticks that arrive while the beep is still sounding leave it alone
                            // instead of restarting it.
                            if (mCountdownPlayer.isPlaying() == false) {
                                mCountdownPlayer.start();
                            }
                        }
                    }
                }
            }
        }
    }
}
