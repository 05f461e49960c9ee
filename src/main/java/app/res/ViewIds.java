package app.res;

/** The ids of the video player's own views (values/player_ids.xml). */
public final class ViewIds {
    public static final int theo_cast_overlay = resources.R.id.theo_cast_overlay;
}
