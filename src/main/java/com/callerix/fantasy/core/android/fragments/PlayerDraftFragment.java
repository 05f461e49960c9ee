/*
 * Shows a draft action button for the player opened in the hosting player card activity and keeps
 * its image and visibility in step with the shared draft client. onCreate looks up the player by
 * the activity's player id and wires the activity's button so that a tap picks the player when the
 * user may act now, and otherwise adds the player to or removes them from the queue. Each tap and
 * each draft bus event ends in updatePlayerCard, which asks the client which background to show.
 * The fragment listens to the bus only between onResume and onPause.
 */
package com.callerix.fantasy.core.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftPlayer;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.PlayerCardActivity;
import com.callerix.fantasy.core.android.util.Consts;
import com.squareup.otto.Subscribe;

/**
 * PlayerDraftFragment
 * 
 * Draft-specific showstopper card for player.
 *
 */
public class PlayerDraftFragment extends Fragment {
	private static final String TAG = "PlayerDraftFragment";

	private NflFantasyDraftClient mDraftClient;
	private NflFantasyDraftPlayer mPlayer;
	private View mCallToAction;

	// Lifecycle
	// ============================================================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mDraftClient = NflFantasyDraftClient.getInstance();
		// The cast means this fragment must be hosted by PlayerCardActivity.
		mPlayer = NflFantasyDraftPlayer.getPlayerInstance(NflFantasyGame.getDefaultInstance(),
				((PlayerCardActivity) getActivity()).getPlayerId());
		// The button is found in the activity's layout, not in a fragment view. If the layout has
		// no such button, no click handling is set up and updatePlayerCard does nothing.
		mCallToAction = getActivity().findViewById(R.id.player_action_button);

		// Hookup the call to action button
		if (mCallToAction != null) {
			mCallToAction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NflFantasyDraftClient.DraftStatus draftStatus = mDraftClient.getDraftStatus();
					// A pick needs all three: the user is drafting, the status is DRAFT, and
					// either the format is STANDARD or the pick status is NOMINATE. For example,
					// in a non-standard format with any other pick status, a tap changes the queue
					// instead.
					if (mDraftClient.isUserDrafting() && (draftStatus == NflFantasyDraftClient.DraftStatus.DRAFT) &&
							((mDraftClient.getDraftFormat() == NflFantasyDraftClient.DraftFormat.STANDARD)
									|| (mDraftClient.getPickStatus() == NflFantasyDraftClient.PickStatus.NOMINATE))) {
						Consts.DEBUG_LOG(TAG, String.format("Picking player: %s", mPlayer.getName()));
						mDraftClient.pickPlayer(mPlayer);
						// The button is redrawn at once rather than waiting for a bus event.
						updatePlayerCard();
					} else {
						if (mDraftClient.isPlayerQueued(mPlayer)) {
							Consts.DEBUG_LOG(TAG, String.format("Removing queued player: %s", mPlayer.getName()));
							mDraftClient.removePlayerFromQueue(mPlayer);
							updatePlayerCard();
						} else {
							Consts.DEBUG_LOG(TAG, String.format("Adding queued player: %s", mPlayer.getName()));
							mDraftClient.addPlayerToQueue(mPlayer);
							updatePlayerCard();
						}
					}
				}
			});
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the register call in onResume, so no events reach the fragment while it is
		// paused.
		mDraftClient.getEventBus().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		mDraftClient.getEventBus().register(this);
		// Redrawing on resume picks up changes that happened while the fragment was unregistered.
		updatePlayerCard();
	}

	// Event Bus Handlers
	// ============================================================================================

	@Subscribe
	public void onDraftStarted(NflFantasyDraftBusEvent.DraftStarted event) {
		updatePlayerCard();
	}

	/**
	 * Every handler ignores its event's content and redraws the button from the client's current
	 * state.
	 */
	@Subscribe
	public void onDraftLoginSucces(NflFantasyDraftBusEvent.LoginSuccess event) {
		updatePlayerCard();
	}

	@Subscribe
	public void onDraftPlayerPicked(NflFantasyDraftBusEvent.PlayerPicked event) {
		updatePlayerCard();
	}

	@Subscribe
	public void onQueueChanged(NflFantasyDraftBusEvent.QueueChanged event) {
		updatePlayerCard();
	}

	@Subscribe
	public void onDraftUndoPick(NflFantasyDraftBusEvent.UndoPick event) {
		updatePlayerCard();
	}

	@Subscribe
	public void onPaused(NflFantasyDraftBusEvent.Paused event) {
		updatePlayerCard();
	}

	@Subscribe
	public void onPositionsAvailable(NflFantasyDraftBusEvent.PositionsAvailable event) {
		updatePlayerCard();
	}

	@Subscribe
	public void onPlayerNominated(NflFantasyDraftBusEvent.PlayerNominated event) {
		updatePlayerCard();
	}

	// Update Methods
	// ============================================================================================

	private void updatePlayerCard() {
		if ((mCallToAction != null) && (mPlayer != null)) {
			// A null resource means no action applies. INVISIBLE hides the button but keeps its
			// space in the layout.
			Integer ctaResourceId = mDraftClient.getPlayerCallToActionResource(mPlayer, true);
			if (ctaResourceId != null) {
				mCallToAction.setBackgroundResource(ctaResourceId);
				mCallToAction.setVisibility(View.VISIBLE);
			} else {
				mCallToAction.setVisibility(View.INVISIBLE);
			}
		}
	}
}
