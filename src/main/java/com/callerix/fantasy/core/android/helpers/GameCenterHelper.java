/*
 * Sets up two pieces of game center screen behaviour: an overlay button in the action bar, and a
 * pull-to-refresh listener that only looks like a refresh. activateOverlayButton finds the button
 * inside the activity's custom action bar view, shows it, and on each click shows
 * GameCenterOverlayDialog through the activity's support fragment manager.
 * getFauxPullToRefreshListener returns a listener that fetches nothing. It ends the refresh
 * animation one second later and shows a toast that depends on whether the activity reports live
 * games.
 */
package com.callerix.fantasy.core.android.helpers;

import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Toast;

import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.GameCenterActivity;
import com.callerix.fantasy.core.android.dialogs.GameCenterOverlayDialog;
import com.callerix.fantasy.core.android.styles.NflButton;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class GameCenterHelper {
    public static final String TAG = GameCenterHelper.class.getSimpleName();

    public static void activateOverlayButton(final ActionBarActivity activity) {
        // enable the overlay button
        ActionBar actionBar = activity.getSupportActionBar();
        // The action bar must already have a custom view, because findViewById is called on it
        // directly; only a missing overlay button inside that view is tolerated.
        NflButton overlayButton = (NflButton) actionBar.getCustomView()
                .findViewById(R.id.action_bar_overlay);
        if (overlayButton != null) {
            overlayButton.setVisibility(View.VISIBLE);
            overlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fm = activity.getSupportFragmentManager();
                    GameCenterOverlayDialog.getInstance()
                            .show(fm, "game_center_overlay");
                }
            });
        }
    }

    public static OnRefreshListener getFauxPullToRefreshListener(
            final GameCenterActivity activity,
            final PullToRefreshLayout pullToRefreshLayout) {
        return new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                // A Handler built with no Looper binds to the calling thread's looper, so the
                // delayed Runnable runs on the thread that started the refresh; that must be a
                // looper thread such as the UI thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.setRefreshComplete();
                        // The message is chosen when the delay ends, not when the pull started, so
                        // it reflects the activity's live-game state one second later.
                        String message = activity.isLiveGames() ?
                                "Updated just now" :
                                "Currently no live games";
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                                .show();
                    }
                }, 1000);
            }
        };
    }
}
