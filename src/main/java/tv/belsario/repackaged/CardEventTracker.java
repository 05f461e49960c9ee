package tv.belsario.repackaged;

import tv.belsario.utils.Logger;

/** Records each card the SDK's UI shows. */
public class CardEventTracker {

    public void trackCard(SmartInstallType type) {
        Logger.d("CardEventTracker", "Card shown: " + type);
    }
}
