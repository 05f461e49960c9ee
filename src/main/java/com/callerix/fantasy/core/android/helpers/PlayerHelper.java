/*
 * Static helpers that turn NflFantasyPlayer and league data into display text, and that set up a
 * per-player action button. Most formatters return "-", "Bye" or an empty string when the value
 * they read is null, so views can show the result directly. setNameAndStatus builds an HTML name
 * line with injury and waiver badges and shrinks it to fit. setActionButton picks add, drop, trade
 * or undroppable from who owns the player and stores the choice as a view tag, which its click
 * listener reads back. The listener uses the host activity's network-activity flag, toggled
 * through the last three methods, to refuse a second action while a roster load or player dialog
 * is in progress.
 */
package com.callerix.fantasy.core.android.helpers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyDraftActivityPick;
import com.callerix.fantasy.core.android.NflFantasyDraftPlayer;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.PlayerCardActivity;
import com.callerix.fantasy.core.android.dialogs.PlayerAddDropDialog;
import com.callerix.fantasy.core.android.dialogs.PlayerTradeDialog;
import com.callerix.fantasy.core.android.interfaces.ActiveInterface;
import com.callerix.fantasy.core.android.interfaces.NetworkActivityInterface;
import com.callerix.fantasy.core.android.styles.NflButton;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Player-related helper class. 
 */
public class PlayerHelper {
	private static final String TAG = "PlayerHelper";
	
	/**
	 * Passed to UiUtil.shrinkTextToFit as the size factor for every player name line built in
	 * setNameAndStatus.
	 */
	private static final double PLAYER_NAME_MINIMUM_TEXT_SIZE_FACTOR = 0.8;

	/**
	 * Action codes that setActionButton stores under R.id.TAG_PLAYER_ACTION_TYPE and its click
	 * listener switches on; NO_ACTION falls to the default branch, which only clears the network
	 * flag.
	 */
	public static final int NO_ACTION = 0;
	public static final int ADD_PLAYER = 1;
	public static final int DROP_PLAYER = 2;
	public static final int TRADE_PLAYER = 3;
	public static final int UNDROPPABLE_PLAYER = 4;

	/**
	 * Holds only static members, so it is never instantiated.
	 */
	private PlayerHelper() {
	}

	/**
	 * Defensive teams use the last name alone; others get the first initial, a period and a space
	 * before the last name, e.g. "Tom"/"Brady" gives "T. Brady". A missing first name yields the
	 * last name alone, a missing last name yields "T. ", and a null player yields "".
	 */
	public static String getAbbreviatedName(NflFantasyPlayer player) {
		String playerAbbrName = "";
		if (player == null) {
			return playerAbbrName;
		}
		
		if (player.isDefensiveTeam()) {
			playerAbbrName = player.getLastName();
		}
		else {
			String firstName = player.getFirstName();
			String lastName = player.getLastName();
			String firstNameInitial = "";
			if (firstName != null && firstName.length() != 0) {
				firstNameInitial = firstName.substring(0,1) + ".";
				firstNameInitial = firstNameInitial + " ";
			}
			playerAbbrName = firstNameInitial + (lastName != null? lastName : "");			
		}
		
		return playerAbbrName;
	}

