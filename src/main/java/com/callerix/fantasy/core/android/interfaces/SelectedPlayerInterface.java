/*
 * Contract for components that expose a currently selected NflFantasyPlayer.
 */
package com.callerix.fantasy.core.android.interfaces;

import com.callerix.fantasy.core.android.NflFantasyPlayer;

public interface SelectedPlayerInterface {
    NflFantasyPlayer getPlayer();
}
