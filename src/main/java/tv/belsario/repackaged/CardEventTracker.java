package tv.belsario.repackaged;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.utils.Logger;

/** Records the cards the SDK's UI shows in a session. */
public class CardEventTracker {

    private final List<SmartInstallType> shown = new ArrayList<>();

    public synchronized void trackCard(SmartInstallType type) {
        Logger.d("CardEventTracker", "Card shown: " + type);
        shown.add(type);
    }

    /** The session's cards are done with. */
    public synchronized void clearTracking() {
        shown.clear();
    }
}