	/**
	 * Null player clears the view. nameFirst puts the badges after the name instead of before it;
	 * the waiver badge needs showWaivers and a non-null league.
	 */
	public static void setNameAndStatus(final Context context, TextView playerNameView, final NflFantasyLeague league,
			final NflFantasyPlayer player, boolean nameFirst, boolean showWaivers) {
		if (player == null) {
			playerNameView.setText("");
		}
		else {
			String playerName = getAbbreviatedName(player);
			String injuryStatus = player.getInjuryGameStatusAbbr();
			String waiverStatus = null;
			if (showWaivers && league != null && league.isPlayerOnWaivers(player)) {
				// Drops the first three characters of the color resource's string form and uses
				// the rest as the hex after "#" in the font tag.
				String waiverColor = context.getResources().getString(R.color.nfl_mobile_action_bar_background).substring(3);
		        waiverStatus = String.format("<small><font color=#%s>W</font></small>", waiverColor);
			}
			String playerStatus = "";
			CharSequence wholeName = playerName;
			
			// The injury badge comes first, colored by the resource the player reports for its
			// injury status.
			if (injuryStatus != null) {
		        String injuryColor = context.getResources().getString(player.getInjuryGameStatusColor()).substring(3);
				playerStatus += String.format("<small><font color=#%s>%s</font></small>", injuryColor, injuryStatus);
			}

			if (waiverStatus != null) {
				// A single space separates the two badges only when both are present.
				if (!playerStatus.equals("")) {
					playerStatus += " ";
				}
				playerStatus += waiverStatus;
			}
			
			if (!playerStatus.equals("")) {
				// With the name first, the plain name and the parsed badges go to shrinkTextToFit
				// as two parts; otherwise the whole parsed line goes as one part with null for the
				// second.
				if (nameFirst) {
					playerNameView.setText(Html.fromHtml(playerName + " " + playerStatus));
					UiUtil.shrinkTextToFit(playerNameView, PLAYER_NAME_MINIMUM_TEXT_SIZE_FACTOR,
							playerName, Html.fromHtml(playerStatus));
				}
				else {
					wholeName = Html.fromHtml(playerStatus + " " + playerName);
					playerNameView.setText(wholeName);
					UiUtil.shrinkTextToFit(playerNameView, PLAYER_NAME_MINIMUM_TEXT_SIZE_FACTOR, wholeName, null);
				}
			}
			else {
				// Without badges the name is set as plain text, not parsed as HTML, so characters
				// in it are never read as markup.
				playerNameView.setText(wholeName);
				UiUtil.shrinkTextToFit(playerNameView, PLAYER_NAME_MINIMUM_TEXT_SIZE_FACTOR, wholeName, null);
			}
		}
	}

	/**
	 * Gives "position-team", or the position alone when the team abbreviation is null or empty;
	 * player must not be null.
	 */
	public static String getPositionTeam(NflFantasyPlayer player) {
		String teamAbbr = player.getNflTeamAbbr();
		if (teamAbbr == null || teamAbbr.equals("")) {
			return player.getPosition();
		}
		else {
			return player.getPosition() + "-" + teamAbbr;
		}
	}

	/**
	 * Whole values print with no decimals and fractional ones with one, e.g. 12.0 gives "12" and
	 * 7.5 gives "7.5"; null gives "-". The default locale decides the decimal separator.
	 */
	public static String formatStat(Float stat) {
		String statStr;
		if (stat == null) {
			statStr = "-";
		}
		else if (stat % 1 != 0) {
			statStr = String.format("%.1f", stat);			
		}
		else {
			// The value is already whole here, so the int cast loses nothing.
			statStr = String.format("%d", (int) (float) stat);
		}
		return statStr;
	}

	/**
	 * Always two decimals, e.g. 8 gives "8.00".
	 */
	public static String formatPts(Float pts) {
		return (pts == null ? "-" : String.format("%.2f", pts));
	}
	
	/**
	 * Uses the league's lookup when a league is given, else the player's own stats. Points for a
	 * game not yet started read "-" even if a value exists; a null player or missing stat gives
	 * defValue. statCategory and statName must be non-null when player is.
	 */
	public static String formatStat(NflFantasyLeague league, NflFantasyPlayer player, String statCategory, String statName, Integer season, Integer week, String defValue) {
		String value = defValue;
		if (player != null) {
			String statValue;
			if (league == null) {
				statValue = player.getStat(statCategory, statName, season, week);
			}
			else {
				statValue = league.getPlayerStat(player, statCategory, statName, season, week);				
			}
			if (statCategory.equals("stats") && statName.equals("pts") && player.isPregame(season, week)) {
				value = "-";
			}
			else if (statValue != null) {
				value = statValue;
			}
		}
		return value;
	}

	/**
	 * Joins, in the league's display order for the player's position category, each stat that has
	 * a value with its short name, e.g. values 3 and 1 with names A and B give "3 A, 1 B". Empty
	 * when player or league is null or no stat has a value.
	 */
	public static String getGameCenterStats(NflFantasyPlayer player, NflFantasyLeague league, Integer season, Integer week) {
		String gameStats = "";
		if (player != null && league != null) {
			NflFantasyGame game = league.getGame();
			List<Integer> statIds = league.getDisplayStats(player.getPositionCategory());
			for (Integer statId : statIds) {
				String stat = player.getStat("stats", "stat_" + statId, season, week);
				if (stat != null) {
					String statAbbr = game.getStatShortName(statId);
					if (!gameStats.equals("")) {
						gameStats += ", ";
					}
					gameStats += stat + " " + statAbbr; 
				} 
			}
		}
		return gameStats;
	}
	
