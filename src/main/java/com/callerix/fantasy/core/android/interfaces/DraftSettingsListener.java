package com.callerix.fantasy.core.android.interfaces;

/**
 * For listening to events in the Draft settings panel.
 */
public interface DraftSettingsListener {
    /**
     * Called when autopick is changed.
     *
     * @param isAutopick Whether autopick is now on.
     */
    public void onAutopickChanged(boolean isAutopick);
}
