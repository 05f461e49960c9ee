package ids;

/** The ids of the views the players render into (values/player_ids.xml). */
public final class PlayerViewIds {
    public static final int theo_theoads_adsplayer_view = resources.R.id.theo_theoads_adsplayer_view;
    public static final int theo_content_player_view = resources.R.id.theo_content_player_view;
}
