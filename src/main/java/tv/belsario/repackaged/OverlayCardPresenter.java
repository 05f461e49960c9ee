package tv.belsario.repackaged;

/** The step behind an overlay card that shows the user what to do on a screen (the guided install card). */
public interface OverlayCardPresenter extends AppLaunchContract.AppLaunchSession {

    /** The screen the card is about. */
    Device getDeviceInstance();

    void onOkButtonTapped();
}
