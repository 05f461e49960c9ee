package com.callerix.fantasy.core.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.DataLoadStatus;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.DeepLinkHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;

/**
 * The start screen. Loads the game data every other screen needs, then sends a user with a saved
 * login to the screen DeepLinkHelper gives for the intent's data (fantasy home when there is
 * none), and anybody else to the login screen, which goes on to that screen after logging in.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TrackingHelper.initTracking(this);

        // CURRENT means the data is fresh enough and no request was made, so no listener runs.
        DataLoadStatus status = NflFantasyDataLoader.getInstance().preloadGameData(this,
                NflFantasyDataLoader.DEFAULT_AGE_GAME_STATE, new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean loaded) {
                        route();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((TextView) findViewById(R.id.main_status)).setText(R.string.error_general);
                    }
                });
        if (status == DataLoadStatus.CURRENT) {
            route();
        }
    }

    private void route() {
        Uri data = getIntent().getData();
        Intent next;
        if (NflFantasyLoginUser.getInstance(this).isLoggedIn()) {
            next = DeepLinkHelper.getIntent(this, data);
        } else {
            next = new Intent(this, UserLoginActivity.class);
            if (data != null) {
                next.putExtra(UserLoginActivity.PARAM_APP_SCHEME_URL, data.toString());
            }
        }
        startActivity(next);
        finish();
    }
}
