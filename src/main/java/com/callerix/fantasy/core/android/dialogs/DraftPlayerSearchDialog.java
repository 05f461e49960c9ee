/*
 * Shows a search dialog for draft players. Typing queries the draft client, puts the results into
 * the adapter and shows the list only when there are matches; tapping a row opens the player card
 * activity for that player. The dialog uses the draft client singleton, listens on its event bus
 * between onResume and onPause, and redraws the list on pick, start, end, pause and position
 * events. The keyboard opens when the dialog shows and is hidden by Done; on tablets, dismissing
 * the dialog makes the activity's players list visible again.
 */
package com.callerix.fantasy.core.android.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftPlayer;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.PlayerCardActivity;
import com.callerix.fantasy.core.android.adapters.DraftPlayersSearchAdapter;
import com.callerix.fantasy.core.android.util.UiUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class DraftPlayerSearchDialog extends DialogFragment  {
	
	private static final String TAG = "DraftPlayerSearchDialog";

	/**
	 * Holds the latest search results. It is replaced on each non-empty query and left as it is
	 * when the text is cleared.
	 */
	private List<NflFantasyDraftPlayer> mPlayersList = new ArrayList<NflFantasyDraftPlayer>();
	private ListView mPlayersListView;
	private DraftPlayersSearchAdapter mPlayersAdapter;

	protected EditText mPlayerSearchBox;
	protected ImageView mPlayerSearchResetButton;

	private NflFantasyGame mGame;
	private NflFantasyLeague mLeague;
	private NflFantasyDraftClient mDraftClient;
	
	// Creates a new instance
	public static DraftPlayerSearchDialog newInstance() {
		DraftPlayerSearchDialog f = new DraftPlayerSearchDialog();
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View v = inflater.inflate(R.layout.dialog_draft_player_search, null);

		builder.setView(v)
				.setPositiveButton("Done", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

						dismiss();
					}
				});

		mGame = NflFantasyGame.getDefaultInstance();

		mDraftClient = NflFantasyDraftClient.getInstance();
		// The league is passed to the adapter, and its id is sent with each player card launch.
		mLeague = mDraftClient.getLeague();

		mPlayersListView = (ListView) v.findViewById(R.id.player_search_list_view);
		// The adapter starts with an empty list and a count of 0. Searches later replace both
		// through replaceDataSet.
		mPlayersAdapter = new DraftPlayersSearchAdapter(getActivity(),
				new ArrayList<NflFantasyDraftPlayer>(), 0, mLeague, mDraftClient.getUserTeam());
		mPlayersListView.setAdapter(mPlayersAdapter);
		mPlayersListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The position maps straight to an adapter item. The card gets the player id, the
				// league id and a fromDraft flag set to true.
				NflFantasyDraftPlayer playerAtPosition = (NflFantasyDraftPlayer) mPlayersAdapter
						.getItem(position);
				Integer playerIdAtPosition = playerAtPosition.getId();
				Intent playerCardActivity = new Intent(getActivity(), PlayerCardActivity.class);
				Bundle extras = new Bundle();
				extras.putInt("playerId", playerIdAtPosition);
				extras.putString("leagueId", mDraftClient.getLeague()
						.getId());
				extras.putBoolean("fromDraft", true);
				playerCardActivity.putExtras(extras);
				startActivity(playerCardActivity);
			}
		});

		mPlayerSearchResetButton = (ImageView) v.findViewById(R.id.player_search_reset);
		// The search box field is assigned further down, but this listener only reads it on a
		// click, which happens after onCreateDialog has finished.
		mPlayerSearchResetButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Clearing the text fires afterTextChanged with length 0, which hides the reset
				// button and the list before the adapter data is reset.
				mPlayerSearchBox.setText("");
				mPlayersAdapter.resetDataset();
			}
		});

		mPlayerSearchBox = (EditText) v.findViewById(R.id.player_search);
		mPlayerSearchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty box hides the reset button and leaves the previous results in place,
				// untouched.
				int len = s.toString().length();
				mPlayerSearchResetButton.setVisibility((len > 0 ? View.VISIBLE : View.GONE));

				if (len > 0) {
					mPlayersList = mDraftClient.getPlayersBySearch(s.toString(), true);
					mPlayersAdapter.replaceDataSet(mPlayersList, mPlayersList.size());

					Log.d(TAG, String.format("Size of list: %d", mPlayersList.size()));
				}

				// The list shows only with text and at least one match, so a query with no results
				// hides it. Clearing the box hides it even though old results remain in
				// mPlayersList.
				if (len > 0 && mPlayersList.size() > 0) {
					mPlayersListView.setVisibility(View.VISIBLE);
				} else {
					mPlayersListView.setVisibility(View.GONE);
				}
			}
		});

		// Open the soft keyboard when the dialog is shown
		Dialog dialog = builder.create();
		// These run once the dialog window is showing, so the focus and keyboard requests go to a
		// field that is on screen.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				mPlayerSearchBox.requestFocus();

				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mPlayerSearchBox, InputMethodManager.SHOW_IMPLICIT);
			}
		});

		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// getActivity can be null if the fragment is already detached when the dialog is
		// dismissed, so the view lookup is skipped then.
		super.onDismiss(dialog);
		// The listview should be made visible again if it isn't already visible
		if (getActivity() != null && UiUtil.isTablet(getActivity())) {
			View playersListView = getActivity().findViewById(R.id.listViewPlayers);
			playersListView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Unregistering here matches the registration in onResume, so bus events are only handled
		// while the dialog is resumed.
		mDraftClient.getEventBus().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		mDraftClient.getEventBus().register(this);
	}
	
	/**
	 * The bus calls these public handlers. Each one redraws the current rows without running a new
	 * search.
	 */
	@Subscribe
	public void onDraftPlayerPicked(NflFantasyDraftBusEvent.PlayerPicked event) {
		mPlayersAdapter.notifyDataSetChanged();
	}
	
	@Subscribe
	public void onDraftStarted(NflFantasyDraftBusEvent.DraftStarted event) {
		mPlayersAdapter.notifyDataSetChanged();
	}
	
	@Subscribe
	public void onDraftEnded(NflFantasyDraftBusEvent.DraftEnded event) {
		mPlayersAdapter.notifyDataSetChanged();
	}
	
	@Subscribe
	public void onPaused(NflFantasyDraftBusEvent.Paused event) {
		mPlayersAdapter.notifyDataSetChanged();
	}
	
	@Subscribe
	public void onPositionsAvailable(NflFantasyDraftBusEvent.PositionsAvailable event) {
		mPlayersAdapter.notifyDataSetChanged();
	}
}
