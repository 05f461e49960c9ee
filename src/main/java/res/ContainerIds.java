package res;

/** The ids of the video player's ad containers (values/player_ids.xml). */
public final class ContainerIds {
    public static final int theo_dai_container = resources.R.id.theo_dai_container;
}
