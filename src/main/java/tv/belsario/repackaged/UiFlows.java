package tv.belsario.repackaged;

import android.app.Activity;

/** The SDK's UI flows the app's entry points start. */
public class UiFlows {

    /** The cast flow: from the cast button to a picked screen. */
    public static class CastFlow {
        /** The cast bar was tapped: the device selection card. */
        public void onCastBarClicked(Activity activity) {
            showSelectCard(activity);
        }

        /** A deep link to a video of the app. */
        public void startDeepLinkFlow(String videoId, Activity activity) {
            ServiceManager.getInstance().setCurrentActivity(activity);
            ServiceManager.getInstance().getUiManager().deepLink(videoId, activity);
        }

        /** Asks the UI controller for the device selection card. */
        public void showSelectCard(Activity activity) {
            ServiceManager.getInstance().setCurrentActivity(activity);
            ServiceManager.getInstance().getUiManager().onSelectDevice(activity);
        }
    }

    private final CastFlow castFlow = new CastFlow();

    public CastFlow getCastFlow() {
        return castFlow;
    }
}
