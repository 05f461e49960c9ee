package tv.belsario.repackaged;

/**
 * The app install card of the SDK's UI (AppInstallCard) and the step that presents it: the step
 * hears when the install failed or finished.
 */
public interface CardContract {

    interface Listener extends CardListener {
        void onAppInstallFailed(String error);

        void onAppInstallFinished(boolean installed, Device device);
    }

    interface Presenter extends Listener {
    }

    interface Card extends CardFragmentHolder<Listener> {
    }

    interface View extends Card {
    }
}
