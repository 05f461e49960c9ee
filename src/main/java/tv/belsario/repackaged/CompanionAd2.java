package tv.belsario.repackaged;

/** A companion ad shown with a video session. */
public class CompanionAd2 {
    public String imageUrl = "";
    public String title = "";
}