	/**
	 * Unranked players are logged at debug level and shown as "-".
	 */
	public static String getDraftRank(NflFantasyDraftPlayer player) {
		Integer rank = player.getDraftRank();
		if (rank == null) {
			Log.d(TAG, String.format("Player: %s not ranked!", player.getName()));
			return "-";
		}
		else {
			return Integer.toString(rank);
		}
	}
	
	/**
	 * Round then pick id, e.g. round 3 with id 27 gives "R3-27"; empty when the player has no
	 * pick.
	 */
	public static String getDraftRoundAndPick(NflFantasyDraftPlayer player) {
		NflFantasyDraftActivityPick pick = player.getDraftPick();
		if (pick == null) {
			return "";
		}
		else {
			return String.format("R%d-%d", pick.getRound(), pick.getId());
		}
	}
	
	/**
	 * A null opponent is read as a bye week.
	 */
	public static String getGameOpponent(NflFantasyPlayer player, Integer season, Integer week) {
		String gameOpp = player.getOpponentAbbr(season, week);
		if (gameOpp == null) {
			gameOpp = "Bye";
		}
		return gameOpp;
	}

	/**
	 * Defensive teams and players with no number give ""; otherwise "#" before the number.
	 */
	public static String getJerseyNumber(NflFantasyPlayer player) {
		String jerseyNumber = "";
		if (player.isDefensiveTeam()) {
			jerseyNumber = "";			
		}
		else {
			String jerseyNumberNum = player.getJerseyNumber();
			if (jerseyNumberNum == null) {
				jerseyNumber = "";
			}
			else {
				jerseyNumber = "#" + jerseyNumberNum;
			}
		}
		return jerseyNumber;
	}

	/**
	 * Owner is the league team name when rostered, else "(W)" with the waiver date when on
	 * waivers, else the free-agent string; the result fills the player_info_owner format. league
	 * must not be null.
	 */
	public static String getOwner(Context context, NflFantasyLeague league, NflFantasyPlayer player) {
		String ownerStr = "";
		NflFantasyLeagueTeam leagueTeam = league.getPlayerTeam(player);
		if (leagueTeam != null) {
			ownerStr = leagueTeam.getName();						
		}
		else if (league.isPlayerOnWaivers(player)) {
			ownerStr = String.format("(W) %s", DateHelper.FORMAT_MONTH_DAY_DISPLAY.format(league.getPlayerWaiverDate(player, true)));
		}
		else {
			ownerStr = context.getString(R.string.player_info_owner_free_agent);
		}
		return String.format(context.getString(R.string.player_info_owner), ownerStr);
	}
	
	/**
	 * Prefers the score display; without one it shows the kickoff day and time, and with no game
	 * date it shows "Bye".
	 */
	public static String getGameStatus(Context context, NflFantasyPlayer player, Integer season, Integer week) {
		String gameStatus = player.getGameScoreDisplay(season, week);
		if (gameStatus == null) {
			Date gameDateTime = player.getGameDateTime(season, week);
			if (gameDateTime == null) {
				gameStatus = "Bye";
			}
			else {
				gameStatus = DateHelper.formatWeekDayTime(context, gameDateTime);
			}
		}
		return gameStatus;
	}
	
	public static String getGameStatusAndOpponent(Context context, NflFantasyPlayer player, Integer season, Integer week) {
		String gameStatus = getGameStatus(context, player, season, week);
		
		// The "Bye" literal set in getGameStatus is the same interned object as this literal, so
		// the bye case skips the opponent suffix.
		if (gameStatus != "Bye") {
			gameStatus += " " + getGameOpponent(player, season, week);
		}
		
		return gameStatus;
	}
	
	public static String getGameInfo(Context context, NflFantasyPlayer player, Integer season, Integer week) {
		String gameOpp = player.getOpponentAbbr(season, week);
		String gameInfo;
		// An opponent of "Bye" is treated like a missing one; the bye format takes only the week,
		// the other takes week, opponent and status.
		if (gameOpp == null || gameOpp.equals("Bye")) {
			gameInfo = String.format(context.getString(R.string.player_info_game_info_bye), week);
		}
		else {
			String gameStatus = getGameStatus(context, player, season, week);
			gameInfo = String.format(context.getString(R.string.player_info_game_info), week, player.getOpponentAbbr(season, week), gameStatus);
		}
		return gameInfo;
	}
	
