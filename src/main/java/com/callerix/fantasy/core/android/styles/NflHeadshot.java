/*
 * Shows a player as two stacked NflImageView layers from the headshot layout: the team image
 * behind and the player image in front. The constructor inflates that layout, reads an optional
 * corner radius and gives it to both layers. setPlayer then points both layers at the player's
 * image URLs through one shared Volley image loader.
 */
package com.callerix.fantasy.core.android.styles;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.volley.toolbox.ImageLoader;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;

/**
 * Responsible for displaying a view of an NFL Player object.
 */
public class NflHeadshot extends FrameLayout {

    private NflFantasyPlayer mPlayer;
    private ImageLoader mLoader;
    private NflImageView mBackground;
    private NflImageView mHeadshot;

    public NflHeadshot(Context context) {
        this(context, null);
    }

    public NflHeadshot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NflHeadshot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);

        // Inflate view into existing structure
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the headshot layout directly to this frame, so the findViewById calls below can
        // find the two image views.
        inflater.inflate(R.layout.headshot, this, true);

        mBackground = (NflImageView)findViewById(R.id.background);
        mHeadshot = (NflImageView)findViewById(R.id.headshot);
        // Only the front layer gets a default, so it shows the generic headshot while no player
        // image is present.
        mHeadshot.setDefaultImageResId(R.drawable.headshot_generic);

        // The loader is obtained with the application context, not the activity passed in.
        mLoader = NflFantasyVolley.getImageLoader(context.getApplicationContext());

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NflImageView, defStyle, 0);
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            // Only attribute index 0, the corner radius, is handled. One radius goes to both
            // layers so their edges match: for example, 8dp rounds both images alike.
            switch (attr) {
                // corner radius
                case 0:
                    float radius = a.getDimension(i, 0f);
                    mBackground.setCornerRadius(radius);
                    mHeadshot.setCornerRadius(radius);
                    break;
            }
        }
        a.recycle();
    }

    /**
     * Sets the player profile corresponding to this headshot.
     *
     * @param player profile to display
     */
    public void setPlayer(NflFantasyPlayer player) {
        // This compares references, so passing the same player object again reloads nothing, while
        // an equal but distinct object does reload.
        if (player != mPlayer) {
            mPlayer = player;

            if (player == null) {
                // Null URLs clear both layers, and the headshot falls back to its generic default.
                mBackground.setImageUrl(null, mLoader);
                mHeadshot.setImageUrl(null, mLoader);
                return;
            }

            mBackground.setImageUrl(player.getNflTeamImageUrl(), mLoader);
            mHeadshot.setImageUrl(player.getImageUrl(), mLoader);
        }
    }

    /**
     * Retrieves the player profile currently being displayed.
     *
     * @return player assigned to this headshot
     */
    public NflFantasyPlayer getPlayer() {
        return mPlayer;
    }
}
