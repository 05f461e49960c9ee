/*
 * Fills a player info panel with headshot, name, jersey, position and team, owner, game info,
 * injury status and five stat slots. What the stat slots hold depends on whether the league has
 * drafted. onCreateView inflates the layout, and setPlayer draws into it only while the fragment
 * is attached to an activity. Tapping the game info line opens the player's game center page in
 * WebViewActivity.
 */
package com.callerix.fantasy.core.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.WebViewActivity;
import com.callerix.fantasy.core.android.helpers.PlayerHelper;
import com.callerix.fantasy.core.android.styles.NflHeadshot;

public class PlayerInfoFragment extends Fragment {
	public static final String TAG = PlayerInfoFragment.class.getSimpleName();

	private View mView;
	private NflFantasyPlayer mPlayer;
	private NflFantasyLeague mLeague;
	private Context mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_player_info, container, false);
		// The context is saved here for later resource lookups and intents.
		mContext = getActivity();

		return mView;
	}

	/**
	 * League and player are stored even when detached, but the views are filled only when an
	 * activity is present, and nothing shown here redraws them later. mView must already exist, so
	 * onCreateView has to have run first.
	 */
	public void setPlayer(NflFantasyLeague league, NflFantasyPlayer player) {
		mLeague = league;
		mPlayer = player;

		if (getActivity() != null) {
			NflFantasyGame game = mPlayer.getGame();
			// Season and week come from the player's game and feed every stat lookup below.
			Integer season = game.getSeason();
			Integer week = game.getWeek();

			((NflHeadshot) mView.findViewById(R.id.player_headshot)).setPlayer(mPlayer);
			((TextView) mView.findViewById(R.id.player_name)).setText(mPlayer.getName());
			((TextView) mView.findViewById(R.id.player_jersey_number)).setText(PlayerHelper.getJerseyNumber(mPlayer));
			((TextView) mView.findViewById(R.id.player_position_team)).setText(PlayerHelper.getPositionTeam(mPlayer));
			((TextView) mView.findViewById(R.id.player_owner)).setText(PlayerHelper.getOwner(mContext, mLeague, mPlayer));

			TextView playerGameInfoTextView = (TextView) mView.findViewById(R.id.player_game_info);
			playerGameInfoTextView.setText(PlayerHelper.getGameInfo(mContext, mPlayer, season, week));
			playerGameInfoTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The URL is read when the user taps, using the league's season and week, not
					// the game's values captured above. If there is no URL, the tap does nothing.
					String url = mPlayer.getStat("nflGames", "nflGameCenterUrl", mLeague.getSeason(), mLeague.getWeek());
					if (url != null) {
						// Launch the web view to view the url.
						Intent intent = new Intent(mContext, WebViewActivity.class);
						// The page opened is the stat URL with "/native" added, passed under the
						// extra key "url".
						intent.putExtra("url", url + "/native");
						startActivity(intent);
					}
				}
			});

			TextView injuryStatusTextView = (TextView) mView.findViewById(R.id.injury_status);
			String injuryStatus = mPlayer.getInjuryGameStatus();
			// A null status becomes an empty string so the view's old text is cleared.
			if (injuryStatus == null) {
				injuryStatus = "";
			}
			injuryStatusTextView.setText(injuryStatus);
			// The player gives a color resource id, which is turned into a color here.
			injuryStatusTextView.setTextColor(mContext.getResources().getColor(player.getInjuryGameStatusColor()));

			// Before the draft the slots show bye, editor rank, projected season points, average
			// draft position and percent owned. After the draft they show bye, rank, percent
			// owned, change in ownership, and week points.
			if (!mLeague.isDrafted()) {
				((TextView) mView.findViewById(R.id.stat1_header)).setText(getString(R.string.player_info_header_bye));
				((TextView) mView.findViewById(R.id.stat1)).setText(PlayerHelper.getByeWeek(player));

				((TextView) mView.findViewById(R.id.stat2_header)).setText(getString(R.string.player_info_header_rank));
				((TextView) mView.findViewById(R.id.stat2)).setText(PlayerHelper.getEditorRank(player, season));

				((TextView) mView.findViewById(R.id.stat3_header)).setText(getString(R.string.player_info_header_projected_pts));
				((TextView) mView.findViewById(R.id.stat3)).setText(PlayerHelper.getProjectedSeasonPts(mLeague, player, season));

				((TextView) mView.findViewById(R.id.stat4_header)).setText(getString(R.string.player_info_header_adp));
				((TextView) mView.findViewById(R.id.stat4)).setText(PlayerHelper.getAvgDraftPosition(player, season));

				((TextView) mView.findViewById(R.id.stat5_header)).setText(getString(R.string.player_info_header_own));
				((TextView) mView.findViewById(R.id.stat5)).setText(PlayerHelper.getPercentOwned(player, season, week));
			} else { // League drafted
				((TextView) mView.findViewById(R.id.stat1_header)).setText(getString(R.string.player_info_header_bye));
				((TextView) mView.findViewById(R.id.stat1)).setText(PlayerHelper.getByeWeek(player));

				((TextView) mView.findViewById(R.id.stat2_header)).setText(getString(R.string.player_info_header_rank));
				((TextView) mView.findViewById(R.id.stat2)).setText(PlayerHelper.getRank(player, season));

				((TextView) mView.findViewById(R.id.stat3_header)).setText(getString(R.string.player_info_header_own));
				((TextView) mView.findViewById(R.id.stat3)).setText(PlayerHelper.getPercentOwned(player, season, week));

				((TextView) mView.findViewById(R.id.stat4_header)).setText(getString(R.string.player_info_header_change));
				((TextView) mView.findViewById(R.id.stat4)).setText(PlayerHelper.getPercentOwnedChange(player, season, week));

				// Before the player's game, slot five shows projected points from
				// "projectedStats"; otherwise it shows actual points from "stats". Both pass "-"
				// as the last argument to formatStat.
				if (player.isPregame(season, week)) {
					((TextView) mView.findViewById(R.id.stat5_header)).setText(getString(R.string.player_info_header_projected_pts));
					((TextView) mView.findViewById(R.id.stat5)).setText(PlayerHelper.formatStat(mLeague, player, "projectedStats", "pts", season, week, "-"));
				} else {
					((TextView) mView.findViewById(R.id.stat5_header)).setText(getString(R.string.player_info_header_pts));
					((TextView) mView.findViewById(R.id.stat5)).setText(PlayerHelper.formatStat(mLeague, player, "stats", "pts", season, week, "-"));
				}
			}
		}
	}
}