	/**
	 * Null ranks, counts and values in this group of getters read "-".
	 */
	public static String getRank(NflFantasyPlayer player, Integer season) {
		Integer rank = player.getRank(season);
		return (rank == null ? "-" : rank.toString());
	}

	public static String getEditorRank(NflFantasyPlayer player, Integer season) {
		Integer rank = player.getEditorRank(season);
		return (rank == null ? "-" : rank.toString());
	}

	public static String getPercentOwned(NflFantasyPlayer player, Integer season, Integer week) {
		Float percentOwned = player.getPercentOwned(season, week);
		return (percentOwned == null ? "-" : String.format("%.1f", percentOwned));
	}

	public static CharSequence getPercentOwnedChange(NflFantasyPlayer player, Integer season, Integer week) {
		Float percentOwnedChange = player.getPercentOwnedChange(season, week);
		// The "+" flag always shows a sign, e.g. 2.5 gives "+2.5" and -1.0 gives "-1.0".
		return (percentOwnedChange == null ? "-" : String.format("%+.1f", percentOwnedChange));
	}

	public static String getByeWeek(NflFantasyPlayer player) {
		Integer byeWeek = player.getByeWeek();
		return (byeWeek == null ? "-" : byeWeek.toString());
	}

	public static String getAvgDraftPosition(NflFantasyPlayer player, Integer season) {
		Float adp = player.getAvgDraftPosition(season);
		return (adp == null ? "-" : String.format("%.2f", adp));
	}

	/**
	 * Projected season total comes through the league with a null week.
	 */
	public static String getProjectedSeasonPts(NflFantasyLeague league, NflFantasyPlayer player, Integer season) {
		String playerPts = league.getPlayerStat(player, "projectedStats", "pts", season, null);
		return (playerPts == null ? "-" : playerPts);
	}

	public static String getSeasonPts(NflFantasyPlayer player, Integer season) {
		Float playerPts = player.getSeasonPts(season);
		return (playerPts == null ? "-" : String.format("%.2f", playerPts));
	}

	/**
	 * Shown only while the offense is in the red zone and the player's side is involved: offensive
	 * players when their team has the ball, defensive teams and players when it does not.
	 */
	public static boolean shouldDisplayRedZone(NflFantasyPlayer player, Integer year, Integer week) {
		boolean shouldDisplay = false;
		if (player != null && player.isOffenseInRedZone(year, week)) {
			if (player.isDefensiveTeam() || player.isDefensivePlayer()) {
				shouldDisplay = !player.hasPossession(year, week);
			}
			else {
				shouldDisplay = player.hasPossession(year, week);
			}
		}
		return shouldDisplay;
	}

	/**
	 * Same side test as the red zone check, without requiring the red zone.
	 */
	public static boolean shouldDisplayPossession(NflFantasyPlayer player, Integer year, Integer week) {
		boolean shouldDisplay = false;
		if (player != null) {
			if (player.isDefensiveTeam() || player.isDefensivePlayer()) {
				shouldDisplay = !player.hasPossession(year, week);
			}
			else {
				shouldDisplay = player.hasPossession(year, week);
			}
		}
		return shouldDisplay;
	}

