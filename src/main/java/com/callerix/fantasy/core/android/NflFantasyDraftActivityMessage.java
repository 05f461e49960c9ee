/*
 * Draft activity of type MESSAGE that carries the sending team, the text and a side, all fixed at
 * construction.
 */
package com.callerix.fantasy.core.android;

public class NflFantasyDraftActivityMessage extends NflFantasyDraftActivity {
    public static final String TAG = "NflFantasyDraftActivityMessage";

    /**
     * Only two sides exist; the side is stored as given and is not derived from the team.
     */
    public enum MessageSide {
        LEFT,
        RIGHT
    }

    private NflFantasyDraftLeagueTeam mTeam;
    private String mMessage;
    private MessageSide mSide;

    public NflFantasyDraftActivityMessage(NflFantasyDraftLeagueTeam team, String message, MessageSide side) {
        mType = NflFantasyDraftActivity.Type.MESSAGE;
        mTeam = team;
        mMessage = message;
        mSide = side;
    }

    public String getMessage() {
        return mMessage;
    }

    public NflFantasyDraftLeagueTeam getTeam() {
        return mTeam;
    }

    public MessageSide getMessageSide() {
        return mSide;
    }
}
