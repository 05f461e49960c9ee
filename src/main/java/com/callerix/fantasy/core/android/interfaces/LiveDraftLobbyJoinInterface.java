package com.callerix.fantasy.core.android.interfaces;

/**
 * Holds a flag that is read and written through this pair of methods.
 */
public interface LiveDraftLobbyJoinInterface {

    /**
     * @return Whether we're joining the live draft lobby.
     */
    public boolean joiningLiveDraftLobby();

    /**
     * Set whether we're joining the live draft lobby.
     * @param joinLiveDraftLobby Whether we're joining.
     */
    public void setJoinLiveDraftLobby(boolean joinLiveDraftLobby);
}
