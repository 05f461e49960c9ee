package tv.belsario.api;

/** Told when the cast bar shows and hides, so the app can make room for it. */
public interface CastBarVisibilityListener {
    void onCastBarShown();

    void onCastBarHidden();
}
