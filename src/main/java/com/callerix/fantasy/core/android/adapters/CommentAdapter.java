/*
 * Renders feed comments, each showing its team's name and logo, how long ago it was posted, and
 * its body text. getView delegates to the static populateView, so a single comment view can also
 * be filled without the adapter.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyComment;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.DateHelper;

import java.util.List;

public class CommentAdapter extends ArrayAdapter<NflFantasyComment> {
    public CommentAdapter(Context context, List<NflFantasyComment> objects) {
        // The layout resource id is 0 because getView inflates its own layout and never uses
        // ArrayAdapter's default inflation.
        super(context, 0, objects);
    }
    @Override public View getView(int position, View view, ViewGroup parent) {
        return populateView(this.getContext(), this.getItem(position), view, parent);
    }
    /**
     * Inflates the comment layout only when no view is passed in, then looks up and fills each
     * child view on every call, so a recycled view is fully overwritten.
     */
    public static View populateView(Context context, NflFantasyComment comment, View view, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.viewgroup_feed_comment, parent, false);
        }

        // The logo is loaded asynchronously from the team's image URL through the shared Volley
        // image loader.
        NflFantasyLeagueTeam team = comment.getTeam();
        ((TextView)view.findViewById(R.id.team_name)).setText(team.getName());
        ((NetworkImageView)view.findViewById(R.id.team_logo))
                .setImageUrl(team.getImageUrl(), NflFantasyVolley.getImageLoader(context));
        ((TextView)view.findViewById(R.id.time_ago)).setText(DateHelper.getTimeAgo(comment.getCreatedTs()));
        ((TextView)view.findViewById(R.id.comment_body)).setText(comment.getBody());

        // Return the completed view
        return view;
    }
}
