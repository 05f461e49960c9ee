/*
 * Shows NFL game scoreboards in a list, one row per NflGame, with both teams' logos, names, points
 * and records, the clock, the play status and the broadcast network. Games arrive through
 * addAllNflGames. getView reuses rows through a ViewHolder tag and rebinds every view, reading
 * display text from NflGameHelper and from the game itself. Row styling depends on game state:
 * finished games get muted clock text, in-progress games get a blue or red clock background and a
 * possession marker, and pregame or finished games get the overlay background. setNetwork decides
 * whether the broadcaster appears as a logo or as text.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.NflGame;
import com.callerix.fantasy.core.android.NflTeam;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.NflGameHelper;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.List;

public class NflGamesAdapter extends ArrayAdapter<NflGame> {
	
	private static final String TAG = NflGamesAdapter.class.getSimpleName();
	
	private Context mContext;

	/**
	 * Read once in the constructor. On tablets every row is given a fixed width in getView.
	 */
	private boolean mIsTablet;
	
	public NflGamesAdapter(Context context, int resource) {
		super(context, resource);
		
		mContext = context;
		mIsTablet = UiUtil.isTablet(mContext);
	}
	
	/**
	 * A null list is ignored and leaves the adapter unchanged. Otherwise the games are appended in
	 * list order after any games already held; earlier games are not removed and duplicates are
	 * not checked.
	 */
	public void addAllNflGames(List<NflGame> nflGames) {
		if (nflGames != null){
		
			for (int i=0; i < nflGames.size(); i++) {
				this.add(nflGames.get(i));
			}
		}		
	}

    /**
     * Holds the fifteen child views of one scoreboard row so that recycled rows skip the lookups.
     */
    private class ViewHolder {
        NetworkImageView mHomeTeamLogo;
        TextView mHomeTeamName;
        TextView mHomeTeamPts;
        TextView mHomeTeamRecord;
        ImageView mHomeTeamPossessionIcon;
        NetworkImageView mAwayTeamLogo;
        TextView mAwayTeamName;
        TextView mAwayTeamPts;
        TextView mAwayTeamRecord;
        ImageView mAwayTeamPossessionIcon;
        TextView mClock;
        TextView mGameStatus;
        TextView mNetwork;
        ImageView mNetworkIcon;
        ViewGroup mClockLayout;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_item_overlay_nfl_game, parent, false);
            holder = new ViewHolder();
            holder.mHomeTeamLogo = (NetworkImageView)convertView.findViewById(R.id.home_team_logo);
            holder.mHomeTeamName = (TextView)convertView.findViewById(R.id.home_team_name);
            holder.mHomeTeamPts = (TextView)convertView.findViewById(R.id.home_team_pts);
            holder.mHomeTeamRecord = (TextView)convertView.findViewById(R.id.home_team_record);
            holder.mHomeTeamPossessionIcon = (ImageView)convertView.findViewById(R.id.home_team_possession_icon);
            holder.mAwayTeamLogo = (NetworkImageView)convertView.findViewById(R.id.away_team_logo);
            holder.mAwayTeamName = (TextView)convertView.findViewById(R.id.away_team_name);
            holder.mAwayTeamPts = (TextView)convertView.findViewById(R.id.away_team_pts);
            holder.mAwayTeamRecord = (TextView)convertView.findViewById(R.id.away_team_record);
            holder.mAwayTeamPossessionIcon = (ImageView)convertView.findViewById(R.id.away_team_possession_icon);
            holder.mClock = (TextView)convertView.findViewById(R.id.game_clock);
            holder.mGameStatus = (TextView)convertView.findViewById(R.id.game_status);
            holder.mNetwork = (TextView)convertView.findViewById(R.id.network);
            holder.mNetworkIcon = (ImageView)convertView.findViewById(R.id.network_icon);
            holder.mClockLayout = (ViewGroup)convertView.findViewById(R.id.clock_layout);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Applied on every bind, whether the row is new or recycled. Each row gets the width from
        // game_center_nfl_score_width and a height that wraps its content.
        if (mIsTablet) {
        	// If a tablet, then set a ListView LayoutParams
        	AbsListView.LayoutParams params = new AbsListView.LayoutParams((int)mContext.getResources().getDimension(R.dimen.game_center_nfl_score_width), AbsListView.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(params);
        }
        
        NflGame nflGame = getItem(position);
        
        // Both teams are read directly for their logo URLs, so a null home or away team throws a
        // NullPointerException on the lines below.
        NflTeam homeTeam = nflGame.getHomeTeam();
        NflTeam awayTeam = nflGame.getAwayTeam();
        
		holder.mHomeTeamLogo.setImageUrl(homeTeam.getImageUrl(), NflFantasyVolley.getImageLoader(getContext()));
		holder.mHomeTeamName.setText(NflGameHelper.getHomeName(nflGame));
		holder.mHomeTeamPts.setText(NflGameHelper.getHomePts(nflGame));
		holder.mHomeTeamRecord.setText(NflGameHelper.getHomeRecord(nflGame));
		holder.mAwayTeamLogo.setImageUrl(awayTeam.getImageUrl(), NflFantasyVolley.getImageLoader(getContext()));
		holder.mAwayTeamName.setText(NflGameHelper.getAwayName(nflGame));
		holder.mAwayTeamPts.setText(NflGameHelper.getAwayPts(nflGame));
		holder.mAwayTeamRecord.setText(NflGameHelper.getAwayRecord(nflGame));
		holder.mClock.setText(NflGameHelper.getClock(mContext, nflGame));
		holder.mGameStatus.setText(nflGame.getPlayStatusDisplay());
		
		setNetwork(nflGame, holder.mNetwork, holder.mNetworkIcon);
		
		// Both icons are hidden first because a recycled row may still show the marker of a
		// previous game. At most one icon is shown again below.
		holder.mHomeTeamPossessionIcon.setVisibility(View.GONE);
		holder.mAwayTeamPossessionIcon.setVisibility(View.GONE);
		
		// Finished games get muted text and all other games get white. Both branches set the
		// color, so a recycled row never keeps the wrong one.
		if (nflGame.isOver()) {
			holder.mClock.setTextColor(mContext.getResources().getColor(R.color.nfl_mobile_text_color_light));
			holder.mGameStatus.setTextColor(mContext.getResources().getColor(R.color.nfl_mobile_text_color_light));
		} else {
			holder.mClock.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.mGameStatus.setTextColor(mContext.getResources().getColor(R.color.white));
		}
		
    	// In progress means the game is neither pregame nor over. For example, a live game with
    	// the home team in the red zone gets a red clock background and the red-zone icon on the
    	// home side only. Outside the red zone the background is active_blue and the plain
    	// possession icon is used instead. If neither team has possession, both icons stay hidden.
    	if (!nflGame.isPregame() && !nflGame.isOver()) {
    		// the game is in progress
    		if (nflGame.isOffenseInRedZone()) {
    			holder.mClockLayout.setBackgroundColor(mContext.getResources().getColor(R.color.red));
    			if (nflGame.homeTeamHasPossession()) {
    				holder.mHomeTeamPossessionIcon.setVisibility(View.VISIBLE);
    				holder.mHomeTeamPossessionIcon.setImageResource(R.drawable.gamecenter_redzone);
    			} else if (nflGame.awayTeamHasPossession()) {
    				holder.mAwayTeamPossessionIcon.setVisibility(View.VISIBLE);
    				holder.mAwayTeamPossessionIcon.setImageResource(R.drawable.gamecenter_redzone);
    			}
    		} else {
    			holder.mClockLayout.setBackgroundColor(mContext.getResources().getColor(R.color.active_blue));
    			if (nflGame.homeTeamHasPossession()) {
    				holder.mHomeTeamPossessionIcon.setVisibility(View.VISIBLE);
    				holder.mHomeTeamPossessionIcon.setImageResource(R.drawable.gamecenter_possession);
    			} else if (nflGame.awayTeamHasPossession()) {
    				holder.mAwayTeamPossessionIcon.setVisibility(View.VISIBLE);
    				holder.mAwayTeamPossessionIcon.setImageResource(R.drawable.gamecenter_possession);
    			}
    		}
    	} else {
    		// Pregame and finished games share the overlay background and show no possession icon.
    		holder.mClockLayout.setBackgroundColor(mContext.getResources().getColor(R.color.overlay_league_background));
    	}

		return convertView;
	}
	
    /**
     * Maps the game's network name to a logo by exact, case-sensitive match against five names.
     * Any other name is shown as text, and null hides both views. For example, "FOX" shows the fox
     * drawable, while "Fox" falls through and is printed as text. Every branch sets both
     * visibilities, since the views may come from a recycled row.
     */
    private void setNetwork(NflGame nflGame, TextView networkText, ImageView networkIcon) {
    	String network = nflGame.getNetwork();
    	
    	Consts.DEBUG_LOG(TAG, String.format("network: %s", network));
    	
    	if (network == null) {
    		networkText.setVisibility(View.GONE);
        	networkIcon.setVisibility(View.GONE);
    	} else if (network.equals("CBS")) {
    		networkText.setVisibility(View.GONE);
        	networkIcon.setVisibility(View.VISIBLE);
        	networkIcon.setImageResource(R.drawable.nfl_scores_networks_cbs);
    	} else if (network.equals("ESPN")) {
    		networkText.setVisibility(View.GONE);
        	networkIcon.setVisibility(View.VISIBLE);
        	networkIcon.setImageResource(R.drawable.nfl_scores_networks_espn);
    	} else if (network.equals("FOX")) {
    		networkText.setVisibility(View.GONE);
        	networkIcon.setVisibility(View.VISIBLE);
        	networkIcon.setImageResource(R.drawable.nfl_scores_networks_fox);
    	} else if (network.equals("NBC")) { 
    		networkText.setVisibility(View.GONE);
        	networkIcon.setVisibility(View.VISIBLE);
        	networkIcon.setImageResource(R.drawable.nfl_scores_networks_nbc);
    	} else if (network.equals("NFL NETWORK")) { 
    		networkText.setVisibility(View.GONE);
        	networkIcon.setVisibility(View.VISIBLE);
        	networkIcon.setImageResource(R.drawable.nfl_scores_networks_nfln);
    	} else {
    		networkText.setVisibility(View.VISIBLE);
    		networkIcon.setVisibility(View.GONE);
    		networkText.setText(network);
    	}
	
    }
}
