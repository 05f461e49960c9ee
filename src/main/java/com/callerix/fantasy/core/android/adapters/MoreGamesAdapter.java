/*
 * Supplies a list view with a fixed catalog of eight other games and draws each one as a row with
 * a network-loaded logo, a name and a description. Each game is a MoreGameItem built from four
 * strings: a title, a tagline, an image address and a destination address. The constructor fills
 * the catalog through createMoreGameItems, so the items exist before any row is requested. getView
 * inflates a row layout only when no recycled view is offered, caches its child views in a
 * ViewHolder stored as the view's tag, and rebinds every field from the item at the requested
 * position.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.MoreGameItem;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;

public class MoreGamesAdapter extends ArrayAdapter<MoreGameItem> {
	
	@SuppressWarnings("unused")
	private static final String TAG = MoreGamesAdapter.class.getSimpleName();

	private Context mContext;
	
	public MoreGamesAdapter(Context context, int resource) {
		super(context, resource);
		mContext = context;
		
		// Filling the catalog here means the adapter already reports eight items when it is first
		// attached to a list.
		createMoreGameItems();
	}
	
	/**
	 * Appends rather than replaces, because ArrayAdapter.add adds to the end. A second call would
	 * show each game twice, sixteen rows in all. The order of the calls below is the display
	 * order.
	 */
	public void createMoreGameItems() {
		add(new MoreGameItem(
				"Playoff Challenge",
				"Your Fantasy Season isn't over yet!",
				"http://cdn.games.example/static/content/public/static/img/fantasy/mobile/playoffchallenge.png",
				"http://playoffchallenge.games.example?icampaign=app_fantasy_playoff_prereg"));
		
		add(new MoreGameItem(
				"NFL Showdown",
				"Manage your NFL dream team",
				"http://cdn.games.example/static/content/public/static/img/fantasy/mobile/showdown_100x102.png",
				"https://launch1.co/serve?action=click&publisher_id=YOUR_PUBLISHER_ID&site_id=YOUR_SITE_ID&site_id_android=YOUR_ANDROID_SITE_ID&site_id_web=YOUR_SITE_ID&site_id_ios=YOUR_IOS_SITE_ID"));
		
		add(new MoreGameItem(
				"Perfect Challenge",
				"Play for a chance to win $1 Million",
				"http://cdn.games.example/static/content/public/static/img/fantasy/mobile/perfectchallenge.png",
				"http://perfectchallenge.games.example?icampaign=app_fantasy_perfect_access"));
		
		add(new MoreGameItem(
				"Weekly Pick'Em",
				"Predict the outcome of each NFL game!",
				"http://cdn.games.example/static/content/public/static/img/fantasy/mobile/weeklypickem.png",
				"http://weeklypickem.games.example?icampaign=app_fantasy_pickem_access"));
		
		add(new MoreGameItem(
				"TNF Challenge",
				"Win a trip to a 2015 TNF Game!",
				"http://cdn.games.example/static/content/public/static/img/fantasy/mobile/tnfchallenge.png",
				"http://challengegames.games.example/thursdaynightchallenge?icampaign=app_fantasy_tnf_access"));
		
		add(new MoreGameItem(
				"Fantasy Genius",
				"Your Fantasy Questions. Seen by millions.",
				"http://cdn.games.example/static/content/public/static/img/fantasy/mobile/genius.png",
				"http://genius.games.example?icampaign=app_fantasy_genius_access"));
		
		add(new MoreGameItem(
				"Record Breaker",
				"Compete to break NFL Records!",
				"http://cdn.games.example/static/content/public/static/img/fantasy/mobile/recordbreaker.png",
				"http://recordbreaker.games.example?icampaign=app_fantasy_recordbreaker_access"));
		
		add(new MoreGameItem(
				"Survivor",
				"Play the all-new NFL Survivor!",
				"http://cdn.games.example/static/content/public/static/img/fantasy/mobile/survivor.png",
				"http://survivor.games.example?icampaign=app_fantasy_survivor_access"));
	}

    /**
     * Caches the three child views of one row so that a recycled row skips the findViewById
     * lookups.
     */
    private class ViewHolder {
        NetworkImageView mLogo;
        TextView mName;
        TextView mDescription;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        
        // A null convertView means the list has no recycled row to offer. Inflating with
        // attachToRoot false lets the parent list attach the row itself.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_item_more_game, parent, false);
            holder = new ViewHolder();
            holder.mLogo = (NetworkImageView)convertView.findViewById(R.id.game_logo);
            holder.mName = (TextView)convertView.findViewById(R.id.game_name);
            holder.mDescription = (TextView)convertView.findViewById(R.id.game_description);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder set in the branch above. The three setters below
            // overwrite all of its fields, so nothing from the previous position survives.
            holder = (ViewHolder) convertView.getTag();
        }

        MoreGameItem moreGame = getItem(position);
        
		// NetworkImageView fetches the logo asynchronously from the item's logoPath through the
		// loader obtained from NflFantasyVolley; the name and description are set as plain text.
		holder.mLogo.setImageUrl(moreGame.logoPath, NflFantasyVolley.getImageLoader(getContext()));
		holder.mName.setText(moreGame.gameName);
		holder.mDescription.setText(moreGame.gameDescription);
		
		return convertView;
	}
	
}
