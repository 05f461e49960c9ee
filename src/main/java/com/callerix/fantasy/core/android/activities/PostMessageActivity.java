/*
 * Lets the user write either a new league message or a comment on an existing feed item, choosing
 * the mode by whether a parent feed item id was passed in the intent. onCreate looks up the league
 * and team from the shared game instance and sets the hint, visible views and action bar title for
 * the mode. In comment mode it also renders the parent item and loads its comments into a list.
 * postMessage runs from the action bar post item in message mode or from the post button in
 * comment mode, sends the text through the league and finishes with RESULT_OK on success.
 * mNetworking blocks a second submit while a request is in flight.
 */
package com.callerix.fantasy.core.android.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyFeedItem;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.CommentAdapter;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;
import com.callerix.fantasy.core.android.views.FeedItemView;

import java.util.ArrayList;

import org.json.JSONObject;

public class PostMessageActivity extends ActionBarActivity implements AdTrackingInterface {
    private static final String TAG = PostMessageActivity.class.getSimpleName();
    private Boolean mNetworking = false, mActive = false;

    private String mFeedItemId;
    private NflFantasyLeague mLeague;
    private NflFantasyLeagueTeam mLeagueTeam;

    public static final String PARAM_LEAGUE_ID = "leagueId",
        PARAM_TEAM_ID = "teamId",
        PARAM_PARENT_FEED_ITEM_ID = "parentFeedItemId";

    public static final String TRACKING_LEVEL1 = "leagueHome",
        TRACKING_LEVEL2_POST_MESSAGE = "postmessage",
        TRACKING_LEVEL2_COMMENT = "comment";

    public static final String AD_LEVEL1 = null,
        AD_LEVEL2 = null;

    private TextView mMessageBody;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the required app data check fails, the activity closes before any layout or intent
        // extras are touched.
        if (!RecoveryUtil.checkRequiredData(this)) { finish(); return; }

        setContentView(R.layout.activity_post_message);
        UiUtil.setOrientation(this);

        String leagueId = getIntent().getStringExtra(PARAM_LEAGUE_ID);
        // A missing team id extra becomes 0, which is then looked up like any other id.
        Integer teamId = getIntent().getIntExtra(PARAM_TEAM_ID, 0);
        mFeedItemId = getIntent().getStringExtra(PARAM_PARENT_FEED_ITEM_ID);

        NflFantasyGame game = NflFantasyGame.getDefaultInstance();
        mLeague = game.getLeague(leagueId);
        mLeagueTeam = mLeague.getTeam(teamId);

        // Without a matching team, setup stops here: mMessageBody stays null so postMessage does
        // nothing, and trackState is never called.
        if (mLeagueTeam == null) return;

        mMessageBody = (TextView) findViewById(R.id.message_body);
        // A null parent feed item id means message mode; any non-null id means comment mode, and
        // the same test drives the next three lines.
        mMessageBody.setHint(getString(mFeedItemId == null ? R.string.message_hint : R.string.comment_hint));
        findViewById(R.id.team_info).setVisibility(mFeedItemId == null ? View.VISIBLE : View.GONE);
        findViewById(R.id.post_button).setVisibility(mFeedItemId == null ? View.GONE : View.VISIBLE);
        UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(),
            getString(mFeedItemId == null ? R.string.post_message : R.string.comment), mFeedItemId == null);

        if (mFeedItemId == null) {
            ((NetworkImageView) findViewById(R.id.team_logo))
                .setImageUrl(mLeagueTeam.getImageUrl(), NflFantasyVolley.getImageLoader(this));
            ((TextView) findViewById(R.id.team_name)).setText(mLeagueTeam.getName());
        }
        else {
            // The parent item is built only from the league and its id; the adapter below reads
            // this item's comments once the loader reports success.
            final NflFantasyFeedItem item = new NflFantasyFeedItem(mLeague, mFeedItemId);

            final ViewGroup container = (ViewGroup) findViewById(R.id.parent_feed_item);
            // The view is created with the container as parent and then added, so the comments
            // list inside it can be found later through this same view.
            final View view = FeedItemView.getInstance(item).getView(null, container);
            container.addView(view);

            // No error listener is passed, so a failed load sets no adapter and shows no message.
            NflFantasyDataLoader.getInstance().loadLeagueFeedItemComments(
                this,
                NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_FEED_ITEM_COMMENTS,
                mLeague,
                mFeedItemId, new Response.Listener<Boolean>() {
                @Override
                public void onResponse(Boolean success) {
                    // Only a true result installs the adapter; false leaves the comments list
                    // unset.
                    if (success) {
                        ((ListView)view.findViewById(R.id.comments_full))
                            .setAdapter(new CommentAdapter(PostMessageActivity.this, item.getComments()));
                    }
                }
            }, null);
        }

        trackState(this);
    }

    public void postMessage(View v) {
        // Ignores taps while a post is pending, and also when setup stopped early and the text
        // field was never found.
        if (mNetworking || mMessageBody == null) return;

        String message = mMessageBody.getText().toString();
        // Empty text sends nothing and leaves mNetworking false.
        if (!message.isEmpty()) {
            mNetworking = true;
            mLeague.postMessage(this, message, mFeedItemId, new Response.Listener<JSONObject>() {
                @Override @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void onResponse(JSONObject ignore) {
                    mNetworking = false;
                    // The empty Intent with RESULT_OK tells the launching screen that a post
                    // succeeded.
                    setResult(Activity.RESULT_OK, new Intent());
                    PostMessageActivity.this.finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Clearing the flag is the only effect of a failure; the text is kept so the
                    // user can tap post again.
                    mNetworking = false;
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "Posting yo");
        boolean returnValue = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish(); returnValue = true;
                break;
            case R.id.action_post:
                // The view argument is unused by postMessage, so null is safe here; returnValue
                // stays false for this item.
                postMessage(null);
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The post menu exists only in message mode; comment mode relies on the visible post
        // button instead.
        if (mFeedItemId == null) {
            getMenuInflater().inflate(R.menu.post_message, menu);
        }

        return true;
    }

    public AdTrackingData getAdTrackingData() {
        // The second tracking level follows the mode, for example "comment" whenever a parent feed
        // item id is set.
        return new AdTrackingData(TRACKING_LEVEL1,
            mFeedItemId==null ? TRACKING_LEVEL2_POST_MESSAGE : TRACKING_LEVEL2_COMMENT, AD_LEVEL1, AD_LEVEL2);
    }

    /**
     * Reports the screen as a "form" with the league id as its only context value.
     */
    protected void trackState(Context context) {
        ArrayList<Pair<String, String>> context_data = new ArrayList<Pair<String, String>>();
        context_data.add(new Pair<String, String>("league_id", String.valueOf(mLeague.getId())));
        TrackingHelper.trackState(context, context_data, "form");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActive = true;
        TrackingHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActive = false;
        TrackingHelper.onPause(this);
    }
}