	/**
	 * With no league the layout, or the button when no layout is given, is hidden. Otherwise the
	 * button gets a background chosen by ownership, compared by reference to userTeam, and the
	 * click target is the layout if given, else the button.
	 */
	public static void setActionButton(final Context context, final NflButton playerActionButton, LinearLayout playerActionLayout, final NflFantasyPlayer player, 
			final NflFantasyLeague league, final NflFantasyLeagueTeam userTeam) {
		if (league == null) {
			(playerActionLayout != null? playerActionLayout : playerActionButton).setVisibility(View.GONE);
		}
		else {
			final NflFantasyLeagueTeam leagueTeam = league.getPlayerTeam(player);
			final View actionListenerView = (playerActionLayout != null? playerActionLayout : playerActionButton);
			
			if (leagueTeam == userTeam) {
				// Undroppable applies only when the league uses an undroppable list and the player
				// is flagged; it uses the inactive drop drawable.
				if (league.isUndroppableList() && player.isUndroppable()) {
					int background = (context instanceof PlayerCardActivity? R.drawable.playercard_drop_inactive : R.drawable.tabular_drop_inactive);
					playerActionButton.setBackgroundResource(background);
					actionListenerView.setTag(R.id.TAG_PLAYER_ACTION_TYPE, UNDROPPABLE_PLAYER);
				}
				else {
					int background = (context instanceof PlayerCardActivity? R.drawable.btn_player_card_drop : R.drawable.btn_player_drop);
					playerActionButton.setBackgroundResource(background);
					actionListenerView.setTag(R.id.TAG_PLAYER_ACTION_TYPE, DROP_PLAYER);
					
					// After the season ends the drop button stays tagged DROP_PLAYER but is dimmed
					// to half alpha; a click then shows a toast.
					if (league.isSeasonOver()) {
						// mutate keeps the alpha change on this view's drawable instead of the
						// drawable shared with other views.
						playerActionButton.getBackground().mutate().setAlpha(128);							
					}
				}
			}
			else if (leagueTeam == null) {
				int background = (context instanceof PlayerCardActivity? R.drawable.btn_player_card_add : R.drawable.btn_player_add);
				playerActionButton.setBackgroundResource(background);
				// A null lock state counts as unlocked.
				Boolean isPlayerLocked = league.isPlayerLocked(player);
				isPlayerLocked = (isPlayerLocked == null? false : isPlayerLocked);
				// The add button is only dimmed here and still tagged ADD_PLAYER; the listener
				// rechecks each reason and shows a toast for it.
				if (league.isSeasonOver() || !league.isDrafted() || isPlayerLocked) {
					playerActionButton.getBackground().mutate().setAlpha(128);
				}
				actionListenerView.setTag(R.id.TAG_PLAYER_ACTION_TYPE, ADD_PLAYER);
			}				
			else {
				int background = (context instanceof PlayerCardActivity? R.drawable.btn_player_card_trade : R.drawable.btn_player_trade);
				playerActionButton.setBackgroundResource(background);
				// Past the trade deadline the button is dimmed further, to 51 of 255, and tagged
				// NO_ACTION so a click does nothing.
				if (league.isPastTradeDeadline()) {
					playerActionButton.getBackground().mutate().setAlpha(51);
					actionListenerView.setTag(R.id.TAG_PLAYER_ACTION_TYPE, NO_ACTION);
				}
				else {
					actionListenerView.setTag(R.id.TAG_PLAYER_ACTION_TYPE, TRADE_PLAYER);
				}
			}
			
			// Registered on every call, replacing any earlier listener; the action is read from
			// the tag at click time.
			actionListenerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// context must be an ActionBarActivity for this cast.
					FragmentManager fm = ((ActionBarActivity) context).getSupportFragmentManager();
			        Fragment playerSelectorFragment = fm.findFragmentByTag("player_selector");
			        
					// Clicks are ignored while a network action is running or a "player_selector"
					// dialog is showing. The flag is set before the switch, so every branch must
					// clear it, and the async branches clear it in both the success and error
					// listeners.
					if (!isNetworkActivity(context) && playerSelectorFragment == null) {
						setNetworkActivity(context, true);
						Integer actionType = (Integer) view.getTag(R.id.TAG_PLAYER_ACTION_TYPE);
						switch (actionType) {
							case ADD_PLAYER:
								if (!league.isDrafted()) {
									Toast.makeText(context, context.getResources().getString(R.string.player_action_add_predraft), Toast.LENGTH_SHORT).show();											
									setNetworkActivity(context, false);
								}
								else if (league.isSeasonOver()) {
									Toast.makeText(context, context.getResources().getString(R.string.player_action_season_over), Toast.LENGTH_SHORT).show();															
									setNetworkActivity(context, false);
								}
								else {
									Boolean isPlayerLocked = league.isPlayerLocked(player);
									if (isPlayerLocked != null && isPlayerLocked) {
										Toast.makeText(context, context.getResources().getString(R.string.player_action_add_locked), Toast.LENGTH_SHORT).show();
										setNetworkActivity(context, false);
									}
									else {
										// Reloads the user's roster first; the add dialog opens
										// only on success and while the activity is still active.
										TeamHelper.loadTeamRoster(context, userTeam,
				                				TableDataHelper.getPlayerDefaultStatParam(league),
				                				null,
				                				new Response.Listener<Boolean>() {
													@Override
													public void onResponse(Boolean success) {
								                		if (success && isActivityActive(context)) {
								                			FragmentManager fm = ((ActionBarActivity) context).getSupportFragmentManager();
								                			// The player is passed as the one to add, with no
								                			// player to drop.
								                			PlayerAddDropDialog.getInstance(player, null, userTeam).show(fm, "player_selector");
								                		}
								                		setNetworkActivity(context, false);												
													}
				                				},
				                				new Response.ErrorListener() {
													@Override
													public void onErrorResponse(VolleyError error) {
														setNetworkActivity(context, false);
													}				                					
				                				});
									}
								}
								break;
							case DROP_PLAYER:
								if (league.isSeasonOver()) {
									Toast.makeText(context, context.getResources().getString(R.string.player_action_season_over), Toast.LENGTH_SHORT).show();															
									setNetworkActivity(context, false);
								}
								else {
									TeamHelper.loadTeamRoster(context, userTeam,
			                				TableDataHelper.getPlayerDefaultStatParam(league),
			                				null,
			                				new Response.Listener<Boolean>() {
												@Override
												public void onResponse(Boolean success) {
							                		if (success && isActivityActive(context)) {
							                			FragmentManager fm = ((ActionBarActivity) context).getSupportFragmentManager();
							                			// The player is passed as the one to drop, with no
							                			// player to add.
							                			PlayerAddDropDialog.getInstance(null, player, userTeam).show(fm, "player_selector");
							                		}
							                		setNetworkActivity(context, false);												
												}
			                				},
			                				new Response.ErrorListener() {
												@Override
												public void onErrorResponse(VolleyError error) {
													setNetworkActivity(context, false);													
												}			                					
			                				});
								}
								break;
							case TRADE_PLAYER:
								// Get the up-to-date rosters
								List<NflFantasyLeagueTeam> teamsToFetch = new ArrayList<NflFantasyLeagueTeam>();
								
								// The player's current owner is the trade partner whose roster is
								// refreshed with the user's.
								NflFantasyLeagueTeam destTeam = league.getPlayerTeam(player);
							
								// We fetch both the source and dest team rosters
								teamsToFetch.add(userTeam);
								teamsToFetch.add(destTeam);

								Integer paramSeason = league.getSeason();
								Integer paramWeek = league.getWeek();
								// Both rosters load for the league's current season and week.
								NflFantasyDataLoader.getInstance().loadLeagueTeamsRosters(context,
										NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_TEAM_ROSTER, 
										teamsToFetch, 
										paramWeek, 
		        						TableDataHelper.getPlayerStatParam(league, "default", paramSeason, paramWeek), 
				                		new Response.Listener<Boolean>() {
											@Override
											public void onResponse(Boolean success) {
												if (success && isActivityActive(context)) {
													// Ownership is read again after the refresh so the
													// dialog uses the owner from the refreshed rosters.
													NflFantasyLeagueTeam newDestTeam = league.getPlayerTeam(player);
													FragmentManager fm = ((ActionBarActivity) context).getSupportFragmentManager();
													PlayerTradeDialog.getInstance(player, userTeam, newDestTeam).show(fm, "player_selector");
												}
												setNetworkActivity(context, false);												
											}
		                				},
		                				new Response.ErrorListener() {
											@Override
											public void onErrorResponse(VolleyError error) {
												setNetworkActivity(context, false);												
											}			                					
		                				});
								break;
							case UNDROPPABLE_PLAYER:
								Toast.makeText(context, context.getResources().getString(R.string.player_action_undroppable), Toast.LENGTH_SHORT).show();
								setNetworkActivity(context, false);						
								break;
							default:
								setNetworkActivity(context, false);
								break;
						}
					}
				}
			});		
		}			
	}

	/**
	 * False unless the context implements ActiveInterface and reports itself active.
	 */
	public static Boolean isActivityActive(Context context) {
		return (context instanceof ActiveInterface && ((ActiveInterface) context).isActive()? true : false);
	}
	
	/**
	 * Contexts without NetworkActivityInterface are never reported busy.
	 */
	public static Boolean isNetworkActivity(Context context) {
		return (context instanceof NetworkActivityInterface? ((NetworkActivityInterface) context).isNetworkActivity() : Boolean.FALSE);
	}
	
	/**
	 * Does nothing for contexts without NetworkActivityInterface.
	 */
	public static void setNetworkActivity(Context context, Boolean networkActivity) {
		if (context instanceof NetworkActivityInterface) {
			((NetworkActivityInterface) context).setNetworkActivity(networkActivity);
		}
	}
}
